/*
 * A FrameLayout that offers each touch event to one stored listener first.
 */
package com.velvevel.jobseeker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Lets the registered touch listener consume touch events before
 * they are dispatched to the child views.
 */
public class MapViewWrapperLayout extends FrameLayout {

	private View.OnTouchListener onTouchListener;

	public MapViewWrapperLayout(Context context) {
		super(context);
	}

    public MapViewWrapperLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapViewWrapperLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// If the listener returns true, the child views never receive the event. Otherwise
		// dispatch goes on as usual.
		if (onTouchListener != null && onTouchListener.onTouch(this, ev)) {
			return true;
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void setOnTouchListener(View.OnTouchListener onTouchListener) {
		this.onTouchListener = onTouchListener;
	}

}
