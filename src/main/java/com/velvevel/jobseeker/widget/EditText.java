/*
 * An AppCompatEditText whose XML constructors set the font named in fontFamily, after the
 * superclass has finished styling.
 */
package com.velvevel.jobseeker.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velvevel.jobseeker.utilities.TypefaceManager;

/**
 * AppCompatEditText in the app's fonts (see TypefaceManager).
 */
public class EditText extends androidx.appcompat.widget.AppCompatEditText {

    public EditText(Context context) {
        super(context);
    }

    public EditText(Context context, AttributeSet attrs) {
        // Chains with the platform's default edit text style, so this path ends in the constructor
        // that applies the font.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypefaceManager.applyFont(this, attrs);
    }
}
