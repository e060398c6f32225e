/*
 * Stand-in for the WoWoViewPager library (see WoWoViewPager): alpha from fromAlpha to toAlpha.
 */
package com.nightonke.wowoviewpager;

import android.view.View;

public class WoWoAlphaAnimation extends PageAnimation {
    private final float fromAlpha;
    private final float toAlpha;

    /**
     * The last flag is kept unused.
     */
    public WoWoAlphaAnimation(int page, float startOffset, float endOffset, float fromAlpha,
            float toAlpha, Eases.EaseType easeType, boolean unused) {
        super(page, startOffset, endOffset, easeType);
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    @Override
    void apply(View view, float progress) {
        view.setAlpha(fromAlpha + (toAlpha - fromAlpha) * progress);
    }
}
