/*
 * Converts dp to pixels by multiplying by the screen density and rounding; for example, 10 dp at
 * density 2.75 gives 27.5, which rounds to 28.
 */
package com.velvevel.jobseeker.utilities;

import android.content.Context;

/**
 * Screen sizes in pixels.
 */
public class Display {

    public static int getPxFromDp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getPxFromDp(Context context, int dp) {
        return getPxFromDp(context, (float) dp);
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
