/*
 * Rasterizes one drawable resource into a new ARGB_8888 bitmap at the drawable's intrinsic size,
 * drawing it through a Canvas.
 */
package com.velvevel.jobseeker.utilities;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Bitmaps drawn from drawable resources (vectors included), e.g. for map markers.
 */
public class BitmapUtility {

    public static Bitmap getBitmap(Resources resources, int drawableId) {
        Drawable drawable = resources.getDrawable(drawableId, null);
        // A drawable with no intrinsic size, such as a plain colour, reports -1. Clamping to 1
        // keeps createBitmap from rejecting the size.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
