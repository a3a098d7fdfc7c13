/*
 * Renders one text comment with optional pictures. bindData2View sets the nickname, shows the
 * rating only when a score exists, fills in the text and rebuilds a row of square thumbnails,
 * limited to what fits across the screen. Taps on the text or the picture row post an event that
 * opens the comment page. A tap on a thumbnail opens the photo viewer at that thumbnail's index,
 * with the comment's JSON and the PdCommentInfo given at bind time. initView must run before
 * binding, and onDestoryView clears the references it set.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.jd.lib.productdetail.entity.detailcomment.PdCommentItemInfo;
import com.jd.lib.productdetail.entity.detailcomment.PdCommentPictureInfo;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.core.views.PDBaseRelativeView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class PDCommentItemView extends PDBaseRelativeView implements View.OnClickListener {

    private PdCommentItemInfo mCommentItemInfo;
    private TextView mCommentDateView;
    private TextView mCommentContentView;
    private LinearLayout mProductContainer;
    private RatingBar mRatingBar;
    private String mSkuId;
    /**
     * Passed on to the photo viewer; set together with mCommentItemInfo on each non-null bind.
     */
    private PdCommentInfo commentInfo;

    public PDCommentItemView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public void setParamId(String mSkuId){
        this.mSkuId = mSkuId;
    }

    protected void initView() {
        mRatingBar = (RatingBar) findViewById(R.id.pd_comment_score);
        int height = getResources().getDrawable(R.drawable.lib_pd_comment_ratingbar_small_progress).getIntrinsicHeight()+1;
        ViewGroup.LayoutParams lp = mRatingBar.getLayoutParams();
        lp.height = height;
        mRatingBar.setLayoutParams(lp);
        mCommentDateView = (TextView)findViewById(R.id.pd_comment_name_date);
        mCommentContentView = (TextView)findViewById(R.id.pd_comment_content);
        mProductContainer = (LinearLayout)findViewById(R.id.pd_comment_pic_container);
        mProductContainer.setOnClickListener(this);
    }

    public void onDestoryView() {
        mRatingBar = null;
        mCommentDateView = null;
        mCommentContentView = null;
        mProductContainer = null;
    }

    public void bindData2View(PdCommentItemInfo commentInfo, PdCommentInfo comment) {
        if(commentInfo == null){
            setVisibility(View.GONE);
        }else {
            this.commentInfo = comment;
            mCommentItemInfo = commentInfo;
            String userName = mCommentItemInfo.userNickName;
            mCommentDateView.setText(userName);
            // The bar is hidden first, so an empty score leaves it hidden. A score below zero
            // shows five stars: "-1" gives 5, while "3.5" stays 3.5.
            mRatingBar.setVisibility(GONE);
            if(!TextUtils.isEmpty(mCommentItemInfo.commentScore)){
                float score = Float.parseFloat(mCommentItemInfo.commentScore);
                mRatingBar.setRating(score<0?5:score);
                mRatingBar.setVisibility(VISIBLE);
            }
            getCommentContent(mCommentItemInfo.commentData);
            showImage();
        }
    }

    private void getCommentContent(String commentData){
        if(!TextUtils.isEmpty(commentData)){
            mCommentContentView.setText(commentData);
            mCommentContentView.setOnClickListener(this);
        } else {
            mCommentContentView.setText("");
        }
    }

    private boolean hasImgList() {
        List<PdCommentPictureInfo> imgList = mCommentItemInfo.pictureInfoList;
        return imgList != null && !imgList.isEmpty();
    }

    private View getImageView(String url, int position) {
        // Each thumbnail is a square of pd_discuss_image_height with a 12 dp right margin and 4 dp
        // rounded corners.
        int size = getResources().getDimensionPixelSize(R.dimen.pd_discuss_image_height);
        SimpleDraweeView imageView = new SimpleDraweeView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.rightMargin = DPIUtil.dip2px(12);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(lp);
        imageView.setBackgroundResource(R.drawable.lib_pd_f1f1f5_corners);
        JDDisplayImageOptions jdImageOptimize = new JDDisplayImageOptions()
                .displayer(new JDRoundedBitmapDisplayer(DPIUtil.dip2px(4)));
        JDImageUtils.displayImage(url, imageView, jdImageOptimize);
        // All thumbnails share one id so onClick can recognise any of them; the tag holds the
        // index that onClick passes to the photo viewer.
        imageView.setTag(position);
        imageView.setId(R.id.pd_comment_item_img);
        imageView.setOnClickListener(this);
        return imageView;
    }

    private void showImage(){
        // Old thumbnails are removed first, so rebinding a reused view does not stack pictures.
        mProductContainer.removeAllViews();
        if(hasImgList()){
            int padingLeftAndRight = DPIUtil.dip2px(10);
            // Fitting uses the screen width minus 10 dp on each side and charges every non-null
            // picture its size plus 12 dp. At 3 px per dp on a 1080 px screen with a 240 px image,
            // width is 1020 and size is 276, leaving 744, 468, 192 and then -84, so three
            // thumbnails are added.
            int width = (DPIUtil.getWidth() - padingLeftAndRight * 2);
            int size = getResources().getDimensionPixelSize(R.dimen.pd_discuss_image_height) + DPIUtil.dip2px(12);
            int position = 0;
            for(PdCommentPictureInfo item: mCommentItemInfo.pictureInfoList){
                if(item != null) {
                    width -= size;
                    // The loop breaks at the first picture that no longer fits. Null entries cost
                    // nothing and do not advance the index, so the tag counts added thumbnails
                    // only.
                    if(width >= 0){
                        View view = getImageView(item.picURL, position );
                        mProductContainer.addView(view);
                        position++;
                    }else{
                        break;
                    }
                }
            }
            // The row stays visible whenever the list is non-empty, even if no picture fitted.
            mProductContainer.setVisibility(VISIBLE);
        }else{
            mProductContainer.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        String id = "";
        // The click id joins position and comment id with an underscore and stays empty when
        // nothing is bound.
        if (mCommentItemInfo != null) id = String.valueOf(mCommentItemInfo.mCurPosition)+"_"+mCommentItemInfo.commentId;
        if(R.id.pd_comment_content == viewId || R.id.pd_comment_pic_container == viewId){
            EventBusHelper.getInstance(mManagerKey).sendEvent("pd_ProductDetailActivity", "pd_ProductDetailActivity_tocCommentPage", 0);
            ProductDetailUtils.onClick("Productdetail_Comments",
                    id,
                    "com.jd.lib.productdetail.ProductDetailActivity",
                    mProduct.getSearchParam());
        } else if(R.id.pd_comment_item_img == viewId){
            // The tag set in getImageView gives the thumbnail's index, and the clicked view itself
            // is also passed to gotoPhoto.
            int position = (Integer) v.getTag();
            ProductDetailNavigator.gotoPhoto(mContext, position, mCommentItemInfo.jsonString,
                    mProduct.skuId, commentInfo, mProduct.mBasicInfo.strCategoryIds, v);
            ProductDetailUtils.onClick("Productdetail_CommentsPic",
                    id,
                    "com.jd.lib.productdetail.ProductDetailActivity",
                    mProduct.getSearchParam(),null,null,
                    "CommentListActivity", null);
        }
    }
}
