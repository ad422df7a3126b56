// Stand-in for LikeButton (com.like), which no registry serves: told when a LikeButton is toggled by a click.
package com.like;

public interface OnLikeListener {
  void liked(LikeButton likeButton);

  void unLiked(LikeButton likeButton);
}
