/*
 * Draws a button as three stacked text views with the same text: selected, unselected, and an
 * unselected mask. setSelected switches between them at once, and revealSelected on Lollipop and
 * later grows the selected layer in a circle from a touch point. During that reveal the mask stays
 * visible beneath it until the animation ends. touches() merges raw touches from the selected and
 * unselected layers.
 */
package com.velvevel.search.widget;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvevel.jobseeker.R;

import io.reactivex.Observable;

public class SelectableButton extends FrameLayout {
  private static final int CIRCULAR_REVEAL_DURATION_MILLIS = 200;

  TextView textSelected;
  TextView textUnselected;
  TextView textUnselectedMask;

  private Observable<MotionEvent> mTouches;
  private boolean mSelected;
  private String mText;

  public SelectableButton(Context context) {
    super(context);
    initializeViews(context, null, 0);
  }

  public SelectableButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initializeViews(context, attrs, 0);
  }

  public SelectableButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initializeViews(context, attrs, defStyle);
  }

  private void initializeViews(Context context, AttributeSet attrs, int defStyle) {
    // recycle runs in the finally block, so the TypedArray is released even if reading the text
    // throws.
    TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SelectableButton, defStyle, 0);
    try {
      // first attribute of the SelectableButton styleable holds the button text
      mText = styledAttributes.getString(R.styleable.SelectableButton_selectableText);
    } finally {
      styledAttributes.recycle();
    }

    LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(R.layout.selectable_button, this);

    textSelected = (TextView) findViewById(R.id.textSelected);
    textUnselected = (TextView) findViewById(R.id.textUnselected);
    textUnselectedMask = (TextView) findViewById(R.id.textUnselectedMask);

    // All three layers get the same text so they line up exactly when one is drawn over another.
    textUnselected.setText(mText);
    textSelected.setText(mText);
    textUnselectedMask.setText(mText);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
  }

  @Override
  public void setSelected(boolean selected) {
    mSelected = selected;
    // The mask is hidden in both states, because it is only shown during revealSelected.
    if (selected) {
      textUnselected.setVisibility(GONE);
      textSelected.setVisibility(VISIBLE);
      textUnselectedMask.setVisibility(GONE);
    } else {
      textUnselected.setVisibility(VISIBLE);
      textSelected.setVisibility(GONE);
      textUnselectedMask.setVisibility(GONE);
    }
  }

  @Override
  public boolean isSelected() {
    return mSelected;
  }

  public void revealSelected(float x, float y) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      setSelected(true); // fall back if we are too old to animate
      return;
    }

    // The field is set directly instead of through setSelected, so the visibility changes below
    // stay under the animation's control.
    mSelected = true;

    // Each axis radius is the distance from the touch to the farther edge. For a 200x40 view
    // touched at (30, 10): 100 + |100 - 30| = 170 across, 20 + |20 - 10| = 30 down, and the reveal
    // ends at radius 170.
    float widthDiff = (textSelected.getWidth() / 2f);
    float innerRadius = Math.abs(widthDiff - x);
    float maxRadiusX = widthDiff + innerRadius;

    float heightDiff = textSelected.getHeight() / 2f;
    float innerRadiusY = Math.abs(heightDiff - y);
    float maxRadiusY = heightDiff + innerRadiusY;

    // We will animate the text selected to reveal, on top of the text unselected
    Animator animator = ViewAnimationUtils.createCircularReveal(textSelected, (int) x, (int) y, 0, Math.max(maxRadiusX, maxRadiusY));
    animator.setDuration(CIRCULAR_REVEAL_DURATION_MILLIS);
    textSelected.setVisibility(View.VISIBLE);
    // The mask stands in for the hidden unselected text behind the growing circle.
    textUnselectedMask.setVisibility(View.VISIBLE);
    textUnselected.setVisibility(View.GONE);

    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        textUnselectedMask.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });

    animator.start();
  }

  public Observable<MotionEvent> touches() {
    // Built once and cached, so repeated calls share one Observable. Each new subscription
    // installs fresh listeners on both text views.
    if (mTouches == null) {
      mTouches = Observable.create(new PassiveViewTouchOnSubscribe(textUnselected))
          .mergeWith(Observable.create(new PassiveViewTouchOnSubscribe(textSelected)));
    }
    return mTouches;
  }
}
