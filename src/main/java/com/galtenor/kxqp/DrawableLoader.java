/*
 * Looads a drawable resource by id and puts it on a view, as the image of an ImageView and as the
 * background of any other view.
 */
package com.galtenor.kxqp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public final class DrawableLoader {
    /**
     * An ImageView gets the drawable as its image, any other view as its background: the two
     * places NavActivity2.onDestroy clears.
     */
    public static void apply(int resId, View view, Context context) {
        // Each call loads the resource anew, and an id not in the resources makes getDrawable
        // throw Resources.NotFoundException before the view is touched.
        Drawable drawable = context.getResources().getDrawable(resId);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
