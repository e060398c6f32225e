/*
 * Checks two SDK helpers. AnalyticsConfig must return one instance whatever Context is passed,
 * filled from the app's package name, fixed tracking values and a tracker. ReferrerStore must
 * write its boolean to the install_prefs file under referrer_info_store_flag.
 */
package com.galtenor.kxqp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    @Test
    public void analyticsConfigIsOnePerProcess() {
        Context context = RuntimeEnvironment.getApplication();
        AnalyticsConfig config = AnalyticsConfig.getInstance(context);

        // A ContextWrapper is a different object around the same application, so getting the same
        // instance back shows the singleton does not depend on which Context asks.
        assertSame(config, AnalyticsConfig.getInstance(new ContextWrapper(context)));
        assertEquals("com.galtenor.kxqp", config.packageName);
        assertEquals("UA-00000000-1", config.trackingId);
        assertEquals(20, config.interval);
        assertNotNull(config.tracker);
    }

    @Test
    public void referrerFlagIsWrittenToInstallPrefs() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("install_prefs", Context.MODE_PRIVATE);
        ReferrerStore.setReferrerInfoStored(context, true);
        // prefs was fetched before the write. Android keeps one SharedPreferences object per file
        // name in a process, so it sees the value, and the false default means only a written true
        // passes.
        assertTrue(prefs.getBoolean("referrer_info_store_flag", false));

        ReferrerStore.setReferrerInfoStored(context, false);
        // The default is flipped to true, so this passes only if false was actually written.
        assertFalse(prefs.getBoolean("referrer_info_store_flag", true));
    }
}
