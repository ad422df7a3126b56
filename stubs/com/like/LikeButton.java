// Stand-in for LikeButton (com.like), which no registry serves: an icon button with a liked/unliked state that a
// click toggles, telling its OnLikeListener. Setting the state from code tells no one.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

public class LikeButton extends FrameLayout implements View.OnClickListener {
  private final ImageView icon;
  private OnLikeListener likeListener;
  private boolean liked;
  private int likeDrawableRes;
  private int unlikeDrawableRes;
  // The colours of the burst the library draws on a like; kept, as this stand-in draws no burst.
  private int circleStartColorRes;
  private int circleEndColorRes;
  private int dotPrimaryColorRes;
  private int dotSecondaryColorRes;

  public LikeButton(Context context) {
    this(context, null);
  }

  public LikeButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    icon = new ImageView(context);
    addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    if (!isEnabled()) return;
    setLiked(!liked);
    if (likeListener == null) return;
    if (liked) likeListener.liked(this);
    else likeListener.unLiked(this);
  }

  public void setOnLikeListener(OnLikeListener likeListener) {
    this.likeListener = likeListener;
  }

  public boolean isLiked() {
    return liked;
  }

  public void setLiked(boolean status) {
    liked = status;
    int res = liked ? likeDrawableRes : unlikeDrawableRes;
    if (res != 0) icon.setImageResource(res);
    else icon.setImageDrawable(null);
  }

  public void setLikeDrawableRes(@DrawableRes int resId) {
    likeDrawableRes = resId;
    setLiked(liked);
  }

  public void setUnlikeDrawableRes(@DrawableRes int resId) {
    unlikeDrawableRes = resId;
    setLiked(liked);
  }

  public void setCircleStartColorRes(@ColorRes int colorRes) {
    circleStartColorRes = colorRes;
  }

  public void setCircleEndColorRes(@ColorRes int colorRes) {
    circleEndColorRes = colorRes;
  }

  public void setExplodingDotColorsRes(@ColorRes int primaryColor, @ColorRes int secondaryColor) {
    dotPrimaryColorRes = primaryColor;
    dotSecondaryColorRes = secondaryColor;
  }
}
