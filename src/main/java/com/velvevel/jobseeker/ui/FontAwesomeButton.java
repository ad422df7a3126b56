/*
 * A TextLeftButton whose left text drawable uses the application typeface with index 1. The
 * drawable is kept 12 pixels from the button label.
 */
package com.velvevel.jobseeker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.velvevel.jobseeker.app.Application;

public class FontAwesomeButton extends TextLeftButton {

	protected int textLeftPadding = 12;

    public FontAwesomeButton(Context context) {
    	super(context);
    }

    public FontAwesomeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontAwesomeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initialize(Context context) {
        // Runs from the TextLeftButton constructors, so textDrawable already exists here.
        super.initialize(context);
        textDrawable.setTypeface(Application.getTypeface(context, 1));
    }
    
	@Override
	protected void onDraw(Canvas canvas) {
		// The padding is reapplied on every draw, before the superclass draws.
		setCompoundDrawablePadding(textLeftPadding);
		super.onDraw(canvas);
	}
}
