/*
 * Renders one product review: avatar, membership badge, product style, nickname, star score,
 * formatted text and a row of up to four picture or video thumbnails, and routes taps to the
 * review page, the photo/video viewer or a membership link. initView looks up the child views and
 * builds image options shared by every later image load. bindData2View stores the review item and
 * the comment-level info that the click handlers and video views read later, then calls showImage,
 * which rebuilds the thumbnail row on each bind. onClick builds a tracking id and passes it to
 * jump2CommentPhoto, which opens the viewer at the tapped slot's index.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.comment.GradientRatingBar;
import com.jd.lib.productdetail.comment.VideoPlayer.WifiDialogHelper;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.jd.lib.productdetail.entity.detailcomment.PdCommentItemInfo;
import com.jd.lib.productdetail.entity.detailcomment.PdCommentPictureInfo;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.core.views.PDBaseLinearView;
import com.jd.lib.productdetail.floor.businessfloors.BusinessCommentFloorContainer;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.ui.JDCircleImageView;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.constant.UserLevel;
import com.weltetia.jdsdk.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情评价item
 */
@SuppressWarnings("deprecation")
public class PDACommentItemView extends PDBaseLinearView implements View.OnClickListener {

    /**
     * In isShowUserLevel, "1" shows the user-level icon, but only when no plus badge code applies.
     */
    private static final String IS_SHOW_1 = "1";
    private TextView mCommentContentView;
    private LinearLayout mPicContainer;
    private GradientRatingBar mRatingBar;
    private TextView mUserName;
    private TextView mProductStyle;
    private ImageView mUserHeadImg;
    private ImageView mMemberType;//会员等级
    /**
     * Null until bindData2View receives a non-null item; onClick checks for null before building
     * its tracking id.
     */
    PdCommentItemInfo mCommentItemInfo;
    /**
     * Comment-level info saved on each bind; the video view reads its autoplay switch from it, and
     * it is forwarded to the photo viewer.
     */
    private PdCommentInfo commentInfo;
    /**
     * Number of thumbnail slots; a list longer than this shows a total-count label instead of
     * extra thumbnails.
     */
    private static final int IMAGE_4 = 4;
    /**
     * Built once in initView and reused by the badge loads and every thumbnail, so the placeholder
     * set in getImageView also applies to later badge loads.
     */
    private JDDisplayImageOptions options;
    /**
     * plusAvailable codes: 101 and 201 show the plus badge, while 0 or empty makes a badge tap
     * return without jumping.
     */
    private static final String USER_TYPE_101 = "101";
    private static final String USER_TYPE_0 = "0";
    private static final String USER_TYPE_201 = "201";
    /**
     * Visible only when the item has more than four media entries.
     */
    public TextView mPicCount;
    public FrameLayout mPicRootView;
    /**
     * Set only when showImage adds a video; a later bind without a video leaves the earlier value
     * in place.
     */
    private PDCommentVideoView mPdCommentVideoView;
    private PdCommentPictureInfo mPdCommentPictureInfo;
    /**
     * Reset to false at the start of every showImage call and set true once any of the first four
     * entries is a video.
     */
    public boolean isMediaCommentItem;//是否为视频评论item
    public PDACommentItemView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    protected void initView() {
        //评分
        mRatingBar = (GradientRatingBar) findViewById(R.id.pd_comment_score);

        mUserHeadImg = (JDCircleImageView) findViewById(R.id.pd_comment_user_image);
        // Held as an ImageView but cast to SimpleDraweeView, which the drawee-based badge loading
        // needs; taps go to onClick for the membership jump.
        mMemberType = (SimpleDraweeView)findViewById(R.id.pd_comment_user_type);
        mMemberType.setOnClickListener(this);

        // The rating bar height is the small progress drawable's intrinsic height plus one pixel;
        // a 24px drawable gives 25px.
        int height = (int) getResources().getDrawable(R.drawable.lib_pd_comment_ratingbar_small_progress).
                getIntrinsicHeight() + 1;

        ViewGroup.LayoutParams layoutParams = mRatingBar.getLayoutParams();
        layoutParams.height = height;
        mRatingBar.setLayoutParams(layoutParams);

        mUserName = (TextView) findViewById(R.id.pd_comment_user_name);
        //评价内容
        mCommentContentView = (TextView) findViewById(R.id.pd_comment_content);
        //评论图片容器
        mPicContainer = (LinearLayout) findViewById(R.id.pd_comment_pic_container);

        mProductStyle = (TextView) findViewById(R.id.pd_comment_product_style);

        mPicCount = (TextView) findViewById(R.id.pd_comment_pic_count);
        mPicRootView = (FrameLayout) findViewById(R.id.pd_comment_pic_layout);
        // A tap on the container outside any thumbnail opens the review page through onClick.
        mPicContainer.setOnClickListener(this);
        options = JDDisplayImageOptions.createSimple();
        options.resetViewBeforeLoading(false);//有缓存的情况下去掉预览图
    }

