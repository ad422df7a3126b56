/*
 * A section header built from a layout holding a color view and a text view. Their values come
 * from the headerColor and headerText attributes and can be changed later through setColor and
 * setText. The shorter constructors chain to the three-argument one, and inflation happens only
 * outside the layout editor.
 */
package com.velvevel.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvevel.jobseeker.R;

public class DashboardSectionHeaderView extends RelativeLayout {

	private View mColorView;
	private TextView mTextView;

	public DashboardSectionHeaderView(Context context) {
		this(context, null);
	}

	public DashboardSectionHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DashboardSectionHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// In edit mode nothing is inflated, so mColorView and mTextView stay null and the setters
		// would throw.
		if (!isInEditMode()) {
			initializeView(context, attrs, defStyleAttr, 0);
		}
	}

	/**
	 * This constructor's super call exists only from API 21, hence the TargetApi mark.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public DashboardSectionHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

		if (!isInEditMode()) {
			initializeView(context, attrs, defStyleAttr, defStyleRes);
		}
	}

	protected void initializeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		int color;
		String text;

		TypedArray typedArray = context.getTheme()
				.obtainStyledAttributes(attrs, R.styleable.DashboardSectionHeaderView, defStyleAttr, defStyleRes);
		try {
			// A missing headerColor falls back to black. A missing headerText gives null, which
			// shows as empty text.
			color = typedArray.getColor(R.styleable.DashboardSectionHeaderView_headerColor, Color.BLACK);
			text = typedArray.getString(R.styleable.DashboardSectionHeaderView_headerText);
		} finally {
			// Recycling in finally releases the TypedArray even if a read throws, and it is done
			// before the values are used.
			typedArray.recycle();
		}

		// inflate attaches the layout to this view, so the findViewById calls below search its
		// children.
		inflate(context, R.layout.layout_dashboard_section_header, this);
		mColorView = findViewById(R.id.color);
		mColorView.setBackgroundColor(color);

		mTextView = (TextView) findViewById(R.id.text);
		mTextView.setText(text);
	}

	public void setColor(int color) {
		mColorView.setBackgroundColor(color);
	}

	public void setText(CharSequence text) {
		mTextView.setText(text);
	}
}
