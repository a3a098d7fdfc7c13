/*
 * Shows one video comment in the product-detail comment area: avatar, member badge, product
 * attribute, star score, formatted text and a video thumbnail. It turns clicks into video
 * playback, a member page or the full comment list. initView caches every child view, including
 * the video view found by its container id. bindData2View relies on those views and stores the
 * bound PDCommentVideoItemInfo in mCommentVideoItem for onClick and the getters. The row, the
 * badge and the video view all share onClick, which dispatches on view id and reports a tracking
 * string built from the stored item.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.comment.GradientRatingBarB;
import com.jd.lib.productdetail.core.entitys.detailcomment.PDCommentVideoItemInfo;
import com.jd.lib.productdetail.entity.detailcomment.PdCommentPictureInfo;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.PdVideoLauncher;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.core.views.PDBaseLinearView;
import com.jd.lib.productdetail.floor.businessfloors.BusinessCommentFloorContainer;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.ui.JDCircleImageView;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.constant.UserLevel;

public class PDACommentVideoItemViewB extends PDBaseLinearView implements View.OnClickListener {

    /**
     * Codes compared with the item's plusAvailable and isShowUserLevel strings: only 101 and 201
     * show a plus badge, and a badge click opens plusAddress for any nonempty value other than 0.
     */
    private static final String USER_TYPE_0 = "0";
    private static final String USER_TYPE_101 = "101";
    private static final String USER_TYPE_201 = "201";
    private static final String IS_SHOW_1 = "1";
    /**
     * Shared by avatar and badge loads; initView sets it not to reset the target view before a
     * load.
     */
    private JDDisplayImageOptions options;
    /**
     * Last bound item; null until the first non-null bind, and a later null bind leaves it as it
     * was.
     */
    PDCommentVideoItemInfo mCommentVideoItem;
    private GradientRatingBarB mRatingBar;
    private ImageView mUserHeadImg;
    private ImageView mMemberType;
    private TextView mUserName;
    private TextView mCommentContentView;
    public FrameLayout mCommentVideoContainer;
    private PDCommentVideoView pdCommentVideoView; //视频view

    private TextView mProductStyle;

    public PDACommentVideoItemViewB(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void initView() {
        mRatingBar = (GradientRatingBarB) findViewById(R.id.pd_comment_score);
        mUserHeadImg = (JDCircleImageView) findViewById(R.id.pd_comment_user_image);
        mMemberType = (SimpleDraweeView) findViewById(R.id.pd_comment_user_type);
        mMemberType.setOnClickListener(this);
        // Clicks on the row itself reach onClick; unless its id is a video or badge id, they take
        // the comment-list branch.
        setOnClickListener(this);
        // Sets the rating bar's height to the intrinsic height of this variant's progress drawable
        // plus one pixel, e.g. 24 px gives 25 px.
        int imageHeight = getResources().getDrawable(R.drawable.lib_pd_comment_ratingbar_small_progress_5_b).getIntrinsicHeight() + 1;
        ViewGroup.LayoutParams params = mRatingBar.getLayoutParams();
        params.height = imageHeight;
        mRatingBar.setLayoutParams(params);
        mUserName = (TextView) findViewById(R.id.pd_comment_user_name);
        mCommentContentView = (TextView) findViewById(R.id.pd_comment_content);
        mProductStyle = (TextView) findViewById(R.id.pd_comment_product_style);
        options = JDDisplayImageOptions.createSimple();
        options.resetViewBeforeLoading(false);
        // The video view is looked up by the container id, so its own clicks match the video
        // branch of onClick.
        pdCommentVideoView = (PDCommentVideoView) findViewById(R.id.pd_comment_video_container);
    }

    /**
     * bindData2View must not run after this, since it dereferences the rating bar and text views
     * cleared here.
     */
    @Override
    public void onDestoryView() {
        mRatingBar = null;
        mUserName = null;
        mCommentContentView = null;
        mCommentVideoContainer = null;
    }

    /**
     * Fills every child view from info; isRelatedSkuComment is only passed on to the video view.
     */
    public void bindData2View(PDCommentVideoItemInfo info, boolean isRelatedSkuComment) {
        // A null item hides the row; a later non-null bind does not set it visible again, so the
        // caller must show it.
        if (info == null) {
            setVisibility(View.GONE);
            return;
        }
        mCommentVideoItem = info;
        // The avatar is loaded only for a nonempty URL; otherwise the previous image stays.
        if (!TextUtils.isEmpty(info.userImgUrl)) {
            JDImageUtils.displayImage(info.userImgUrl, mUserHeadImg, options, false);
        }
        //PLUS会员标识处理
        if (!TextUtils.isEmpty(info.plusAvailable) && (TextUtils.equals(USER_TYPE_201, info.plusAvailable) || TextUtils.equals(USER_TYPE_101, info.plusAvailable))) {
            // Plus codes take priority over user level: 101 uses the configured logo when
            // plusLogoId is set and a bundled drawable otherwise, while 201 always loads the path
            // built from plusLogoId.
            mMemberType.setVisibility(View.VISIBLE);
            if (TextUtils.equals(USER_TYPE_101, info.plusAvailable)) {
                if (!TextUtils.isEmpty(info.plusLogoId)) {
                    JDImageUtils.displayImage(UnIconConfigHelper.getPath4DraweeView(info.plusLogoId), mMemberType, options, false);
                } else {
                    mMemberType.setImageResource(R.drawable.lib_pd_plus_linkist);
                }
            } else if (TextUtils.equals(USER_TYPE_201, info.plusAvailable)) {
                // 新式样，图标取自uniconfig
                JDImageUtils.displayImage(UnIconConfigHelper.getPath4DraweeView(info.plusLogoId), mMemberType, options, false);
            }
        } else {
            // Without a plus code, the badge shows the user-level icon only when isShowUserLevel
            // is exactly "1"; any other value, null included, hides it.
            if (TextUtils.equals(mCommentVideoItem.isShowUserLevel, IS_SHOW_1)) {
                mMemberType.setVisibility(View.VISIBLE);
                mMemberType.setImageResource(UserLevel.getTypeById(mCommentVideoItem.userLevel).getTumbleResId());
            } else {
                mMemberType.setVisibility(GONE);
            }
        }
        //商品属性显示
        mProductStyle.setVisibility(View.GONE);
        // The attribute line is hidden first, so a row rebound without mProductAttr does not keep
        // the earlier text.
        if (!TextUtils.isEmpty(info.mProductAttr)) {
            mProductStyle.setVisibility(View.VISIBLE);
            mProductStyle.setText(info.mProductAttr);
        }

        mUserName.setText(info.userNickName);
        // The bar stays hidden for an empty score; a negative score is shown as 5, e.g. "-1" gives
        // five stars while "3.5" shows 3.5.
        mRatingBar.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(info.commentScore)) {
            float mRating = Float.parseFloat(info.commentScore);
            if(mRating < 0){
                mRating = 5;
            }
            mRatingBar.setRating(mRating);
            mRatingBar.setVisibility(View.VISIBLE);
        }
        getCommentContent(info.commentData);
        showCommentVideoView(info, isRelatedSkuComment);
    }

    /**
     * 设置评论内容
     */
    private void getCommentContent(String content) {
        // Empty content clears the text, so a rebound row never shows the previous comment.
        if (!TextUtils.isEmpty(content)) {
            mCommentContentView.setText(ProductDetailUtils.formatCommentText(content));
        } else {
            mCommentContentView.setText("");
        }

    }

    /**
     * Binds duration and large cover URL to the video view cached in initView, and routes clicks
     * on it and its image to onClick.
     */
    private void showCommentVideoView(PDCommentVideoItemInfo info, boolean isRelatedSkuComment) {
        //初始化信息，关联对象
        pdCommentVideoView.initParamData(mProduct);
        //设置播放信息
        pdCommentVideoView.bindData2View(info.videoTime, info.largeVideoImgUrl, null, isRelatedSkuComment);
        //设置点击事件
        pdCommentVideoView.setOnClickListener(this);
        // mVideoImage may be null, so it gets a listener only when present.
        if (pdCommentVideoView.mVideoImage != null) {
            pdCommentVideoView.mVideoImage.setOnClickListener(this);
        }
    }

    /**
     * Does nothing until an item is bound; otherwise it picks an action by the clicked view's id.
     */
    @Override
    public void onClick(View v) {

        if (mCommentVideoItem != null) {
            int id = v.getId();
            // The tracking string joins position, comment id, test id and floor type with
            // underscores; e.g. position 3, comment 8801, no test id and type 1 give 3_8801__1.
            String testIdEx="";
            if (mCommentVideoItem != null && !TextUtils.isEmpty(mCommentVideoItem.testId)) {
                testIdEx = mCommentVideoItem.testId;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(mCommentVideoItem.mCurPosition);
            sb.append("_");
            sb.append(mCommentVideoItem.commentId);
            sb.append("_");
            sb.append(testIdEx);
            sb.append("_");
            sb.append(String.valueOf(BusinessCommentFloorContainer.type));
            // Video container or cover click: tracks with the product sku, then opens the player
            // with the item's sku and cover URL.
            if(R.id.pd_comment_video_container == id || R.id.pd_comment_video_image == id){
                ProductDetailUtils.onClick("Productdetail_CommentVideo", sb.toString(), "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId);
                new PdVideoLauncher(mContext).launch(mCommentVideoItem.sku, mCommentVideoItem.largeVideoImgUrl);
            }else if(R.id.pd_comment_user_type == id){
                //Plus会员的点击增加login
                if (mContext instanceof ProductDetailActivity) {
                    // The badge reacts only inside ProductDetailActivity; the runnable goes
                    // through LoginUserHelper and opens plusAddress unless plusAvailable is empty
                    // or "0".
                    ProductDetailActivity activity = (ProductDetailActivity) mContext;
                    LoginUserHelper.getInstance().executeLoginRunnable(activity, new Runnable() {
                        @Override
                        public void run() {
                            //给plus会员这几个类型的评论用户添加点击事件
                            if (!TextUtils.isEmpty(mCommentVideoItem.plusAvailable) && !TextUtils.equals(mCommentVideoItem.plusAvailable, USER_TYPE_0)) {
                                JumpUtils.jump(mContext, null, mCommentVideoItem.plusAddress);
                            }
                        }
                    });
                }
            }else{
                // Any other id, the row included: posts the open-comment-page event on this page's
                // event bus and tracks with the product's search parameter.
                EventBusHelper.getInstance(mManagerKey).post("pd_ProductDetailActivity", "pd_ProductDetailActivity_tocCommentPage", 0);
                ProductDetailUtils.onClick("Productdetail_Comments", sb.toString(),
                        "com.jd.lib.productdetail.ProductDetailActivity", mProduct.getSearchParam());
            }
        }
    }

    public PDCommentVideoView getVideoView() {
        return pdCommentVideoView;
    }

    /**
     * Builds a new picture info from the bound item's play address, duration and cover URL;
     * returns null when nothing is bound.
     */
    public PdCommentPictureInfo getPdCommentPictureInfo() {
        if (mCommentVideoItem != null) {
            PdCommentPictureInfo pdCommentPictureInfo = new PdCommentPictureInfo();
            pdCommentPictureInfo.videoPlayAddress = mCommentVideoItem.videoPlayAddress;
            pdCommentPictureInfo.mediaLength = mCommentVideoItem.videoTime;
            pdCommentPictureInfo.picURL = mCommentVideoItem.largeVideoImgUrl;
            return pdCommentPictureInfo;
        }
        return null;
    }

    public PDCommentVideoItemInfo getCommentViewInfo() {
        return mCommentVideoItem;
    }

}
