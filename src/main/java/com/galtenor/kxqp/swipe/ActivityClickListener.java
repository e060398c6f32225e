package com.galtenor.kxqp.swipe;

import android.view.View;

final class ActivityClickListener implements View.OnClickListener {
    final NavActivity2 activity;

    ActivityClickListener(NavActivity2 activity) {
        this.activity = activity;
    }

    /**
     * Forwards every click to NavActivity2.startNextActivity for the held activity.
     */
    @Override
    public final void onClick(View view) {
        NavActivity2.startNextActivity(activity);
    }
}
