/*
 * Drives finishRequested around the explore button's slide-out: true while it plays, so
 * onPageScrolled does not restart it on every scroll frame, and false once the button is gone.
 */
package com.galtenor.kxqp.swipe;

import android.view.View;
import android.view.animation.Animation;

final class OkAnimationListener implements Animation.AnimationListener {
    final PageChangeListener owner;

    OkAnimationListener(PageChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.activity.exploreButton.setVisibility(View.GONE);
        owner.activity.finishRequested = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.activity.finishRequested = true;
    }
}
