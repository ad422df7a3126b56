/*
 * Tints a drawable with a color resource through a PorterDuff color filter, using SRC_ATOP unless
 * setPorterDuffMode picked another mode first. The resource-id overload loads the drawable and
 * passes it to the Drawable overload, which does the work.
 */
package com.velvevel.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public class DrawUtil {

    private PorterDuff.Mode mMode = PorterDuff.Mode.SRC_ATOP;

    /**
     * Returns this so the mode can be set in the same chained expression as a tint call.
     */
    public DrawUtil setPorterDuffMode(PorterDuff.Mode mode) {
        this.mMode = mode;

        return this;
    }

    public Drawable setColorFilterOnDrawable(Context context, @DrawableRes int drawRes, @ColorRes int colorRes) {
        return setColorFilterOnDrawable(context, ResourcesCompat.getDrawable(context.getResources(), drawRes, null), colorRes);
    }

    public Drawable setColorFilterOnDrawable(Context context, Drawable drawable, @ColorRes int colorRes) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable resource not found");
        }

        // The filter goes on the mutated drawable, so drawables loaded elsewhere from the same
        // resource keep their colors.
        Drawable d = drawable.mutate();
        d.setColorFilter(ContextCompat.getColor(context, colorRes), mMode);

        return drawable;
    }
}
