/*
 * Builds a row of tappable page markers inside a given LinearLayout and keeps one of them shown as
 * selected. initializePagination creates count ImageViews, sized and spaced from the dp settings,
 * and each click reports its index to the activity, which must implement
 * OnPaginationStateChangeListener. changeSelectedMarker later resets the first count children to
 * the plain drawable and highlights one.
 */
package com.velvevel.jobseeker.widget;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvevel.jobseeker.R;

public class Pagination {

	public interface OnPaginationStateChangeListener {
		public void onMarkerClick(int position);
	}

	private Activity activity;
	private int count;
	/**
	 * Both values are in dp and only affect markers created by later initializePagination calls;
	 * for example, 15dp at a density of 2.0 gives 30px squares.
	 */
	private int markerSize = 15;
	private int markerMargin = 5;

	private LinearLayout markerContainer;

	public Pagination(Activity activity,
			LinearLayout markerContainer) {

		this.activity = activity;
		this.markerContainer = markerContainer;

	}

	public void initializePagination(final int count, final int position) {
		this.count = count;
		if (activity != null && markerContainer != null) {

			Resources r = activity.getResources();

			// New markers are added after whatever the container already holds.
			for (int i = 0; i < this.count; i++) {
				int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						getMarkerSize(), r.getDisplayMetrics());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px, px);
				px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getMarkerMargin(),
						r.getDisplayMetrics());
				params.setMargins(px, px, px, px);

				ImageView item = new ImageView(activity);
				item.setLayoutParams(params);
				item.setBackgroundDrawable(r.getDrawable(R.drawable.ic_pagination_marker));

				if (i == position) {
					item.setBackgroundDrawable(r.getDrawable(R.drawable.ic_pagination_marker_selected));
				}

				// A final copy of i is captured so each listener reports its own index.
				final int index = i;
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (activity != null) {
							((OnPaginationStateChangeListener) activity).onMarkerClick(index);
						}
					}
				});
				markerContainer.addView(item);
			}
			// The container is made visible only here, so it stays unchanged when activity or
			// container is null.
			markerContainer.setVisibility(View.VISIBLE);
		}
	}

	public void changeSelectedMarker(int position) {
		if (activity != null && markerContainer != null) {
			Resources r = activity.getResources();

			for (int i = 0; i < count; i++) {
				View markerToDeselect = markerContainer.getChildAt(i);
				if (markerToDeselect != null) {
					markerToDeselect.setBackgroundDrawable(r
							.getDrawable(R.drawable.ic_pagination_marker));
				}
			}

			// A position outside the children gives null here, which leaves every marker
			// unselected.
			View markerToSelect = markerContainer.getChildAt(position);
			if (markerToSelect != null) {
				markerToSelect.setBackgroundDrawable(r
						.getDrawable(R.drawable.ic_pagination_marker_selected));
			}
		}
	}

	public int getMarkerMargin() {
		return markerMargin;
	}

	public void setMarkerMargin(int markerMargin) {
		this.markerMargin = markerMargin;
	}

	public int getMarkerSize() {
		return markerSize;
	}

	public void setMarkerSize(int markerSize) {
		this.markerSize = markerSize;
	}

}
