/*
 * Drives the intro pager's visuals from ViewPager callbacks, reading and writing NavActivity2's
 * shared fields. The first scroll state change reveals the later pages' views; coming to rest on
 * page 0 schedules the handler's auto-advance to page 1; coming to rest on page 2 plays the four
 * staggered fade animators or shows the explore button; settling on another page cancels the
 * animations. onPageScrolled slides the explore button out whenever the pager moves off page 2,
 * and OkAnimationListener keeps that from restarting.
 */
package com.galtenor.kxqp.swipe;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final NavActivity2 activity;

    PageChangeListener(NavActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Makes the later pages' background and image views visible at the first scroll state
        // change, guarded by introPlayed.
        if (!activity.introPlayed) {
            NavActivity2.markIntroPlayed(activity);
            activity.secondBackgroundView.setVisibility(View.VISIBLE);
            activity.fourthBackgroundView.setVisibility(View.VISIBLE);
            activity.lifeAccountImage.setVisibility(View.VISIBLE);
            activity.cupConchImage.setVisibility(View.VISIBLE);
            activity.thirdBackgroundView.setVisibility(View.VISIBLE);
            activity.deviceImage.setVisibility(View.VISIBLE);
            activity.titleView4.setVisibility(View.VISIBLE);
            activity.flowerImage.setVisibility(View.VISIBLE);
        }
        if (activity.viewPager.getCurrentItem() == 0 && state == ViewPager.SCROLL_STATE_IDLE) {
            // Removing first leaves a single pending auto-advance, restarted 1.5 s after each rest
            // on page 0; NavHandler then moves to page 1 only if the pager is still on page 0.
            activity.handler.removeMessages(0);
            activity.handler.sendEmptyMessageDelayed(0, 1500L);
            if (activity.lifeAccountImage != null) {
                activity.lifeAccountImage.setAlpha(0.0F);
            }
        }
        if (activity.viewPager.getCurrentItem() == 2 && state == ViewPager.SCROLL_STATE_IDLE) {
            // With animationsPaused set, the fade sequence may play; otherwise the explore button
            // is only shown, and only if it is not already visible.
            if (activity.animationsPaused) {
                // When fullScreenMode is 0 nothing is animated here, though resumeAnimations still
                // runs below.
                if (NavActivity2.fullScreenMode != 0) {
                    // The animators are built once and reused; later visits cancel the running set
                    // and restart all four.
                    if (activity.fadeAnimatorOne == null) {
                        AnticipateOvershootInterpolator interpolator = new AnticipateOvershootInterpolator();
                        activity.fadeAnimatorOne = ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(activity.animationDuration);
                        activity.fadeAnimatorOne.setInterpolator(interpolator);
                        activity.fadeAnimatorFour = activity.fadeAnimatorOne.clone();
                        activity.fadeAnimatorThree = activity.fadeAnimatorOne.clone();
                        activity.fadeAnimatorTwo = activity.fadeAnimatorOne.clone();
                        // stagger the animators one delay step apart
                        activity.fadeAnimatorTwo.setStartDelay(activity.shortDuration);
                        activity.fadeAnimatorThree.setStartDelay(activity.shortDuration * 2L);
                        // With shortDuration 100 ms the four start at 0, 100, 200 and 300 ms; the
                        // clones share one duration, so the fourth ends last and carries
                        // AnimatorEndListener to reveal the explore button.
                        activity.fadeAnimatorFour.setStartDelay(activity.shortDuration * 3L);
                        activity.fadeAnimatorFour.addListener(new AnimatorEndListener(activity));
                        activity.fadeAnimatorOne.addUpdateListener(activity.new ViewAlphaScaleListener(activity.maskImage));
                        activity.fadeAnimatorFour.addUpdateListener(activity.new ViewAlphaScaleListener(activity.icon2Image));
                        activity.fadeAnimatorThree.addUpdateListener(activity.new ViewAlphaScaleListener(activity.icon1Image));
                        activity.fadeAnimatorTwo.addUpdateListener(activity.new ViewAlphaScaleListener(activity.popImage));
                        activity.maskImage.setVisibility(View.VISIBLE);
                        activity.popImage.setVisibility(View.VISIBLE);
                        activity.icon2Image.setVisibility(View.VISIBLE);
                        activity.icon1Image.setVisibility(View.VISIBLE);
                        // Doubling pivotY moves each scale pivot from the centre to the bottom
                        // edge when the pivot is the default centre, e.g. height 80 gives pivot
                        // 40, then 80.
                        activity.popImage.setPivotY(activity.popImage.getPivotY() * 2.0F);
                        activity.icon2Image.setPivotY(activity.icon2Image.getPivotY() * 2.0F);
                        activity.icon1Image.setPivotY(activity.icon1Image.getPivotY() * 2.0F);
                    } else {
                        activity.cancelAnimations();
                    }
                    activity.fadeAnimatorOne.start();
                    activity.fadeAnimatorTwo.start();
                    activity.fadeAnimatorThree.start();
                    activity.fadeAnimatorFour.start();
                }
            } else if (activity.exploreButton != null && activity.exploreButton.getVisibility() != View.VISIBLE) {
                activity.exploreButton.setVisibility(View.VISIBLE);
                activity.finishRequested = false;
                activity.exploreButton.startAnimation(activity.bottomOkInAnimation);
            }
            // Runs on every arrival at rest on page 2, whichever branch ran above.
            NavActivity2.resumeAnimations(activity);
        } else if (activity.viewPager.getCurrentItem() != 2 && state == ViewPager.SCROLL_STATE_SETTLING && !activity.animationsPaused) {
            activity.cancelAnimations();
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // finishRequested is true while the slide-out plays, so repeated scroll frames do not
        // restart it; the animation is looked up by name once and cached.
        if (!activity.finishRequested && position != 2 && activity.exploreButton != null && activity.exploreButton.getVisibility() == View.VISIBLE) {
            if (activity.bottomOkOutAnimation == null) {
                int id = activity.getResources().getIdentifier("bottom_ok_out", "anim", activity.getPackageName());
                activity.bottomOkOutAnimation = AnimationUtils.loadAnimation(activity.exploreButton.getContext(), id);
                activity.bottomOkOutAnimation.setAnimationListener(new OkAnimationListener(this));
            }
            activity.exploreButton.startAnimation(activity.bottomOkOutAnimation);
        }
    }
}
