/*
 * Reveals the explore button when the most-delayed fade animator ends, clearing the finish flag
 * and playing the slide-in animation; with a null button it does nothing.
 */
package com.galtenor.kxqp.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class AnimatorEndListener extends AnimatorListenerAdapter {
    final NavActivity2 activity;

    AnimatorEndListener(NavActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (activity.exploreButton != null) {
            activity.exploreButton.setVisibility(View.VISIBLE);
            activity.finishRequested = false;
            activity.exploreButton.startAnimation(activity.bottomOkInAnimation);
        }
    }
}
