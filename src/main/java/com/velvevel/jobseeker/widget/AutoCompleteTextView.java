/*
 * Only views built with XML attributes get a custom font, which is applied after the superclass
 * has set the view up.
 */
package com.velvevel.jobseeker.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velvevel.jobseeker.utilities.TypefaceManager;

/**
 * AppCompatAutoCompleteTextView in the app's fonts (see TypefaceManager).
 */
public class AutoCompleteTextView extends androidx.appcompat.widget.AppCompatAutoCompleteTextView {

    public AutoCompleteTextView(Context context) {
        super(context);
    }

    public AutoCompleteTextView(Context context, AttributeSet attrs) {
        // Chains to the three-argument constructor with the platform's auto-complete default
        // style, so the font is applied on that single path.
        this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
    }

    public AutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypefaceManager.applyFont(this, attrs);
    }
}
