/*
 * A plain LinearLayout subclass with no behaviour of its own, usable by type from code or XML
 * layouts.
 */
package com.velvevel.jobseeker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AvailabilityLayout extends LinearLayout {

	public AvailabilityLayout(Context context) {
		super(context);
	}

	public AvailabilityLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