    @Override
    public void onDestoryView() {
        // Only these four references are cleared; the other views and the bound item are kept.
        mRatingBar = null;
        mUserName = null;
        mCommentContentView = null;
        mPicContainer = null;
    }

    /**
     * 绑定数据
     *
     * @param commentItemInfo
     * @param commentInfo
     */
    public void bindData2View(PdCommentItemInfo commentItemInfo, PdCommentInfo commentInfo) {
        // A null item hides the whole view; a later non-null bind does not set it visible again
        // here.
        if (commentItemInfo == null) {
            setVisibility(GONE);
            return;
        }
        this.commentInfo = commentInfo;
        mCommentItemInfo = commentItemInfo;
        // An empty avatar URL leaves whatever image the head view already shows.
        if (!TextUtils.isEmpty(commentItemInfo.userImgUrl)) {
            JDImageUtils.displayImage(commentItemInfo.userImgUrl, mUserHeadImg);
        }
        // Plus codes 101 and 201 are checked first; if neither matches, isShowUserLevel "1" shows
        // the icon for userLevel, and otherwise the badge is hidden. Code 101 with an empty
        // plusLogoId falls back to a local drawable, but 201 always loads through
        // getPath4DraweeView.
        if(!TextUtils.isEmpty(commentItemInfo.plusAvailable)
                && (TextUtils.equals(USER_TYPE_201, commentItemInfo.plusAvailable) || TextUtils.equals(USER_TYPE_101, commentItemInfo.plusAvailable)) ){
            mMemberType.setVisibility(View.VISIBLE);
            if (TextUtils.equals(USER_TYPE_101, commentItemInfo.plusAvailable)) {
                if (!TextUtils.isEmpty(commentItemInfo.plusLogoId)) {
                    JDImageUtils.displayImage(UnIconConfigHelper.getPath4DraweeView(commentItemInfo.plusLogoId), mMemberType, options, false);
                } else mMemberType.setImageResource(R.drawable.lib_pd_plus_linkist);
            } else if(TextUtils.equals(USER_TYPE_201, commentItemInfo.plusAvailable)){
                JDImageUtils.displayImage(UnIconConfigHelper.getPath4DraweeView(commentItemInfo.plusLogoId), mMemberType, options, false);
            }
        }else if(TextUtils.equals(mCommentItemInfo.isShowUserLevel, IS_SHOW_1)) {
            mMemberType.setVisibility(View.VISIBLE);
            mMemberType.setImageResource(UserLevel.getTypeById(mCommentItemInfo.userLevel).getTumbleResId());
        } else {
            mMemberType.setVisibility(View.GONE);
        }

        // Hidden first, so an empty attribute never leaves text from an earlier bind showing.
        mProductStyle.setVisibility(GONE);
        if(!TextUtils.isEmpty(commentItemInfo.mProductAttr)) {
            mProductStyle.setVisibility(View.VISIBLE);
            mProductStyle.setText(commentItemInfo.mProductAttr);
        }

        //设置用户名
        mUserName.setText(commentItemInfo.userNickName);

        //评分等级
        mRatingBar.setVisibility(GONE);
        // An empty score hides the bar; a negative score shows five stars, so "-1" gives 5 and "4"
        // gives 4. Non-numeric text makes parseFloat throw NumberFormatException, which this
        // method does not catch.
        if (!TextUtils.isEmpty(commentItemInfo.commentScore)) {
            float score = Float.parseFloat(commentItemInfo.commentScore);
            mRatingBar.setRating(score < 0 ? 5 : score);
            mRatingBar.setVisibility(VISIBLE);
        }
        //解析评价内容
        getCommentContent(commentItemInfo.commentData);
        //加载评论图片
        showImage();
    }

