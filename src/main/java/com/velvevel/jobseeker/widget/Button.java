/*
 * An AppCompatButton whose XML constructors set the font that fontFamily names, after the
 * superclass has styled the view.
 */
package com.velvevel.jobseeker.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velvevel.jobseeker.utilities.TypefaceManager;

/**
 * AppCompatButton in the app's fonts (see TypefaceManager).
 */
public class Button extends androidx.appcompat.widget.AppCompatButton {

    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        // Uses the platform's default button style, so inflated buttons keep their usual look
        // before the font is set.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public Button(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypefaceManager.applyFont(this, attrs);
    }
}
