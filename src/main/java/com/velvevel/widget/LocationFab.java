/*
 * A floating action button that tints its current icon with a color resource and uses its tag to
 * decide whether its location state may be changed. Each CurrentLocationState carries the color
 * resource that state is shown with.
 */
package com.velvevel.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velvevel.jobseeker.R;
import com.velvevel.util.DrawUtil;

public class LocationFab extends FloatingActionButton {
	private DrawUtil mDrawUtil = new DrawUtil();

	public LocationFab(Context context) {
		super(context);
	}

	public LocationFab(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LocationFab(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public boolean isUpdatable() {
		Object tagValue = getTag();

		// && binds tighter than ||, so the result is true for a null tag, INACTIVE or DISABLED,
		// and false for REQUEST_PENDING, ACTIVE or any tag that is not a CurrentLocationState.
		return tagValue == null || tagValue instanceof CurrentLocationState &&
				(CurrentLocationState.INACTIVE == tagValue || CurrentLocationState.DISABLED == tagValue);
	}

	public void setLocationFabColor(@ColorRes int colorRes) {
		// With no icon set, nothing happens, because DrawUtil would throw on a null drawable.
		if (getDrawable() != null) {
			setImageDrawable(mDrawUtil.setColorFilterOnDrawable(getContext(), getDrawable(), colorRes));
		}
	}

	public enum CurrentLocationState {
		INACTIVE(R.color.black),
		REQUEST_PENDING(R.color.black),
		ACTIVE(R.color.actionPeriwinkleReg),
		DISABLED(R.color.icon_availability_grey);

		private int mLocationColor;

		CurrentLocationState(int locationColor) {
			mLocationColor = locationColor;
		}

		public int getLocationColor() {
			return mLocationColor;
		}
	}

}