    /**
     * 解析评价内容
     *
     * @param content
     */
    private void getCommentContent(String content) {
        // Empty content leaves the text view's current text and listener unchanged.
        if (!TextUtils.isEmpty(content)) {
            mCommentContentView.setText(ProductDetailUtils.formatContent(content));
            mCommentContentView.setOnClickListener(this);
        }
    }

    /**
     * 是否有图片评论
     */
    private boolean hasImgList(){
        // Reads mCommentItemInfo without a null check, so it may only run after a bind with a
        // non-null item.
        List<PdCommentPictureInfo> infoList = mCommentItemInfo.pictureInfoList;
        return infoList != null && !infoList.isEmpty();
    }

    /**
     * 创建单个评论图片view
     *
     * @param url
     * @param index
     */
    private View getImageView(String url, int index) {
        int imgSize = getResources().getDimensionPixelSize(R.dimen.pd_comment_image_height);
        SimpleDraweeView imageView = new SimpleDraweeView(mContext);
        LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(imgSize, imgSize);
        // Slot 3, the last of four, gets no right margin and the others get 10dp, so the row ends
        // flush; weight 1 spreads the slots evenly.
        float dimension = index == 3 ? 0 : 10;
        margin.rightMargin = ProductDetailUtils.dip2px(dimension);
        margin.weight = 1.0f;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(margin);
        if (options != null) {
            // This changes the shared options object, not a copy, so it affects every load made
            // with those options after this call.
            options.setPlaceholder(17);
        }
        JDImageUtils.displayImage(url, imageView, options, true);
        // The tag carries the slot index, which jump2CommentPhoto reads as the viewer's starting
        // position.
        imageView.setTag(index);
        // All thumbnails share one id, so onClick recognises them by id and tells them apart by
        // tag.
        imageView.setId(R.id.pd_comment_item_img);
        imageView.setOnClickListener(this);
        return imageView;
    }

    /**
     * 创建评论视频view
     */
    private PDCommentVideoView getVideoView(PdCommentPictureInfo pdCommentPictureInfo) {
        // Inflated with no parent; showImage adds it with its own layout params. It needs
        // commentInfo from the current bind for the autoplay switch.
        PDCommentVideoView videoView = (PDCommentVideoView) ImageUtil.inflate(mContext, R.layout.lib_pd_comment_video, null);
        videoView.initParamData(mProduct);
        videoView.bindData2View(pdCommentPictureInfo.mediaLength, pdCommentPictureInfo.picURL, pdCommentPictureInfo.mediaId ,commentInfo.isVideoAutoPlaySwitch());
        if(videoView.mVideoImage != null) {
            videoView.mVideoImage.setOnClickListener(this);
        }
        videoView.setOnClickListener(this);
        return videoView;
    }

