// Stand-in for the Like Button library's OnLikeListener (shrunk name d).
package com.like;

public interface d {
    void liked(LikeButton likeButton);
    void unLiked(LikeButton likeButton);
}
