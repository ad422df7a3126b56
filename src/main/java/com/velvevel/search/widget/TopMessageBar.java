package com.velvevel.search.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;

import com.velvevel.jobseeker.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * A message strip inflated into a parent ViewGroup. It fades in on show and is removed from the
 * parent once it fades out, so an instance cannot be shown again after that.
 */
public class TopMessageBar {

  /**
   * Zero means show() schedules no automatic fade-out.
   */
  private static final int INDEFINITE_MESSAGE_BAR_DURATION_MS = 0;
  private static final int LONG_MESSAGE_BAR_DURATION_MS = 2750;
  private static final int SHORT_ANIMATION_DURATION_MS = 300;
  private static final int SHORT_MESSAGE_BAR_DURATION_MS = 1500;

  /**
   * These public codes are not milliseconds; setDuration maps them to the private values above.
   */
  public static final int LENGTH_INDEFINITE = -2;
  public static final int LENGTH_LONG = 0;
  public static final int LENGTH_SHORT = -1;

  static final int FADE_OUT = 1;

  /**
   * Bound to the main looper so the delayed fade-out touches views on the UI thread whatever
   * thread show() was called from.
   */
  Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
    @Override
    public boolean handleMessage(Message message) {
      switch (message.what) {
        case FADE_OUT:
          TopMessageBar bar = (TopMessageBar) message.obj;
          bar.fadeViewVisibility(false);
          return true;
        default:
          return false;
      }
    }
  });

  TopMessageBarContentLayout mView;
  private int mDuration;

  @IntDef({LENGTH_INDEFINITE, LENGTH_LONG, LENGTH_SHORT})
  @Retention(RetentionPolicy.SOURCE)
  public @interface Duration {
  }

  /**
   * Creates a new TopMessageBar and wraps the <code>parent</code> view. The TopMessageBar will be
   * laid out at the top of the parent
   *
   * @param parent  The parent view to wrap.
   * @param removeAllExisting Remove existing message bars when we make a message bar in this parent
   */
  public TopMessageBar(View parent, boolean removeAllExisting) {
    // parent must also be a ViewGroup; any other View fails the cast below.
    if (parent == null) throw new IllegalArgumentException("TopMessageBar must have non-null parent");

    final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    final ViewGroup parentGroup = (ViewGroup) parent;
    // Inflated without attaching so the parent supplies layout params. It is added only after
    // older bars are cleared, so dismissAll cannot remove the new bar.
    final TopMessageBarContentLayout content =
            (TopMessageBarContentLayout) inflater.inflate(R.layout.view_top_message_bar, parentGroup, false);

    this.mDuration = SHORT_MESSAGE_BAR_DURATION_MS;
    this.mView = content;

    if (removeAllExisting && parent != null) {
      dismissAll(parentGroup);
    }

    // Added as the last child, so it draws above the parent's other children.
    parentGroup.addView(content);
  }

  /**
   * Creates a new TopMessageBar and wraps the <code>parent</code> view. The TopMessageBar will be
   * laid out at the top of the parent
   *
   * @param parent  The parent view to wrap.
   * @param text    The text to show. Can be formatted text.
   */
  public static TopMessageBar make(View parent, CharSequence text) {
    // Replaces every bar already in the parent.
    TopMessageBar messageBar = new TopMessageBar(parent, true /* removeAllExisting */);
    messageBar.setText(text);
    return messageBar;
  }

  /**
   * Creates a new TopMessageBar and wraps the <code>parent</code> view. The TopMessageBar will be
   * laid out at the top of the parent
   *
   * @param parent  The parent view to wrap.
   * @param text    The text to show. Can be formatted text.
   */
  public static TopMessageBar add(View parent, CharSequence text) {
    // Keeps the parent's existing bars and adds this one on top.
    TopMessageBar messageBar = new TopMessageBar(parent, false /* removeAllExisting */);
    messageBar.setText(text);
    return messageBar;
  }

  /**
   * Update the text in this {@link TopMessageBar}.
   *
   * @param message The new text for this {@link TopMessageBar}.
   */
  public TopMessageBar setText(CharSequence message) {
    mView.getMessageView().setText(message);
    return this;
  }

  /**
   * Sets the background color.
   *
   * @param color background color
   */
  public TopMessageBar setBackgroundColor(@ColorInt int color) {
    mView.setBackgroundColor(color);
    return this;
  }


  /**
   * The close action shows only when dismissable; tapping it queues FADE_OUT on the handler rather
   * than fading inline.
   */
  public TopMessageBar setDismissable(boolean isDismissable) {
    final ImageView actionView = mView.getActionView();

    if (isDismissable) {
      actionView.setVisibility(View.VISIBLE);

      actionView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mHandler.sendMessage(mHandler.obtainMessage(FADE_OUT, TopMessageBar.this));
        }
      });
    } else {
      actionView.setVisibility(View.GONE);
      actionView.setOnClickListener(null);
    }

    return this;
  }

  /**
   * Set how long to display the message for.
   *
   * @param duration How long to display the message.
   */
  public TopMessageBar setDuration(@Duration int duration) {
    // Any value other than the three codes leaves the current duration unchanged.
    switch (duration) {
      case LENGTH_INDEFINITE:
        mDuration = INDEFINITE_MESSAGE_BAR_DURATION_MS;
        break;
      case LENGTH_SHORT:
        mDuration = SHORT_MESSAGE_BAR_DURATION_MS;
        break;
      case LENGTH_LONG:
        mDuration = LONG_MESSAGE_BAR_DURATION_MS;
        break;
    }
    return this;
  }

  /**
   * Show the {@link TopMessageBar}.
   */
  public void show() {
    // Fades in, then schedules the fade-out unless the duration is indefinite.
    fadeViewVisibility(true);

    if (INDEFINITE_MESSAGE_BAR_DURATION_MS != mDuration) {
      mHandler.sendMessageDelayed(
              mHandler.obtainMessage(FADE_OUT, this),
              mDuration
      );
    }
  }

  /**
   * Fades a View.
   * @param isVisible boolean indicating if the View should fade in or fade out of visibility
   */
  void fadeViewVisibility(final boolean isVisible) {

    final int endVisibility = isVisible ? View.VISIBLE : View.GONE;
    final float startAlphaValue = isVisible ? 0f : 1f;
    final float endAlphaValue = isVisible ? 1f : 0f;

    ObjectAnimator animator = ObjectAnimator.ofFloat(mView, View.ALPHA, startAlphaValue, endAlphaValue);
    animator.setDuration(SHORT_ANIMATION_DURATION_MS);
    animator.start();
    // Added after start, which still works because the end callback arrives on a later frame.
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        mView.setVisibility(endVisibility);
        //Remove if we are not visible
        if (endVisibility == View.GONE) {
          ViewParent parent = mView.getParent();
          if (parent != null) {
            ((ViewGroup) parent).removeView(mView);
          }
        }
      }
    });
  }

  public void fade() {
    fadeViewVisibility(false);
  }

  /**
   * Fade All top message bars from a given parent
   * @param parent  The parent to fade all children from.
   */
  public void fadeAll(final ViewGroup parent) {
    // Fades every bar in parent, not just this one, using the animator's default duration since
    // none is set. Each bar is removed when its own fade ends.
    if (parent != null) {
      AnimatorSet set = new AnimatorSet();

      List<Animator> listAnimators = new ArrayList<>();

      // Forward iteration is fine here: nothing is removed until the fades end.
      for (int i = 0; i < parent.getChildCount(); i++) {
        final View child = parent.getChildAt(i);
        if (child instanceof TopMessageBarContentLayout) {
          ObjectAnimator fade = ObjectAnimator.ofFloat(child, View.ALPHA, 1f, 0f);
          fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              child.setVisibility(View.GONE);
              parent.removeView(child);
            }
          });
          listAnimators.add(fade);
        }
      }

      set.playTogether(listAnimators);
      set.start();
    }
  }

  /**
   * Removes at once, without animation; does nothing if already removed.
   */
  public void dismiss() {
    ViewParent parent = mView.getParent();
    if (parent != null) {
      ((ViewGroup) parent).removeView(mView);
    }
  }

  /**
   * Dismiss all top message bars from a given parent
   * @param parent  The parent to dismiss all children from.
   */
  public void dismissAll(ViewGroup parent) {
    if (parent != null) {
      // iterate backwards so removals do not shift the children still to visit
      for (int i = parent.getChildCount() - 1; i >= 0; i--) {
        View child = parent.getChildAt(i);
        if (child instanceof TopMessageBarContentLayout) {
          parent.removeView(child);
        }
      }
    }
  }

}
