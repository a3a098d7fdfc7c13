/*
 * A loading view for the pull-to-refresh library, inflated from a layout, that shows a text and an
 * arrow and reacts only to pull progress. onPull compares each scale with the previous one. It
 * flips the arrow and text once when the pull crosses 1.0 outward, and flips them back once when
 * it drops below 1.0 inward. The other state callbacks do nothing. getContentSize reports the
 * inner layout's width, and setWidth and setHeight change this view's own layout params.
 */
package com.jd.lib.productdetail.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.internal.BaseLoadingLayout;
import com.jd.lib.productdetail.R;
import com.weltetia.corelib.utils.Log;

public class CommentPhotoMoreView extends BaseLoadingLayout {
    private final String logTag = CommentPhotoMoreView.class.getSimpleName();

    private RelativeLayout moreLayout;
    private TextView textView;
    private ImageView arrowView;

    private boolean arrowFlipped = false;
    private float pullProgress;

    public CommentPhotoMoreView(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.lib_pd_comment_photo_more, this);

        moreLayout = (RelativeLayout)findViewById(R.id.comment_photo_more_layout);

        arrowView = (ImageView)findViewById(R.id.arrow);
        textView = (TextView)findViewById(R.id.text);
    }

    /**
     * Rotates the arrow from 0 to 180 degrees about its center over 300 ms. setFillAfter keeps the
     * end angle after the animation, since the view's own rotation is not changed.
     */
    private synchronized void flipArrowToRelease() {
        RotateAnimation animation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        textView.setText(R.string.lib_pd_comment_photo_more_2);
        arrowView.startAnimation(animation);
    }
    private synchronized void flipArrowToPull() {
        RotateAnimation animation = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        textView.setText(R.string.lib_pd_comment_photo_more_1);
        arrowView.startAnimation(animation);
    }

    @Override
    public void addHeaderView(View headerView, ViewGroup.LayoutParams lp) {
        // do nothing
    }
    @Override
    public void hideAllViews() {
        // do nothing
    }
    @Override
    public void showInvisibleViews() {
        // do nothing
    }
    @Override
    public void pullToRefresh() {
        // do nothing
    }
    @Override
    public void refreshing() {
        // do nothing
    }
    @Override
    public void releaseToRefresh() {
        // do nothing
    }
    @Override
    public void reset() {
        // do nothing
    }

    @Override
    public void onPull(float scaleOfLayout) {
        Log.d(logTag, "onPull--->" + scaleOfLayout);

        // Example: for scales 0.5, 0.9 and 1.05, the arrow flips to release at 1.05. A following
        // 0.95 is lower than 1.05 and under 1.0, so the arrow flips back. arrowFlipped stops
        // either flip from firing twice in a row.
        if (scaleOfLayout >= 1.0f && !arrowFlipped && scaleOfLayout > pullProgress) {
            flipArrowToRelease();
            arrowFlipped = true;
        }
        if (arrowFlipped && scaleOfLayout < 1.0f && pullProgress > scaleOfLayout) {
            flipArrowToPull();
            arrowFlipped = false;
        }
        pullProgress = scaleOfLayout;
    }

    @Override
    public int getContentSize() {
        return moreLayout.getWidth();
    }

    @Override
    public void onScroll(int l, int oldl) {
        if (Log.D) {
            Log.d(logTag, "onScroll--->" + l + ":" + oldl);
        }
    }

    @Override
    public void setHeight(int height) {
        // Layout params must already exist, so the view has to be added to a parent before this is
        // called.
        getLayoutParams().height = height;
        requestLayout();
    }

    @Override
    public void setWidth(int width) {
        getLayoutParams().width = width;
        requestLayout();
    }
}
