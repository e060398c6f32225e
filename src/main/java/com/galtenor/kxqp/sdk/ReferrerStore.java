/*
 * Persists one boolean flag, telling whether referrer info was stored, in the private preferences
 * file install_prefs.
 */
package com.galtenor.kxqp.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public final class ReferrerStore {
    public static void setReferrerInfoStored(Context context, boolean stored) {
        SharedPreferences sp = context.getSharedPreferences("install_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("referrer_info_store_flag", stored);
        // commit writes synchronously on the calling thread, and its success result is ignored.
        editor.commit();
    }
}
