/*
 * Slides a view up out of sight by animating its vertical translation from zero to minus its
 * bottom coordinate.
 */
package com.velvevel.animation;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class SlideOutUpAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View view) {
        getAnimatorAgent().play(ObjectAnimator.ofFloat(view, "translationY", 0, -view.getBottom()));
    }
}
