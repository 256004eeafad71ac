package com.like;

/** Stand-in for com.like.OnLikeListener: told when a LikeButton tap likes or unlikes it. */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
