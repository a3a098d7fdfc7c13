/*
 * Draws a rating bar whose filled part shows five separate star images instead of one repeated
 * star. After the base bar draws itself, the five images are laid side by side from the left
 * padding and clipped at the point matching progress out of max, so only the earned part of them
 * shows.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.AttributeSet;

import com.jd.lib.productdetail.R;

import java.util.ArrayList;

public class PdGradientRatingBar extends AppCompatRatingBar {
    /**
     * One image per star slot, in left-to-right order.
     */
    private ArrayList<Drawable> mStarDrawables;

    public PdGradientRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createStarDrawables();
    }

    public PdGradientRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        createStarDrawables();
    }

    public PdGradientRatingBar(Context context) {
        super(context);
        createStarDrawables();
    }

    /**
     * Loaded once per constructor call, so drawing never touches resources; the order of adds
     * decides which image fills which slot.
     */
    private void createStarDrawables() {
        mStarDrawables = new ArrayList<>();
        mStarDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.lib_pd_icon_comment_ratingbar_1));
        mStarDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.lib_pd_icon_comment_ratingbar_2));
        mStarDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.lib_pd_icon_comment_ratingbar_3));
        mStarDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.lib_pd_icon_comment_ratingbar_4));
        mStarDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.lib_pd_icon_comment_ratingbar_5));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The base bar draws first so the star images paint over it; save and restore keep the
        // clip from reaching later drawing.
        super.onDraw(canvas);
        if (getProgressDrawable() != null) {
            canvas.save();
            // Draw the gradient stars only up to the current progress position
            canvas.clipRect(0, 0, getProgressPos(), getHeight());
            int widthOffset = getPaddingLeft();
            int heightOffset = getPaddingTop();
            if (mStarDrawables != null && !mStarDrawables.isEmpty()) {
                for (Drawable drawable : mStarDrawables) {
                    // Each image sits right after the previous one at its own intrinsic size, not
                    // scaled to the view.
                    drawable.setBounds(widthOffset, heightOffset, widthOffset + drawable.getIntrinsicWidth(), heightOffset + drawable.getIntrinsicHeight());
                    widthOffset += drawable.getIntrinsicWidth();
                    drawable.draw(canvas);
                }
            }
            canvas.restore();
        }
    }

    /**
     * Example: width 200, padding 10 each side, progress 3 of 5 gives 0.6 × 180 + 0.5 = 108.5, cut
     * to 108, plus 10 gives 118.
     */
    private int getProgressPos() {
        int progressWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        return (int) (getScale() * progressWidth + 0.5f) + getPaddingLeft();
    }

    /**
     * A max of zero or less gives 0, which avoids dividing by zero and clips all stars away.
     */
    private float getScale() {
        int max = getMax();
        return max > 0 ? (float) getProgress() / (float) max : 0;
    }
}
