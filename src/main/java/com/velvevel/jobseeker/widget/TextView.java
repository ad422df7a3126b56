/*
 * An AppCompatTextView whose XML constructors set the font named in fontFamily, after the
 * superclass has applied its styling.
 */
package com.velvevel.jobseeker.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velvevel.jobseeker.utilities.TypefaceManager;

/**
 * AppCompatTextView in the app's fonts (see TypefaceManager).
 */
public class TextView extends androidx.appcompat.widget.AppCompatTextView {

    public TextView(Context context) {
        super(context);
    }

    public TextView(Context context, AttributeSet attrs) {
        // Chains with the platform's default text view style, so this path ends in the constructor
        // that applies the font.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypefaceManager.applyFont(this, attrs);
    }
}
