package com.velvevel.jobseeker.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The search form's text field: an auto-completing field in the app's fonts.
 */
public class AutoCompleteEditText extends AutoCompleteTextView {

    public AutoCompleteEditText(Context context) {
        super(context);
    }

    public AutoCompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCompleteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
