package com.galtenor.kxqp.swipe;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    final NavActivity2 activity;

    BackKeyListener(NavActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        boolean flag = false;
        switch (i) {
            default:
                break;
            case KeyEvent.KEYCODE_BACK:
                flag = true;
                break;
        }
        return flag;
    }
}
