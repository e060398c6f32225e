/*
 * Stand-in for the WoWoViewPager library (see WoWoViewPager): the easing that NavActivity2 uses.
 */
package com.nightonke.wowoviewpager;

public class Eases {
    public enum EaseType {
        EaseInSine;

        float ease(float t) {
            return (float) (1 - Math.cos(t * Math.PI / 2));
        }
    }
}
