/*
 * The constructor taking Context and AttributeSet is the one CoordinatorLayout uses when the
 * behavior is named in layout XML.
 */
package com.velvevel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Keeps the app bar from being dragged and from intercepting touch events.
 */
public class OrganizationAppbarBehavior extends AppBarLayout.Behavior {

    public OrganizationAppbarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The callback is set in the constructor, so it is in force from the first gesture, and
        // canDrag refuses every app bar.
        setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull final AppBarLayout appBarLayout) {
                return false;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(final CoordinatorLayout parent, final AppBarLayout child, final MotionEvent ev) {
        // Returning false for every event means this behavior never takes over a gesture, so
        // touches continue to the views beneath.
        return false;
    }
}
