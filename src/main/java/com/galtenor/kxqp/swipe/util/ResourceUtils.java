/*
 * Looks up app resources by name through getIdentifier in the app's own package and loads them,
 * alongside two fixed default typefaces and debug flags. The layout, bitmap and animation loaders
 * return null when the name resolves to id 0, while getDimen passes the id on regardless.
 */
package com.galtenor.kxqp.swipe.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public final class ResourceUtils {
    /**
     * When true, getDimen logs each looked-up size at verbose level.
     */
    public static boolean debug = false;
    public static boolean verbose = false;

    private static Typeface regularTypeface = Typeface.DEFAULT;
    private static Typeface boldTypeface = Typeface.DEFAULT_BOLD;

    public static int getDimen(Context context, String dimenName) {
        int id = context.getResources().getIdentifier(dimenName, "dimen", context.getPackageName());
        // An unknown name gives id 0, and getDimensionPixelSize then throws
        // Resources.NotFoundException instead of returning a default.
        int dimen = context.getResources().getDimensionPixelSize(id);
        if (ResourceUtils.debug) {
            Log.v("ConvertData", dimenName + " size:" + dimen);
        }
        return dimen;
    }

    public static Typeface getRegularTypeface() {
        return regularTypeface;

    }

    public static Typeface getBoldTypeface() {
        return boldTypeface;
    }

    public static View inflateLayout(Context context, String layoutName) {
        View childLayout = null;
        int id = context.getResources().getIdentifier(layoutName, "layout",
                context.getPackageName());
        if (id != 0) {
            // Inflated with no parent, so the root's XML layout params are not applied until it is
            // added to one.
            childLayout = LayoutInflater.from(context).inflate(id, null);
        }
        return childLayout;
    }

    /**
     * Returns 0 when no id of that name exists.
     */
    public static int getResourceId(Context context, String idName) {
        return context.getResources().getIdentifier(idName, "id",
                context.getPackageName());
    }

    public static Bitmap getDrawableBitmap(Context context, String drawableName) {
        Bitmap bm = null;
        int drawableResId = context.getResources().getIdentifier(drawableName,
                "drawable", context.getPackageName());
        if (drawableResId != 0) {
            // The cast expects a bitmap drawable; a shape or vector drawable resource throws
            // ClassCastException here.
            BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(drawableResId);
            bm = drawable.getBitmap();
        }
        return bm;
    }

    public static Animation loadAnimation(Context context, String animName) {
        Animation anim = null;
        int animResId = context.getResources().getIdentifier(animName, "anim",
                context.getPackageName());
        if (animResId != 0) {
            anim = AnimationUtils.loadAnimation(context, animResId);
        }
        return anim;
    }
}
