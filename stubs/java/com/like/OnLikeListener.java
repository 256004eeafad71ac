/*
 * Stand-in for com.like.OnLikeListener: told when a LikeButton tap likes or unlikes it.
 */
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
