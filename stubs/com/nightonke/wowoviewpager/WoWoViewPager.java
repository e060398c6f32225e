/*
 * Stand-in for the WoWoViewPager library, which no reachable registry serves; written from
 * NavActivity2's calls. A ViewPager that sets each added ViewAnimation's view from the page scroll.
 */
package com.nightonke.wowoviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class WoWoViewPager extends ViewPager {
    private final List<ViewAnimation> animations = new ArrayList<>();

    public WoWoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every page scroll from here on takes the given number of milliseconds.
     */
    public void setScrollDuration(final int duration) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Keeps the animation and puts its view where the current page puts it.
     */
    public void addAnimation(ViewAnimation animation) {
        animations.add(animation);
        animation.play(getCurrentItem(), 0.0F);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        for (ViewAnimation animation : animations) {
            animation.play(position, offset);
        }
    }
}
