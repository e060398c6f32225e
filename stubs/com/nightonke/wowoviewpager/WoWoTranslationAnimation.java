/*
 * Stand-in for the WoWoViewPager library (see WoWoViewPager): translation from (fromX, fromY) by
 * (offsetX, offsetY).
 */
package com.nightonke.wowoviewpager;

import android.view.View;

public class WoWoTranslationAnimation extends PageAnimation {
    private final float fromX;
    private final float fromY;
    private final float offsetX;
    private final float offsetY;

    /**
     * The last flag is kept unused.
     */
    public WoWoTranslationAnimation(int page, float startOffset, float endOffset, float fromX,
            float fromY, float offsetX, float offsetY, Eases.EaseType easeType, boolean unused) {
        super(page, startOffset, endOffset, easeType);
        this.fromX = fromX;
        this.fromY = fromY;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    void apply(View view, float progress) {
        view.setTranslationX(fromX + offsetX * progress);
        view.setTranslationY(fromY + offsetY * progress);
    }
}
