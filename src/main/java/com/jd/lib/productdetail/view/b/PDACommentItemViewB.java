/*
 * Renders one product-review entry on the product detail page and routes taps on it to the review
 * list, the photo viewer or the member page. bindData2View fills the avatar, member badge,
 * purchased attributes, nickname, star rating, text and divider, then calls showImage to build one
 * square thumbnail per picture or video entry. Each thumbnail carries its list position as its
 * view tag, which jump2CommentPhoto reads back to open the viewer at that entry. initView must run
 * before binding because every bind step writes to the views it looks up. Video taps may first
 * pass through a mobile-data warning dialog.
 */
package com.jd.lib.productdetail.view.b;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.jd.lib.productdetail.comment.GradientRatingBarB;
import com.jd.lib.productdetail.comment.VideoPlayer.WifiDialogHelper;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.jd.lib.productdetail.entity.detailcomment.PdCommentItemInfo;
import com.jd.lib.productdetail.entity.detailcomment.PdCommentPictureInfo;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.views.PDBaseLinearView;
import com.jd.lib.productdetail.floor.businessfloors.BusinessCommentFloorContainer;
import com.jd.lib.productdetail.view.PDCommentVideoView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.constant.UserLevel;
import com.weltetia.jdsdk.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class PDACommentItemViewB extends PDBaseLinearView implements View.OnClickListener {
    /**
     * Flag value meaning the user level badge should be shown.
     */
    private final static String IS_SHOW_1 = "1";
    private static final String USER_TYPE_201 = "201";//PLUS会员
    private static final String USER_TYPE_101 = "101";//PLUS会员(链接人用户)
    private static final String USER_TYPE_0 = "0";//非PLUS会员
    /**
     * Spacing between thumbnails in dp, converted to pixels before use.
     */
    private static final int IMAGE_4 = 4;
    /**
     * The item last bound; onClick and jump2CommentPhoto read it, so a click before any bind finds
     * it null.
     */
    PdCommentItemInfo mCommentItemInfo;
    private GradientRatingBarB mRatingBar;
    private TextView mUserName;
    private TextView mCommentContentView;
    private LinearLayout mPicContainer;
    private View mDividerView;
    private JDDisplayImageOptions options;
    private ImageView mUserHeadImg;
    //会员标记
    private ImageView mMemberType;
    private TextView mProductStyle;
    // 包含图片的水平滚动view
    private HorizontalScrollView mScrollView;
    // 当前是否为含视频的评论条目
    public boolean isMediaCommentItem;
    private PDCommentVideoView mPdCommentVideoView;
    /**
     * The last video entry showImage found, together with the view built for it in
     * mPdCommentVideoView.
     */
    private PdCommentPictureInfo mPdCommentPictureInfo;
    /**
     * Review-floor data passed in on bind; supplies the video auto-play switch and is forwarded to
     * the photo viewer.
     */
    private PdCommentInfo commentInfo;

    public PDACommentItemViewB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        // Looks up all child views once; bindData2View depends on these references being set.
        mRatingBar = findViewById(R.id.pd_comment_score);
        mUserHeadImg = findViewById(R.id.pd_comment_user_image);
        mMemberType = findViewById(R.id.pd_comment_user_type);
        mMemberType.setOnClickListener(this);
        // Sizes the rating bar to the star drawable's own height plus one pixel, so the stars are
        // not clipped by the layout's height.
        int actualHeight = getResources().getDrawable(R.drawable.lib_pd_comment_ratingbar_small_progress_5_b).getIntrinsicHeight() + 1;
        ViewGroup.LayoutParams layoutParams = mRatingBar.getLayoutParams();
        layoutParams.height = actualHeight;
        mRatingBar.setLayoutParams(layoutParams);

        mUserName = findViewById(R.id.pd_comment_user_name);
        mCommentContentView = findViewById(R.id.pd_comment_content);
        mPicContainer = findViewById(R.id.pd_comment_pic_container);
        mProductStyle = findViewById(R.id.pd_comment_product_style);
        mScrollView = findViewById(R.id.pd_comment_image_root_view);

        // The picture strip counts as the review body, so a tap between thumbnails opens the
        // review list like a tap on the text.
        mPicContainer.setOnClickListener(this);
        options = JDDisplayImageOptions.createSimple();
        options.resetViewBeforeLoading(false);
        mDividerView = findViewById(R.id.pd_comment_divider);
    }

    @Override
    public void onDestoryView() {
        mRatingBar = null;
        mUserName = null;
        mCommentContentView = null;
        mPicContainer = null;
        mDividerView = null;
    }

    /**
     * Binds one review; a null item hides the whole entry and leaves every view as it was.
     * Position and commentItemIsHidden only decide whether the top divider shows.
     */
    public void bindData2View(PdCommentItemInfo commentItemInfo, PdCommentInfo commentInfo, int position, boolean commentItemIsHidden) {
        if (commentItemInfo == null) {
            setVisibility(View.GONE);
            return;
        }

        this.commentInfo = commentInfo;
        this.mCommentItemInfo = commentItemInfo;
        // 用户头像
        if (!TextUtils.isEmpty(commentItemInfo.userImgUrl)) {
            JDImageUtils.displayImage(commentItemInfo.userImgUrl, mUserHeadImg);
        }

        // PLUS用户显示会员标记
        if (!TextUtils.isEmpty(commentItemInfo.plusAvailable) && (TextUtils.equals(USER_TYPE_201, commentItemInfo.plusAvailable)
                || TextUtils.equals(USER_TYPE_101, commentItemInfo.plusAvailable))) {
            mMemberType.setVisibility(View.VISIBLE);
            if (TextUtils.equals(USER_TYPE_101, commentItemInfo.plusAvailable)) {
                // 链接人dplus会员处理
                if (TextUtils.isEmpty(commentItemInfo.plusLogoId)) {
                    // 无plusLogoId时显示默认的链接人图标
                    mMemberType.setImageResource(R.drawable.lib_pd_plus_linkist);
                } else {
                    // A "101" user with a logo id, like every "201" user, gets the icon resolved
                    // from that id through the unified icon config.
                    JDImageUtils.displayImage(UnIconConfigHelper.getPath4DraweeView(commentItemInfo.plusLogoId), mMemberType, options, false);
                }
            } else if (TextUtils.equals(USER_TYPE_201, commentItemInfo.plusAvailable)) {
                // plus会员处理
                JDImageUtils.displayImage(UnIconConfigHelper.getPath4DraweeView(commentItemInfo.plusLogoId), mMemberType, options, false);
            }
        } else if (TextUtils.equals(mCommentItemInfo.isShowUserLevel, IS_SHOW_1)) {
            mMemberType.setVisibility(View.VISIBLE);
            // Maps the numeric user level to its level type and shows that type's drawable.
            mMemberType.setImageResource(UserLevel.getTypeById(mCommentItemInfo.userLevel).getTumbleResId());
        } else {
            mMemberType.setVisibility(View.GONE);
        }

        // Hidden first and shown only when attributes exist, so a rebind for an item without
        // attributes does not keep the previous item's text.
        mProductStyle.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(commentItemInfo.mProductAttr)) {
            mProductStyle.setVisibility(View.VISIBLE);
            mProductStyle.setText(commentItemInfo.mProductAttr); //购买的属性
        }

        mUserName.setText(commentItemInfo.userNickName);
        // Hidden unless a score string is present; a negative score is drawn as a full five stars,
        // e.g. "-1" shows 5 and "4" shows 4.
        mRatingBar.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(commentItemInfo.commentScore)) {
            float score = Float.parseFloat(commentItemInfo.commentScore);
            mRatingBar.setRating(score < 0 ? 5 : score); // 评分
            mRatingBar.setVisibility(View.VISIBLE);
        }
        getCommentContent(commentItemInfo.commentData);
        showImage(); // 图片状况

        // Only the first entry of a visible list drops its divider; every later entry, and the
        // first one when commentItemIsHidden is true, shows it.
        if (position == 0 && !commentItemIsHidden) {
            mDividerView.setVisibility(View.GONE);
        } else {
            mDividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty content clears the text and attaches no click listener, so the text area is not
     * tappable for that bind.
     */
    private void getCommentContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            mCommentContentView.setText(ProductDetailUtils.formatText(content));
            mCommentContentView.setOnClickListener(this);
        } else {
            mCommentContentView.setText("");
        }
    }

    /**
     * True only when pictureInfoList is non-null and has at least one element; null elements still
     * count.
     */
    private boolean hasImgList() {
        List<PdCommentPictureInfo> list = mCommentItemInfo.pictureInfoList;
        return list != null && !list.isEmpty();
    }


    /**
     * Builds one square picture thumbnail, sized from the pd_space_width_99 dimension, for entry
     * index of size entries.
     */
    private View getImageView(String picUrl, int index, int size) {
        int renderWH = getResources().getDimensionPixelSize(R.dimen.pd_space_width_99);
        SimpleDraweeView img = new SimpleDraweeView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(renderWH, renderWH);
        // Only the last thumbnail has no right margin, e.g. with size 3, indices 0 and 1 get the
        // gap and index 2 does not.
        if (index != size - 1) {
            // 不为最后一个图片设置右边距
            lp.rightMargin = ProductDetailUtils.dp2px(IMAGE_4);
        }

        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setLayoutParams(lp);
        if (options != null) {
            options.setPlaceholder(17);
        }
        JDImageUtils.displayImage(picUrl, img, options, true);
        // The entry index is kept as the tag so the photo viewer opens at this picture; the shared
        // id routes the tap to jump2CommentPhoto.
        img.setTag(index);
        img.setId(R.id.pd_comment_item_img);
        img.setOnClickListener(this);
        return img;
    }

    /**
     * 将视频信息封装成View
     */
    private PDCommentVideoView getVideoView(PdCommentPictureInfo pdCommentPictureInfo) {
        // Inflates the video layout and gives it the product, the duration, the cover URL, the
        // media id and the floor's auto-play switch; commentInfo must be non-null here.
        PDCommentVideoView videoView = (PDCommentVideoView) ImageUtil.inflate(mContext, R.layout.lib_pd_comment_video, null);
        videoView.initParamData(mProduct);
        videoView.bindData2View(pdCommentPictureInfo.mediaLength, pdCommentPictureInfo.picURL, pdCommentPictureInfo.mediaId, commentInfo.isVideoAutoPlaySwitch());
        if (videoView.mVideoImage != null) {
            // Both the cover image and the container forward taps to onClick, which treats either
            // id as a video tap.
            videoView.mVideoImage.setOnClickListener(this);
        }
        videoView.setOnClickListener(this);
        return videoView;
    }

    protected void showImage() {
        isMediaCommentItem = false;
        // Clears the thumbnails of the previous bind before rebuilding the strip.
        mPicContainer.removeAllViews();
        if (hasImgList()) {
            int imgCount = mCommentItemInfo.pictureInfoList.size();
            for (int i = 0; i < imgCount; i++) {
                PdCommentPictureInfo pictureInfo = mCommentItemInfo.pictureInfoList.get(i);
                if (null != pictureInfo) {
                    View tempView = null;
                    // Media type "1" is a picture and "2" a video; entries of any other type and
                    // null entries add nothing but keep their index, so tags still match list
                    // positions.
                    if (TextUtils.equals("1", pictureInfo.mediaType)) {
                        tempView = getImageView(pictureInfo.picURL, i, imgCount);
                        tempView.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals("2", pictureInfo.mediaType)) {
                        // 设定当前为含视频的评论条目
                        isMediaCommentItem = true;
                        mPdCommentPictureInfo = pictureInfo;
                        PDCommentVideoView tmpVideoView = getVideoView(pictureInfo);
                        int renderWH = getResources().getDimensionPixelSize(R.dimen.pd_space_width_99);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(renderWH, renderWH);
                        // Same margin rule as pictures; a single video gets no margin because its
                        // index is already the last.
                        if (imgCount > 1 && i != imgCount - 1) {
                            // 不为最后一个图片设置右边距
                            lp.rightMargin = ProductDetailUtils.dp2px(IMAGE_4);
                        }
                        // Both the container and the cover image carry the index, since either can
                        // be the tapped view.
                        tmpVideoView.setTag(i);
                        if (tmpVideoView.mVideoImage != null) {
                            tmpVideoView.mVideoImage.setTag(i);
                        }
                        mPicContainer.addView(tmpVideoView, lp);
                        mPdCommentVideoView = tmpVideoView;
                        // The video view is already added with its layout params, so the shared
                        // add for pictures below is skipped.
                        continue;
                    }
                    if (tempView != null) {
                        mPicContainer.addView(tempView);
                    }
                }
            }
            // The strip is shown whenever the list is non-empty, even if no entry produced a view.
            mScrollView.setVisibility(View.VISIBLE);
        } else {
            mScrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(final View v) {
        // Builds the tracking parameter as position_commentId_testId_floorType; e.g. position 3,
        // comment 42, no test id and type 1 give "3_42__1".
        final int id = v.getId();
        final StringBuilder builder = new StringBuilder();
        if (null != mCommentItemInfo) {
            builder.append(mCommentItemInfo.mCurPosition).append("_").append(String.valueOf(mCommentItemInfo.commentId));
        }
        final String algTrace;
        if (mCommentItemInfo != null && !TextUtils.isEmpty(mCommentItemInfo.testId)) {
            algTrace = mCommentItemInfo.testId;
        } else {
            algTrace = "";
        }
        builder.append("_").append(algTrace);
        builder.append("_").append(String.valueOf(BusinessCommentFloorContainer.type));
        // A tap on the text, the picture strip or the item layout sends the event that opens the
        // review list and records a click.
        if (R.id.pd_comment_content == id || R.id.pd_comment_pic_container == id || R.id.pd_comment_layout == id) { // 点击内容或图片容器
            EventBusHelper.forKey(mManagerKey).sendEvent("pd_ProductDetailActivity",
                    "pd_ProductDetailActivity_tocCommentPage", 0);
            ProductDetailUtils.onClick("Productdetail_Comments", builder.toString(),
                    ProductDetailActivity.class.getName(), mProduct.getSearchParam());
        } else if (R.id.pd_comment_item_img == id) {
            jump2CommentPhoto(v, id, builder.toString(), algTrace);
        } else if (R.id.pd_comment_video_container == id || R.id.pd_comment_video_image == id) {
            // 视频播放
            // 非wifi网络下是否需要提醒用户
            boolean isRemindNoneWiFi = CommonUtil.getJdSharedPreferences().getBoolean("is_remind_none_wifi", true);
            // The warning appears only on an available non-Wi-Fi network with the reminder on; on
            // Wi-Fi, with no network or with the reminder off, the viewer opens at once.
            if (NetUtils.isNetworkAvailable() && isRemindNoneWiFi && !NetUtils.isWifi()) {
                // 通知用户
                WifiDialogHelper.getInstance().showWifiDialog(mContext, new WifiDialogHelper.WifiDialogListener() {


                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void onCheckedChanged() {

                    }

                    @Override
                    public void confirm() {
                        // Only confirming continues to the viewer; cancelling leaves the user on
                        // the page.
                        jump2CommentPhoto(v, id, builder.toString(), algTrace);
                    }
                });
            } else {
                // 跳转到图片查看大图界面
                jump2CommentPhoto(v, id, builder.toString(), algTrace);
            }
        } else if (R.id.pd_comment_user_type == id && mContext instanceof ProductDetailActivity) {
            // 用户类型点击
            LoginUserHelper.getInstance().executeLoginRunnable((ProductDetailActivity) mContext, new Runnable() {
                @Override
                public void run() {
                    // Runs after the login requirement is met and opens the member address only
                    // for users whose plusAvailable is non-empty and not "0".
                    if (!TextUtils.isEmpty(mCommentItemInfo.plusAvailable) && !TextUtils.equals(mCommentItemInfo.plusAvailable, USER_TYPE_0)) {
                        ProductDetailUtils.onClick("Productdetail_CommentPLUSIcon", String.valueOf(BusinessCommentFloorContainer.type),
                                ProductDetailActivity.class.getName(), mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
                        JumpUtils.jump(mContext, null, mCommentItemInfo.plusAddress);
                    }
                }
            });
        }
    }

    /**
     * 到图片查看大图界面
     *
     * @param v       点击的View
     * @param id      点击控件的ID
     * @param paramId 埋点参数
     */
    final void jump2CommentPhoto(View v, final int id, String paramId, String algTrace) {
        int index = 0;
        if (null != v && v.getTag() instanceof Integer) {
            index = (Integer) v.getTag();
        }

        // The payload wraps this single review, parsed from its raw JSON string, in a one-element
        // "commentInfos" array; its "index" is always 0, while the tapped index is passed as its
        // own argument.
        JDJSONObject obj = new JDJSONObject();
        obj.put("index", 0);
        obj.put("isNewStyle", 1);
        JDJSONObject item = JDJSON.parseObject(mCommentItemInfo.jsonString);
        List<Object> commentInfoList = new ArrayList<>();
        commentInfoList.add(item);
        obj.put("commentInfos", new JDJSONArray(commentInfoList));

        ProductDetailNavigator.gotoPhoto(mContext, index, obj.toJSONString(), mProduct.skuId, commentInfo, mProduct.mBasicInfo.strCategoryIds, v);

        // A video id here, from the container or the cover image, records a video click; any other
        // id records a picture click.
        if (R.id.pd_comment_video_container == id || R.id.pd_comment_video_image == id) {
            ProductDetailUtils.onClick("Productdetail_CommentVideo", paramId,
                    ProductDetailActivity.class.getName(), mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
        } else {
            ProductDetailUtils.onClick("Productdetail_CommentsPic", paramId,
                    ProductDetailActivity.class.getName(), mProduct.getSearchParam(), mProduct.getSkuTag(), mProduct.getShopId(),
                    "CommentListActivity", null);
        }
    }

    /**
     * Returns the last video view built by showImage, or null if none was built.
     */
    public PDCommentVideoView getVideoView() {
        return mPdCommentVideoView;
    }

    public PdCommentPictureInfo getPdCommentPictureInfo() {
        return mPdCommentPictureInfo;
    }

    public PdCommentItemInfo getCommentItemInfo() {
        return mCommentItemInfo;
    }

    /**
     * False before initView has run or whenever the attributes label is hidden.
     */
    public boolean getProductStyleVisible() {
        return mProductStyle != null && mProductStyle.getVisibility() == View.VISIBLE;
    }

}