    /**
     * 加载图片
     */
    protected void showImage() {
        //初始化流媒体评价item类型未非流媒体评价item
        isMediaCommentItem = false;
        // Cleared on every bind so thumbnails from earlier items never pile up.
        mPicContainer.removeAllViews();
        if ( hasImgList()) {
            int realSize = mCommentItemInfo.pictureInfoList.size();
            // With 6 entries the label shows "6" through the string resource and only the first
            // four are drawn; with 4 or fewer the label is hidden.
            if (realSize > IMAGE_4) {
                mPicCount.setText(getResources().getString(R.string.pd_comment_pic_count, String.valueOf(realSize)));
                mPicCount.setVisibility(View.VISIBLE);
            } else {
                mPicCount.setVisibility(View.GONE);
            }
            /**展示四张图片*/
            for (int i = 0; i < IMAGE_4; i++) {
                View imageView = null;
                if (i < realSize) {
                    // 1 表示图片   2 表示视频
                    PdCommentPictureInfo pdCommentPictureInfo = mCommentItemInfo.pictureInfoList.get(i);
                    //展示图片或视频
                    if(pdCommentPictureInfo!=null){
                        //加载图片
                        if(TextUtils.equals("1", pdCommentPictureInfo.mediaType)){
                            imageView = getImageView(pdCommentPictureInfo.picURL, i);
                            imageView.setVisibility(View.VISIBLE);
                        } else if(TextUtils.equals("2", pdCommentPictureInfo.mediaType)){
                            //加载视频
                            //判断是视频评论item
                            isMediaCommentItem = true;
                            // If several of the first four entries are videos, these fields end up
                            // holding the last one.
                            mPdCommentPictureInfo = pdCommentPictureInfo;
                            PDCommentVideoView pdCommentVideoView = getVideoView(pdCommentPictureInfo);
                            int imgSize = getResources().getDimensionPixelSize(R.dimen.pd_comment_image_height);
                            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(imgSize, imgSize);
                            // Videos always get a 10dp right margin, even in slot 3, unlike the
                            // picture slots.
                            margin.rightMargin = ProductDetailUtils.dip2px(10);
                            margin.weight = 1.0f;
                            //设置视频的tag值
                            pdCommentVideoView.setTag(i);
                            if(null != pdCommentVideoView.mVideoImage){
                                pdCommentVideoView.mVideoImage.setTag(i);
                            }
                            //添加视频view
                            mPicContainer.addView(pdCommentVideoView,margin);
                            mPdCommentVideoView = pdCommentVideoView;
                            // Skips the shared add below, since the video was already added with
                            // its own params.
                            continue;
                        }
                    }
                } else {
                    // The placeholder has no URL and is INVISIBLE rather than GONE, so it still
                    // takes up its share of the width.
                    imageView = getImageView(null, i);
                    imageView.setVisibility(View.INVISIBLE);
                }
                if(null != imageView){
                    mPicContainer.addView(imageView);
                }
            }
            mPicRootView.setVisibility(View.VISIBLE);
        } else {
            mPicRootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(final View view) {
        int viewId = view.getId();

        String position = "";
        StringBuilder csID = new StringBuilder();
        if (mCommentItemInfo != null) {
            position = String.valueOf(mCommentItemInfo.mCurPosition);
            csID.append(position).append("_").append(String.valueOf(mCommentItemInfo.commentId));
        }
        String testId = "";
        if(mCommentItemInfo != null && !TextUtils.isEmpty(mCommentItemInfo.testId)) {
            testId = mCommentItemInfo.testId;
        }
        // The tracking id is position_commentId_testId_type; position 2, comment 88, no test id
        // and type 1 give "2_88__1", and with no item it becomes "__1".
        csID.append("_").append(testId).append("_").append(String.valueOf(BusinessCommentFloorContainer.type));
        // Final copies so the anonymous dialog listener can use them.
        final String finalTestId = testId;
        final String finalCsID = csID.toString();

        // Text, container and layout taps post an event with argument 0 that asks the activity to
        // open the review page, then record a click.
        if (viewId == R.id.pd_comment_content || viewId == R.id.pd_comment_pic_container
                || viewId == R.id.pd_comment_layout) {
            EventBusHelper.getInstance(mManagerKey).post("pd_ProductDetailActivity", "pd_ProductDetailActivity_tocCommentPage", 0);
            //详情页评论统计
            ProductDetailUtils.onClick("Productdetail_Comments", csID.toString(), "com.jd.lib.productdetail.ProductDetailActivity", mProduct.getSearchParam());

        } else if (viewId == R.id.pd_comment_item_img) {
            jump2CommentPhoto(view, viewId, csID.toString(), testId);
        }else if (viewId == R.id.pd_comment_video_container || viewId == R.id.pd_comment_video_image) {
            //流媒体评价
            //判断是否提示开启wifi
            boolean isRemindNoWifi = CommonUtil.getJdSharedPreferences().getBoolean("is_remind_none_wifi", true);

            // The dialog shows only when a network is up, it is not Wi-Fi and the reminder is on.
            // Confirm opens the viewer and cancel does nothing; in every other case the viewer
            // opens at once.
            if(NetUtils.isNetworkAvailable() && isRemindNoWifi && !NetUtils.isWifi()) {
                WifiDialogHelper.getInstance().showWifiDialog(mContext, new WifiDialogHelper.WifiDialogListener() {
                    @Override
                    public void onCheckedChanged() {

                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        jump2CommentPhoto(view, viewId, finalCsID, finalTestId);
                    }
                });
            } else {
                jump2CommentPhoto(view, viewId, finalCsID, finalTestId);
            }
        } else if (viewId == R.id.pd_comment_user_type && mContext instanceof ProductDetailActivity) {
            LoginUserHelper.getInstance().executeLoginRunnable((ProductDetailActivity) mContext, new Runnable() {
                @Override
                public void run() {
                    // An empty or "0" plusAvailable returns after login with no tracking and no
                    // jump.
                    if (TextUtils.isEmpty(mCommentItemInfo.plusAvailable) || TextUtils.equals(mCommentItemInfo.plusAvailable, USER_TYPE_0)) {
                        return;
                    }
                    //详情页plus领取时的统计
                    ProductDetailUtils.onClick("Productdetail_CommentPLUSIcon",
                            String.valueOf(BusinessCommentFloorContainer.type),
                            "com.jd.lib.productdetail.ProductDetailActivity",
                            mProduct.skuId,
                            mProduct.getSkuTag(),
                            mProduct.getShopId());
                    JumpUtils.jump(mContext, null, mCommentItemInfo.plusAddress);
                }
            });
        }
    }

    final void jump2CommentPhoto(View view, int viewId, String eventParam, String testId){
        // The index comes from the tapped view's tag; views without an Integer tag start the
        // viewer at 0. The "index" extra below is always 0, and the real slot goes in the index
        // argument.
        int index = view != null && view.getTag() instanceof Integer ? (int) view.getTag() : 0;
        JDJSONObject extras = new JDJSONObject();
        extras.put("index", 0);
        extras.put("isNewStyle", 1);
        // The viewer receives only this one review, parsed from its raw jsonString and wrapped in
        // a one-element commentInfos array.
        JDJSONObject jsonObject = JDJSON.parseObject(mCommentItemInfo.jsonString);

        List<Object> info = new ArrayList<>();
        info.add(jsonObject);
        extras.put("commentInfos", new JDJSONArray(info));
        ProductDetailNavigator.gotoPhoto(mContext, index, extras.toJSONString(), mProduct.skuId,
                commentInfo, mProduct.mBasicInfo.strCategoryIds,view);
        // Video ids record the video event; every other view records the picture event.
        if(R.id.pd_comment_video_container == viewId || R.id.pd_comment_video_image == viewId){
            //流媒体 点击统计
            ProductDetailUtils.onClick("Productdetail_CommentVideo", eventParam, "com.jd.lib.productdetail.ProductDetailActivity",
                    mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
        }else{
            //详情页点击评论图片的统计
            ProductDetailUtils.onClick("Productdetail_CommentsPic",eventParam, "com.jd.lib.productdetail.ProductDetailActivity",
                    mProduct.getSearchParam(), mProduct.getSkuTag(),
                    mProduct.getShopId(), "CommentListActivity", null);

        }
    }

    /**
     * Returns the last video view added by showImage, or null if none has ever been added.
     */
    public PDCommentVideoView getVideoView(){
        return mPdCommentVideoView;
    }

    public PdCommentPictureInfo getPdCommentPictureInfo(){
        return  mPdCommentPictureInfo;
    }

    public PdCommentItemInfo getCommentItemInfo() {
        return mCommentItemInfo;
    }
}
