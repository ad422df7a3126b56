package com.velvevel.jobseeker.ui;

import android.content.res.AssetManager;
import android.graphics.Typeface;

/**
 * Process-wide typeface used by FontDrawable. Set it through init or setTypeface before the first
 * FontDrawable is created.
 */
public class TypefaceHolder
{

    /**
     * The typeface.
     */
    protected static Typeface typeface;

    /**
     * Gets the typeface.
     *
     * @return the typeface
     */
    public static Typeface getTypeface()
    {
        // Throws instead of returning null, so a missing init fails at first use.
        if (typeface == null)
            throw new IllegalStateException();
        return typeface;
    }

    /**
     * Loads the typeface from the assets.
     *
     * @param assets
     *            the assets
     * @param typefacePath
     *            the typeface path
     */
    public static void init(AssetManager assets, String typefacePath)
    {
        setTypeface(Typeface.createFromAsset(assets, typefacePath));
    }

    /**
     * Sets the typeface.
     *
     * @param typeface
     *            the new typeface
     */
    public static void setTypeface(Typeface typeface)
    {
        TypefaceHolder.typeface = typeface;
    }

}
