/*
 * Runs the navigation activity's delayed actions on its message queue: what 0 advances the pager
 * from page 0 to page 1, what 1 closes the activity, and what 2 starts the upload service,
 * dismisses the progress dialog and closes.
 */
package com.galtenor.kxqp.swipe;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class NavHandler extends Handler {
    final NavActivity2 activity;

    NavHandler(NavActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                // Only advances from page 0, so a user who has already swiped away is not moved.
                if (activity.viewPager.getCurrentItem() == 0) {
                    activity.viewPager.setCurrentItem(1);
                }
                break;
            case 1:
                activity.finish();
                break;
            case 2:
                try {
                    Intent intent = new Intent("com.galtenor.kxqp.action.upload");
                    intent.setComponent(new ComponentName(activity.getPackageName(),
                            "com.galtenor.kxqp.SmtServService"));
                    intent.putExtra("defDisplayStyle", activity.displayStyle);
                    activity.startService(intent);
                } catch (Exception exception) {
                }
                // Runs whether or not starting the service threw, because that exception is
                // swallowed.
                NavActivity2.dismissProgressDialog(activity);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
