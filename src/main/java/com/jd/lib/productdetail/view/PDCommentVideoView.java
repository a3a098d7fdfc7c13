/*
 * Comment video tile with a cover image, a centred play mark and a duration label. initView reuses
 * a cover or duration view with the expected id when the layout supplies one, and builds it
 * otherwise. The play mark is always newly added. bindData2View stores the video id and auto-play
 * flag, fills the duration and cover, then calls showCover(true). showCover toggles the play mark,
 * and the duration too when it has text.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.views.PDBaseRelativeView;
import com.weltetia.common.utils.JDImageUtils;

/**
 * 评价里的视频：封面、时长、播放按钮；自动播放时播放器加在这个容器里盖住封面
 */
public class PDCommentVideoView extends PDBaseRelativeView {

    /** 视频封面 */
    public SimpleDraweeView mVideoImage;
    private TextView mVideoTime;
    private ImageView mPlayIcon;
    /** 视频id */
    public String mVideoId;
    /** 是否允许自动播放 */
    public boolean isAutoPlay;

    public PDCommentVideoView(Context context) {
        super(context);
    }

    public PDCommentVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The comment layouts hold this view empty, so it builds its cover (id pd_comment_video_image,
     * which the comment items' click handlers check), the play mark and the duration (id
     * pd_comment_video_time) unless a layout already gives them.
     */
    @Override
    protected void initView() {
        // findViewById searches this view and its children, so a cover from the layout is reused.
        // Only when none exists is a 180dp-tall centre-cropped cover created and given the same
        // id.
        mVideoImage = (SimpleDraweeView) findViewById(R.id.pd_comment_video_image);
        if (mVideoImage == null) {
            mVideoImage = new SimpleDraweeView(getContext());
            mVideoImage.setId(R.id.pd_comment_video_image);
            mVideoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(mVideoImage, new LayoutParams(LayoutParams.MATCH_PARENT, dp(180)));
        }
        // The play mark is always created here, never looked up; it is added after the cover, so
        // it draws over it.
        mPlayIcon = new ImageView(getContext());
        mPlayIcon.setImageResource(R.drawable.lib_pd_comment_video_play);
        LayoutParams playParams = new LayoutParams(dp(40), dp(40));
        playParams.addRule(CENTER_IN_PARENT);
        addView(mPlayIcon, playParams);
        // Looked up after the cover and play mark are added, so a built duration label draws on
        // top of both.
        mVideoTime = (TextView) findViewById(R.id.pd_comment_video_time);
        if (mVideoTime == null) {
            mVideoTime = new TextView(getContext());
            mVideoTime.setId(R.id.pd_comment_video_time);
            mVideoTime.setTextColor(Color.WHITE);
            mVideoTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            mVideoTime.setBackgroundResource(R.drawable.lib_pd_commentlist_video_time_bg);
            mVideoTime.setPadding(dp(6), dp(1), dp(6), dp(1));
            LayoutParams timeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            timeParams.addRule(ALIGN_PARENT_RIGHT);
            timeParams.addRule(ALIGN_PARENT_BOTTOM);
            // Pinned to the bottom-right corner with a 6dp inset.
            timeParams.setMargins(0, 0, dp(6), dp(6));
            addView(mVideoTime, timeParams);
        }
    }

    /**
     * Truncates toward zero; for example, 6dp at density 2.75 gives 16 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * @param videoTime 时长文字
     * @param imageUrl  封面
     * @param videoId   视频id（可为空）
     * @param autoPlay  是否允许自动播放
     */
    public void bindData2View(String videoTime, String imageUrl, String videoId, boolean autoPlay) {
        mVideoId = videoId;
        isAutoPlay = autoPlay;
        if (mVideoTime != null) {
            // Empty time clears the text as well as hiding the label, because showCover uses text
            // length to decide whether the label may reappear.
            if (TextUtils.isEmpty(videoTime)) {
                mVideoTime.setText("");
                mVideoTime.setVisibility(View.GONE);
            } else {
                mVideoTime.setVisibility(View.VISIBLE);
                mVideoTime.setText(videoTime);
            }
        }
        if (mVideoImage != null) {
            JDImageUtils.displayImage(imageUrl, mVideoImage);
        }
        // Each bind restores the non-playing look, so a tile rebound after playing shows its play
        // mark again.
        showCover(true);
    }

    /**
     * 播放时隐藏播放按钮和时长，停止后恢复
     */
    public void showCover(boolean show) {
        if (mPlayIcon != null) {
            mPlayIcon.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        // With text "0:15", showCover(false) hides the label and showCover(true) brings it back;
        // with empty text it stays gone either way.
        if (mVideoTime != null && mVideoTime.getText().length() > 0) {
            mVideoTime.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
