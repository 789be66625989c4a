// Stand-in for the Like Button library's LikeButton: a tap toggles liked and tells the listener;
// it shows the like drawable when liked and the layout's picture (or a plain grey square) otherwise.
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class LikeButton extends ImageView {
    private final Drawable plain;
    private Drawable likeDrawable;
    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context) { this(context, null); }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        plain = getDrawable() != null ? getDrawable() : new ColorDrawable(Color.LTGRAY);
        show();
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                liked = !liked;
                show();
                if (listener == null) return;
                if (liked) listener.liked(LikeButton.this); else listener.unLiked(LikeButton.this);
            }
        });
    }

    public void setLikeDrawable(Drawable drawable) { likeDrawable = drawable; show(); }

    public void setLiked(Boolean value) { liked = value != null && value; show(); }

    public boolean isLiked() { return liked; }

    public void setOnLikeListener(OnLikeListener l) { listener = l; }

    private void show() { setImageDrawable(liked && likeDrawable != null ? likeDrawable : plain); }
}
