/*
 * Dialog key listener that consumes the back key so it skips the dialog's default handling, while
 * every other key returns false and is handled normally.
 */
package com.galtenor.kxqp.swipe;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    final NavActivity2 activity;

    BackKeyListener(NavActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            default:
                break;
            case KeyEvent.KEYCODE_BACK:
                handled = true;
                break;
        }
        return handled;
    }
}
