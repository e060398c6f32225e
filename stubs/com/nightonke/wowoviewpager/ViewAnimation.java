/*
 * Stand-in for the WoWoViewPager library (see WoWoViewPager): one view's page animations.
 */
package com.nightonke.wowoviewpager;

import android.view.View;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ViewAnimation {
    private final View view;
    private final List<PageAnimation> pageAnimations = new ArrayList<>();

    public ViewAnimation(View view) {
        this.view = view;
    }

    /**
     * Kept in page order; animations of one page apply in the order added.
     */
    public void addPageAnimaition(PageAnimation animation) {
        pageAnimations.add(animation);
        pageAnimations.sort(Comparator.comparingInt(pageAnimation -> pageAnimation.page));
    }

    /**
     * Pages before position stand at their end, position's follow the offset, later ones wait.
     */
    void play(int position, float offset) {
        for (PageAnimation animation : pageAnimations) {
            if (animation.page < position) {
                animation.play(view, 1.0F);
            } else if (animation.page == position) {
                animation.play(view, offset);
            }
        }
    }
}
