/*
 * B-style rating bar that draws five level images in a row over the stock drawing, showing only
 * the part covered by progress. The drawables are loaded once in the constructors. onDraw lays
 * them out from the left padding using their intrinsic sizes, then clips the canvas to the filled
 * share of the width between the paddings.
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
 * 加载分段的图片绘制评分进度  -  B样式
 *
 */
public class GradientRatingBarB extends AppCompatRatingBar {
	/**
	 * The five B-style drawables in drawing order; each one's left edge is the sum of the
	 * intrinsic widths before it.
	 */
	private ArrayList<Drawable> levelDrawables;

	public GradientRatingBarB(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDrawables();
	}

	public GradientRatingBarB(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrawables();
	}

	public GradientRatingBarB(Context context) {
		super(context);
		initDrawables();
	}

	private void initDrawables() {
		levelDrawables = new ArrayList<>();
		levelDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.lib_pd_comment_ratingbar_small_progress_1_b));
		levelDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.lib_pd_comment_ratingbar_small_progress_2_b));
		levelDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.lib_pd_comment_ratingbar_small_progress_3_b));
		levelDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.lib_pd_comment_ratingbar_small_progress_4_b));
		levelDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.lib_pd_comment_ratingbar_small_progress_5_b));
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no progress drawable set, the overlay is skipped and only the superclass drawing
		// stays.
		if (getProgressDrawable() != null) {
			canvas.save();
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			int max = getMax();
			float scale = max > 0 ? (float) getProgress() / (float) max : 0;
			// Example: width 150 with progress 1 of max 3 gives scale 0.333 and 50.0 after adding
			// 0.5, so progressWidth is 50. When max is 0, scale is 0 and the overlay is fully
			// clipped.
			int progressWidth = (int) (scale * width + 0.5f);
			// The right edge adds the left padding because the images start at the padding, not at
			// 0.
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
			// Pairs with the save above; without it, the clip would persist for any drawing that
			// follows on this canvas.
			canvas.restore();
		}
	}
}
