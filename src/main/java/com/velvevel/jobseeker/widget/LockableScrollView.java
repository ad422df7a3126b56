/*
 * A ScrollView whose touch scrolling can be switched off, and which tells an activity set as
 * callback, after each scroll change, whether the view sits at its top.
 */
package com.velvevel.jobseeker.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class LockableScrollView extends ScrollView {

	public interface OnScrollChanged {
		public void onScrollChangedPositionToTop(boolean pushUp);
	}

	/**
	 * False until setScrollingEnabled(true) is called, so a new view ignores scroll gestures.
	 */
	private boolean scrollable;
	private OnScrollChanged callback;

	public LockableScrollView(Context context) {
		this(context, null);
	}

	public LockableScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.scrollViewStyle);
	}

	public LockableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The activity must implement OnScrollChanged, or the cast throws ClassCastException.
	 */
	public void setCallback(Activity activity) {
		this.callback = (OnScrollChanged) activity;
	}

	public boolean isScrollable() {
		return scrollable;
	}

	public void setScrollingEnabled(boolean enabled) {
		this.scrollable = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {

		switch (e.getAction()) {
		// Refusing ACTION_DOWN while locked means this view never claims the gesture, so it gets
		// none of its later events.
		case MotionEvent.ACTION_DOWN:
			return isScrollable() ? super.onTouchEvent(e) : false;
		default:
			return super.onTouchEvent(e);
		}

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While locked, this view never intercepts, so every touch goes to the child views.
		return isScrollable() ? super.onInterceptTouchEvent(ev) : false;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		Log.i("onScrollChanged", "new: " + t + "; old: " + oldt);

		if (callback != null) {
			// Any top offset of zero or less counts as the top and reports true; once scrolled
			// down it reports false.
			if (t <= 0) {
				callback.onScrollChangedPositionToTop(true);
			} else {
				callback.onScrollChangedPositionToTop(false);
			}

		}
	}

}
