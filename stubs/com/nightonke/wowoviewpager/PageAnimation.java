/*
 * Stand-in for the WoWoViewPager library (see WoWoViewPager): an animation over part of one page's
 * scroll, from startOffset to endOffset, eased.
 */
package com.nightonke.wowoviewpager;

import android.view.View;

public abstract class PageAnimation {
    final int page;
    private final float startOffset;
    private final float endOffset;
    private final Eases.EaseType easeType;

    PageAnimation(int page, float startOffset, float endOffset, Eases.EaseType easeType) {
        this.page = page;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.easeType = easeType;
    }

    /**
     * Before startOffset the view holds the start, after endOffset the end.
     */
    void play(View view, float offset) {
        float progress;
        if (offset <= startOffset) {
            progress = 0.0F;
        } else if (offset >= endOffset) {
            progress = 1.0F;
        } else {
            progress = (offset - startOffset) / (endOffset - startOffset);
        }
        apply(view, easeType.ease(progress));
    }

    abstract void apply(View view, float progress);
}
