/*
 * Measures a string with one anti-aliased Paint and reports that size as the drawable's intrinsic
 * size, so a view can lay it out like an icon. Every setter that changes metrics calls setText
 * again, which re-measures the glyph bounds and invalidates the drawable.
 */
package com.velvevel.jobseeker.graphics.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Drawable that draws a short text, sized to it, e.g. as a button's left compound drawable.
 */
public class TextDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final DisplayMetrics metrics;
    private String text = "";

    public TextDrawable(Context context) {
        metrics = context.getResources().getDisplayMetrics();
        // Starts at 14sp converted to pixels for this display; setTextSize can change it later.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, metrics));
        paint.setTextAlign(Paint.Align.LEFT);
    }

    public void setText(String text) {
        // Null becomes empty, so measuring and drawing never see null; empty text gives an empty
        // bounds rect and a height of 0.
        this.text = text == null ? "" : text;
        paint.getTextBounds(this.text, 0, this.text.length(), textBounds);
        invalidateSelf();
    }

    /** Text size in sp. */
    public void setTextSize(int sp) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics));
        setText(text);
    }

    public void setTypeface(Typeface typeface) {
        setTypeface(typeface, Typeface.NORMAL);
    }

    /** As TextView.setTypeface(Typeface, int): the typeface in the given style. */
    public void setTypeface(Typeface typeface, int style) {
        paint.setTypeface(style == Typeface.NORMAL ? typeface : Typeface.create(typeface, style));
        setText(text);
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        // Uses the advance width rounded up: 41.3 px gives 42.
        return (int) Math.ceil(paint.measureText(text));
    }

    @Override
    public int getIntrinsicHeight() {
        return textBounds.height();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // textBounds.top is negative above the baseline; with top -10 and bounds.top 0 the
        // baseline lands at 10, so the glyph tops line up with the drawable's top edge.
        canvas.drawText(text, bounds.left, bounds.top - textBounds.top, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent since everything around the glyphs is left transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
