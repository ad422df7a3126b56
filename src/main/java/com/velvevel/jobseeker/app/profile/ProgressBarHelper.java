/*
 * Builds a horizontal ProgressBar with a dark gray background that fills its parent's width.
 */
package com.velvevel.jobseeker.app.profile;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.velvevel.jobseeker.R;

public class ProgressBarHelper {
    public static ProgressBar setupProgressBar(Context context) {
        // LayoutParams take raw pixels, so the height is 3 * 8 = 24 px whatever the screen
        // density.
        LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3 * 8);
        ProgressBar progressBar = new ProgressBar(context,
                null,
                android.R.attr.progressBarStyleHorizontal);
        progressBar.setBackgroundColor(context.getResources().getColor(R.color.dark_gray));
        progressBar.setLayoutParams(progressBarParams);
        return progressBar;
    }
}
