/*
 * A Button that shows a TextDrawable as its left compound drawable. Each constructor first calls
 * initialize to create the drawable, and then, when attributes are given, calls
 * configureAttributes to read the text and color from the TextLeft styleable.
 */
package com.velvevel.jobseeker.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.graphics.drawable.TextDrawable;
import com.velvevel.jobseeker.widget.Button;

public class TextLeftButton extends Button {

    protected TextDrawable textDrawable;

    public TextLeftButton(Context context) {
        super(context);
        // No attributes are read here, so nothing is shown until setDrawableText is called.
        initialize(context);
    }

    public TextLeftButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
        configureAttributes(context, attrs);
    }

    public TextLeftButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
        configureAttributes(context, attrs);
    }

    protected void initialize(Context context) {
        textDrawable = new TextDrawable(context);
        // The drawable's color defaults to the button's current text color.
        setDrawableTextColor(getCurrentTextColor());
    }

    protected void configureAttributes(Context context, AttributeSet attrs) {
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.TextLeft);
        if (styledAttrs != null) {
            // Indexes 0 and 1 follow the attribute order in R.styleable.TextLeft. The color is
            // applied only when a text is set.
            String text = styledAttrs.getString(0);
            if (text != null) {
                setDrawableText(text);
                setDrawableTextColor(styledAttrs.getInt(1, getCurrentTextColor()));
            }
            styledAttrs.recycle();
        }
    }

    public void setDrawableText(String text) {
        textDrawable.setText(text);
        // Bounds are taken from the drawable after its text changes. The top, right and bottom
        // compound drawables are cleared on each call.
        setCompoundDrawablesWithIntrinsicBounds(textDrawable, null, null, null);
    }

    public void setDrawableTextColor(int color) {
        textDrawable.setTextColor(color);
    }
}
