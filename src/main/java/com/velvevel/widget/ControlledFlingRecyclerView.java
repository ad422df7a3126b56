/*
 * Slows flings by scaling both velocities to 40 percent before handing them to RecyclerView.
 */
package com.velvevel.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ControlledFlingRecyclerView extends RecyclerView {

    private static final float FLING_SCALE_DOWN_FACTOR = 0.40f;

    public ControlledFlingRecyclerView(Context context) {
        super(context);
    }

    public ControlledFlingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlledFlingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // The compound assignment casts back to int, truncating toward zero: 1000 becomes 400, 7
        // becomes 2 (from 2.8), and -7 becomes -2.
        velocityX *= FLING_SCALE_DOWN_FACTOR;
        velocityY *= FLING_SCALE_DOWN_FACTOR;
        return super.fling(velocityX, velocityY);
    }
}
