/*
 * Rating bar that replaces the stock drawing with five level images laid side by side and clipped
 * to the current progress. The images load once at construction. Each draw places them left to
 * right from the left padding at their intrinsic sizes, then clips the canvas so only the filled
 * fraction of the padded width shows.
 */
package com.jd.lib.productdetail.comment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.AttributeSet;

import com.jd.lib.productdetail.R;

import java.util.ArrayList;

/**
 * 加载分段的图片绘制评分进度
 *
 */
public class GradientRatingBar extends AppCompatRatingBar {
	/**
	 * Five drawables in left-to-right order; their intrinsic widths, not the view width, decide
	 * where each one sits.
	 */
	private ArrayList<Drawable> levelDrawables;

	public GradientRatingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDrawables();
	}

	public GradientRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrawables();
	}

	public GradientRatingBar(Context context) {
		super(context);
		initDrawables();
	}

	private void initDrawables() {
		levelDrawables = new ArrayList<>();
		levelDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.lib_pd_comment_ratingbar_small_progress_1));
		levelDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.lib_pd_comment_ratingbar_small_progress_2));
		levelDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.lib_pd_comment_ratingbar_small_progress_3));
		levelDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.lib_pd_comment_ratingbar_small_progress_4));
		levelDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.lib_pd_comment_ratingbar_small_progress_5));
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Without a progress drawable, nothing extra is drawn and only what super.onDraw painted
		// remains.
		if (getProgressDrawable() != null) {
			canvas.save();
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			int max = getMax();
			float scale = max > 0 ? (float) getProgress() / (float) max : 0;
			// Example: a padded width of 200 with progress 3 of max 5 gives scale 0.6 and
			// progressWidth 120. Adding 0.5 before the cast rounds to the nearest pixel. A max of
			// 0 gives scale 0, so no image shows.
			int progressWidth = (int) (scale * width + 0.5f);
			// The clip starts at x 0, but its right edge is shifted by the left padding so it
			// lines up with where the images begin.
			canvas.clipRect(0, 0, progressWidth + getPaddingLeft(), getHeight());

			int currentLeft = getPaddingLeft();
			int top = getPaddingTop();
			if (levelDrawables != null && !levelDrawables.isEmpty()) {
				for (Drawable drawable : levelDrawables) {
					drawable.setBounds(currentLeft, top, currentLeft + drawable.getIntrinsicWidth(), top + drawable.getIntrinsicHeight());
					currentLeft = currentLeft + drawable.getIntrinsicWidth();
					drawable.draw(canvas);
				}
			}
			// Restore undoes the clip set after save, so later drawing by the view is not cut.
			canvas.restore();
		}
	}
}
