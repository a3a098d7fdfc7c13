/*
 * Renders one video comment. initView resolves the child views and wires the clicks, then
 * bindData2View fills in the nickname, a fixed five-star rating, the text and, when a video URL
 * exists, a cover image with its duration. A tap on the video container records a click and
 * launches the video player for the comment's sku and cover. A tap anywhere else on the item posts
 * an event that opens the comment page and records a different click. onDestoryView clears the
 * main view references, so bindData2View must not run after it.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.detailcomment.PDCommentVideoItemInfo;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.PdVideoLauncher;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.core.views.PDBaseRelativeView;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.common.utils.JDImageUtils;

public class PDCommentItemVideoView extends PDBaseRelativeView implements View.OnClickListener {

    /**
     * Null until bindData2View receives a non-null item; onClick checks it before building its
     * click ids.
     */
    private PDCommentVideoItemInfo mCooCommentVideo;
    private TextView mCommentDateView;
    private TextView mCommentContentView;
    private View mProductContainer;
    private RatingBar mRatingBar;
    private TextView mVideoTime;
    SimpleDraweeView imageView;

    public PDCommentItemVideoView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    protected void initView() {
        mRatingBar = (RatingBar) findViewById(R.id.pd_comment_score);
        // The bar height is forced to the small star drawable's intrinsic height plus one pixel,
        // overriding the layout's value.
        int height = getResources().getDrawable(R.drawable.lib_pd_comment_ratingbar_small_progress).getIntrinsicHeight()+1;
        ViewGroup.LayoutParams lp = mRatingBar.getLayoutParams();
        lp.height = height;
        mRatingBar.setLayoutParams(lp);
        mCommentDateView = (TextView)findViewById(R.id.pd_comment_name_date);
        mCommentContentView = (TextView)findViewById(R.id.pd_comment_content);
        mProductContainer = findViewById(R.id.pd_comment_video_container);
        imageView = (SimpleDraweeView) mProductContainer.findViewById(R.id.pd_comment_video_image);
        mVideoTime = (TextView) mProductContainer.findViewById(R.id.pd_comment_video_time);
        mProductContainer.setOnClickListener(this);
        // The whole item listens as well, so taps outside the video container fall to the else
        // branch of onClick.
        setOnClickListener(this);
    }

    public void onDestoryView() {
        mRatingBar = null;
        mCommentDateView = null;
        mCommentContentView = null;
        mProductContainer = null;
    }

    public void bindData2View(PDCommentVideoItemInfo commentInfo) {
        // A null item hides the view and keeps whatever was bound before.
        if(commentInfo == null){
            setVisibility(View.GONE);
        }else {
            mCooCommentVideo = commentInfo;
            String userName = mCooCommentVideo.userNickName;
            mCommentDateView.setText(userName);
            // Video comments always show five stars; no score field is read.
            mRatingBar.setRating(5);
            getCommentContent(mCooCommentVideo.commentData);
            showImage();
        }
    }

    private void getCommentContent(String commentData){
        if(!TextUtils.isEmpty(commentData)){
            mCommentContentView.setText(commentData);
        } else {
            mCommentContentView.setText("");
        }
    }

    private void showImage(){
        // Without a video URL the whole video area is hidden, cover and duration included.
        if(!TextUtils.isEmpty(mCooCommentVideo.videoUrl)) {
            mProductContainer.setVisibility(VISIBLE);
            if(!TextUtils.isEmpty(mCooCommentVideo.largeVideoImgUrl)) {
                // The placeholder cover is shown both when no cover URL exists and when loading it
                // fails.
                JDImageUtils.displayImage(mCooCommentVideo.largeVideoImgUrl,imageView,null, new JDSimpleImageLoadingListener(){
                    @Override
                    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
                        if(imageView != null) {
                            imageView.setImageResource(R.drawable.lib_pd_comment_video_cover);
                        }
                    }
                });
            }else {
                imageView.setImageResource(R.drawable.lib_pd_comment_video_cover);
            }
            if (!TextUtils.isEmpty(mCooCommentVideo.videoTime)) {
                mVideoTime.setVisibility(VISIBLE);
                // The duration is shown as given, followed by the localized seconds unit, so "15"
                // becomes "15" plus that unit string.
                mVideoTime.setText(mCooCommentVideo.videoTime + mContext.getString(R.string.lib_pd_time_unit_second));
            } else {
                mVideoTime.setVisibility(GONE);
            }
        }else{
            mProductContainer.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.pd_comment_video_container == viewId) {
            String positionStr = "0";
            // Position falls back to "0" when nothing is bound.
            if (mCooCommentVideo != null) positionStr = String.valueOf(mCooCommentVideo.mCurPosition);
            ProductDetailUtils.onClick("Productdetail_CommentVideo",
                    positionStr,
                    "com.jd.lib.productdetail.ProductDetailActivity",
                    mProduct.skuId);
            PdVideoLauncher naviCenter = new PdVideoLauncher(mContext);
            naviCenter.launch(mCooCommentVideo.sku, mCooCommentVideo.largeVideoImgUrl);
        } else {
            EventBusHelper.getInstance(mManagerKey).sendEvent("pd_ProductDetailActivity", "pd_ProductDetailActivity_tocCommentPage", 0);
            String id = "";
            // The click id joins position and comment id, so position 2 and id 77 give "2_77"; it
            // stays empty when nothing is bound.
            if (mCooCommentVideo != null) id = String.valueOf(mCooCommentVideo.mCurPosition)+"_"+mCooCommentVideo.commentId;
            ProductDetailUtils.onClick("Productdetail_Comments",
                    id,
                    "com.jd.lib.productdetail.ProductDetailActivity",
                    mProduct.getSearchParam());
        }
    }
}
