/*
 * A LinearLayout that the message bar inflates from a layout file and that holds a message
 * TextView and an action ImageView. The two children are looked up only in onFinishInflate, so
 * getMessageView and getActionView return null when the layout is built in code without inflation.
 */
package com.velvevel.search.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvevel.jobseeker.R;

public class TopMessageBarContentLayout extends LinearLayout {

  private TextView mMessageView;
  private ImageView mActionView;

  public TopMessageBarContentLayout(Context context) {
    this(context, null);
  }

  /**
   * This constructor calls LinearLayout directly instead of chaining to the three-argument one, so
   * both follow the parent's default style handling.
   */
  public TopMessageBarContentLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TopMessageBarContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * The four-argument LinearLayout constructor exists only from API 21, so this constructor must
   * not be called on older devices.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public TopMessageBarContentLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public TextView getMessageView() {
    return mMessageView;
  }

  public ImageView getActionView() {
    return mActionView;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // The ids must exist in the inflated layout, or the fields stay null and callers of the
    // getters get null.
    mMessageView = (TextView)findViewById(R.id.top_message_text);
    mActionView = (ImageView)findViewById(R.id.top_message_action);
  }
}
