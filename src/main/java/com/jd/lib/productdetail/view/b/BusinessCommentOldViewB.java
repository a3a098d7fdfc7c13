/*
 * Binds one comment-section payload to an already inflated floor layout and runs optional
 * auto-play of a comment video inside it. The owner calls initView with the root view, supplies
 * context through setPruduct and setBusinessData, then calls bindData2View. That fills the title,
 * count, good-rate, tag row, comment list and the discuss and consult buttons. While the list is
 * built, video-capable item views are recorded in mVideoViewList; scroll-idle events from the
 * event bus then pick a visible video and hand it to a VideoPlayerController created on first use.
 * Exposure events go through the floor container's runOnAttachToWindow, and the pause, detach and
 * destroy hooks release the shared controller.
 */
package com.jd.lib.productdetail.view.b;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.BuyAskListActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.jd.lib.productdetail.comment.VideoPlayer.VideoPlayerController;
import com.jd.lib.productdetail.core.event.EventMessage;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.detailcomment.PDCommentVideoItemInfo;
import com.jd.lib.productdetail.core.entitys.detailcomment.PDCommentVideoUrlInfo;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.jd.lib.productdetail.entity.detailcomment.PdCommentItemInfo;
import com.jd.lib.productdetail.entity.detailcomment.PdCommentPictureInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBasicInfo;
import com.jd.lib.productdetail.core.exposure.PDExposureEvent;
import com.jd.lib.productdetail.core.exposure.PDExposureManager;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.AppJumpHelper;
import com.jd.lib.productdetail.core.utils.BiManager;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.core.utils.PdVideoLauncher;
import com.jd.lib.productdetail.core.views.PDBaseLinearView;
import com.jd.lib.productdetail.floor.businessfloors.B.BusinessCommentFloorContainerB;
import com.jd.lib.productdetail.floor.businessfloors.BusinessCommentFloorContainer;
import com.jd.lib.productdetail.view.PDACommentVideoItemViewB;
import com.jd.lib.productdetail.view.PDCommentVideoView;
import com.jd.lib.productdetail.view.PdCommentLabelFlowLayout;
import com.weltetia.common.deeplinkhelper.VideoPlayerDeepLinkHelper;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDSettingUtils;
import com.weltetia.common.widget.videosmallwindow.SmallWindowManager;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.jdsdk.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the good-comment row and both buttons. It is not itself a View:
 * it holds the views it finds under mRootView and touches them only after initView.
 */
public class BusinessCommentOldViewB implements View.OnClickListener {

    /**
     * Page name passed with the tracking calls made from this class.
     */
    private final static String CLASS_NAME = "com.jd.lib.productdetail.ProductDetailActivity";
    /**
     * Sentinel for mVideoPosition meaning no video is chosen; isPlaying, preparePlay and the
     * controller's onStop callback all rely on it.
     */
    private static final int DEFAULT_POSITION = -1;
    protected Context mContext;
    /**
     * Set by onDestroyView; once true, bus events and jump2Photo are ignored.
     */
    protected boolean mIsDestroy;
    /**
     * 子视图部分
     */
    protected View mRootView;
    protected WareBasicInfo mBasicInfo;
    protected String mCategoryIds;
    public ProductDetailEntity mProduct;
    protected PDMtaEntity mMtaEntity;
    //商品评论数据
    protected PdCommentInfo mPdCommentInfo;
    /**
     * Set in getCommentListView when the header video item or any comment item carries media;
     * canPlayVideo refuses auto-play while it is false.
     */
    boolean isContainsMedia = false;
    /**
     * Consult button mode: this value sends clicks to bookCommentInfo.openApp, while "1" opens
     * BuyAskListActivity. showConsultBtn writes mConsultBtnType and onClick reads it.
     */
    private static final String CONSULT_BTN_TYPE = "2";
    String mConsultBtnType;

    /**
     * 视图
     */
    private TextView mTitleView; // 商品评论
    private TextView mCountTextView; // 评论数量
    private TextView mGoodCommentRateView; // 好评率
    private LinearLayout mCommentListContainer; // 评论视图
    private RelativeLayout mGoodCommentlayout; // 全部评论查看按钮
    private LinearLayout mBtnLayout; //讨论和咨询按钮容器
    private TextView mDiscussBtn; //讨论按钮
    private PdCommentLabelFlowLayout mGroupContainer;   //评论标签listview
    private TextView mConsultBtn; //咨询按钮
    /**
     * An allCntStr equal to this string is not shown as a count.
     */
    private static final String STRING_ZERO = "0";
    private int commentStyle;
    private PDCommentVideoItemInfo mPdCommentVideoItemInfo;
    /**
     * This flag and the next are filled on the first canPlayVideo call that has a payload and then
     * kept for the life of this object, so later calls reuse the first values.
     */
    private Boolean mMySettingWifiVideoAutoPlay;  //本地设置里无线网自动播放
    private Boolean mVideoAutoPlaySwitch;  //服务器返回是否自动播放

    /*******自动播放所添加*****/
    List<Object> mVideoViewList = null; //评论中的视频列表
    /**
     * Created once by preparePlay and kept after every release call; the same instance is set up
     * again for each new start. mVideoViewList above holds the item views that may play, in the
     * order getCommentListView added them.
     */
    private VideoPlayerController mCommentVideoComponent = null;
    private PdCommentItemInfo mCommentItemInfo;
    /**
     * Recomputed on every isVideoVisitable call; the field only keeps the last value.
     */
    private int statusBarHeight = 0;
    /**
     * A 50dp band treated as covered by the page header when judging visibility. It is subtracted
     * at both the top and the bottom of the screen.
     */
    private final int HEADER_HEIGHT = ProductDetailUtils.dip2px(50);
    /**
     * Captured once when the object is created.
     */
    private final int SCREEN_HEIGHT = ProductDetailUtils.getScreenHeight();
    /**
     * Index into mVideoViewList of the item chosen for playback, or DEFAULT_POSITION when none is
     * chosen.
     */
    int mVideoPosition = DEFAULT_POSITION;
    /*******自动播放所添加*****/

    PDFloorData mFloorData;
    private int mType;
    protected BusinessCommentFloorContainerB businessCommentFloorContainer;

    /**
     * Registers on the event bus at once, so onDestroyView must run to unregister. Incoming events
     * are still filtered by mFloorData.mManageKey.
     */
    public BusinessCommentOldViewB(BusinessCommentFloorContainerB businessCommentFloorContainer, Context context, PDFloorData floorData, int type) {
        mContext = context;
        mFloorData = floorData;
        mType = type;
        this.businessCommentFloorContainer = businessCommentFloorContainer;

        EventBusHelper.getEventBus().register(this);
    }

    /**
     * Sets the destroy flag before unregistering, so any event still being delivered is dropped.
     * It then clears several view references and the payload, and releases the player.
     */
    public void onDestroyView() {
        setIsDestory(true);
        EventBusHelper.getEventBus().unregister(this);
        mGoodCommentRateView = null;
        mCommentListContainer = null;
        mGoodCommentlayout = null;
        mDiscussBtn = null;
        mConsultBtn = null;
        mPdCommentInfo = null;
        if (mCommentVideoComponent != null) {
            mCommentVideoComponent.release();
        }
    }

    /**
     * Must run before bindData2View, because the bind methods use the title, count, list and
     * button views without null checks. A null rootView leaves every view field null.
     */
    public void initView(View rootView) {
        if (rootView != null) {
            this.mRootView = rootView;
            mTitleView = (TextView) findViewById(R.id.pd_comment_title);
            mCountTextView = (TextView) findViewById(R.id.pd_comment_title_num);
            mGoodCommentRateView = (TextView) findViewById(R.id.pd_comment_goodper);
            mCommentListContainer = (LinearLayout) findViewById(R.id.pd_comment_list_layout);
            mGoodCommentlayout = (RelativeLayout) findViewById(R.id.pd_good_comment_layout);
            mGoodCommentlayout.setOnClickListener(this);
            mDiscussBtn = (TextView) findViewById(R.id.pd_comment_left_btn);
            mDiscussBtn.setOnClickListener(this);
            mConsultBtn = (TextView) findViewById(R.id.pd_comment_right_btn);
            mConsultBtn.setOnClickListener(this);
            mBtnLayout = (LinearLayout) findViewById(R.id.pd_comment_btn_layout);
            mGroupContainer = (PdCommentLabelFlowLayout) findViewById(R.id.pd_comment_label_container);

            //标签行距间距
            if (mGroupContainer != null) {
                // 12dp is used for both gaps between tags. The one-row limit keeps the tag strip
                // to a single line.
                final int dierval = ProductDetailUtils.dip2px(12);
                mGroupContainer.setSpace(dierval, dierval);
                mGroupContainer.setMaxRows(1);
            }

            //设置圆角背景
            if (mRootView != null) {
                // Gives the whole floor a rounded white background from the shared helper.
                LayerDrawable ld = ProductDetailUtils.getRoundBackground(true, false, Color.parseColor("#ffffff"));
                ViewCompat.setBackground(mRootView, ld);
            }
        }
    }

    /**
     * Only valid once initView has set mRootView.
     */
    protected View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    /**
     * 自动播放需要设置的方法
     */
    public void onDetachFromWindow() {
        // Releases playback when the floor leaves the window. This method does not change
        // mVideoPosition itself.
        if (mCommentVideoComponent != null) {
            mCommentVideoComponent.release();
        }
    }

    /**
     * Called on scroll idle. It returns early when auto-play is not allowed, there is no comment
     * or candidate view, or the current video is still visible and active. Otherwise it scans
     * mVideoViewList for a visible item with a play address. A header video item takes whatever
     * index it is visible at, while a plain comment item takes the slot only if nothing is chosen
     * yet. Since the header is added first, a visible header wins; otherwise the first visible
     * comment item does.
     */
    private void isPlayCommentVideo() {
        // 不能自动播放的情况，直接返回
        if (!canPlayVideo() || (mPdCommentInfo == null || mPdCommentInfo.commentInfoList == null || mPdCommentInfo.commentInfoList.isEmpty() || mVideoViewList == null || mVideoViewList.size() <= 0)
                || isPlaying()) {
            return;
        }
        // Reset before the scan so an index from an earlier choice never survives into this one.
        mVideoPosition = DEFAULT_POSITION;

        for (int i = 0; i < mVideoViewList.size(); i++) {
            if (mVideoViewList.get(i) instanceof PDACommentVideoItemViewB) {
                PDACommentVideoItemViewB itemView = (PDACommentVideoItemViewB) mVideoViewList.get(i);
                PdCommentPictureInfo pdCommentPictureInfo = itemView.getPdCommentPictureInfo();
                PDCommentVideoView pdCommentVideoView = itemView.getVideoView();
                //最上面
                if (pdCommentPictureInfo != null && !TextUtils.isEmpty(pdCommentPictureInfo.videoPlayAddress) && pdCommentVideoView != null) {
                    boolean isCommentVisibility = isVideoVisitable(pdCommentVideoView);
                    if (isCommentVisibility) {
                        mVideoPosition = i;
                    }
                }
            } else if (mVideoViewList.get(i) instanceof PDACommentItemViewB) {
                PDACommentItemViewB itemView = (PDACommentItemViewB) mVideoViewList.get(i);
                PDCommentVideoView pdCommentVideoView = itemView.getVideoView();
                PdCommentPictureInfo pdCommentPictureInfo = itemView.getPdCommentPictureInfo();
                if (pdCommentPictureInfo != null && !TextUtils.isEmpty(pdCommentPictureInfo.videoPlayAddress) && pdCommentVideoView != null) {
                    boolean isCommentVisibility = isVideoVisitable(pdCommentVideoView);
                    if (isCommentVisibility && mVideoPosition == DEFAULT_POSITION) {
                        mVideoPosition = i;
                    }
                }
            }
        }

        //表示可以自动播放
        if (mVideoPosition != DEFAULT_POSITION) {
            // Reached only when some candidate was on screen during the scan.
            preparePlay();
        }
    }

    /**
     * Besides answering, this pauses the chosen video when its item has scrolled out of view, and
     * then returns false so the caller rescans. It returns true only when the chosen item is still
     * visible and the controller reports it is active.
     */
    private boolean isPlaying() {
        boolean isPlaying = false;
        if (mVideoPosition != DEFAULT_POSITION && mCommentVideoComponent != null && mVideoViewList != null) {
            //自动播放
            boolean isActive = mCommentVideoComponent.isActive();
            // Bounds check against the list, which may have been rebuilt since the index was
            // chosen.
            if (mVideoViewList.size() > mVideoPosition && mVideoViewList.get(mVideoPosition) != null) {
                PDBaseLinearView tmpItemView = getCommentItemView(mVideoViewList.get(mVideoPosition));
                if (tmpItemView != null) {
                    //不可见时暂停
                    boolean visitable = isVideoVisitable(tmpItemView);
                    if (!visitable) {
                        mCommentVideoComponent.pause();
                    } else if (isActive) {
                        isPlaying = true;
                    }
                }
            }
        }
        return isPlaying;
    }

    /**
     * Product used to set up item views, track tag clicks and open the photo page; set it before
     * bindData2View so new item views receive it.
     */
    public void setPruduct(ProductDetailEntity product) {
        this.mProduct = product;
    }

    /**
     * Tracking entity, basic ware info and category ids. The basic info supplies the skuId for the
     * player, the consult page and the video-URL event.
     */
    public void setBusinessData(PDMtaEntity mtaEntity, WareBasicInfo basicInfo, String categoryIds) {
        this.mMtaEntity = mtaEntity;
        this.mCategoryIds = categoryIds;
        this.mBasicInfo = basicInfo;
    }

    /**
     * Also set to true by onDestroyView; the flag blocks bus handling and jump2Photo.
     */
    public void setIsDestory(boolean isDestroy) {
        this.mIsDestroy = isDestroy;
    }

    /**
     * 停止评论视频播放
     */
    public void onPause() {
        // Stops comment video playback when the page pauses, using the same release as detach and
        // destroy.
        if (mCommentVideoComponent != null) {
            mCommentVideoComponent.release();
        }
    }

    /**
     * 获取评论item视图
     */
    final PDBaseLinearView getCommentItemView(Object item) {
        // Narrows a list element to one of the two item view types; anything else yields null.
        if (item instanceof PDACommentVideoItemViewB) {
            return (PDACommentVideoItemViewB) item;
        } else if (item instanceof PDACommentItemViewB) {
            return (PDACommentItemViewB) item;
        } else {
            return null;
        }
    }

    /**
     * 准备播放
     */
    final void preparePlay() {
        // Expects mVideoPosition to be an index just chosen by isPlayCommentVideo. The controller
        // is created only when mBasicInfo is present, because its constructor needs the skuId.
        if (mVideoViewList != null && mVideoViewList.size() > mVideoPosition) {
            if (mCommentVideoComponent == null && mBasicInfo != null) {
                // The callback is attached once, together with the controller, and is reused for
                // every later item.
                mCommentVideoComponent = new VideoPlayerController(mContext, mBasicInfo.skuId);
                mCommentVideoComponent.setCallback(new VideoPlayerController.Callback() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onLoadingStart() {

                    }

                    @Override
                    public void onLoadingEnd() {

                    }

                    @Override
                    public void onLoadingError() {

                    }

                    @Override
                    public void onPlaying() {

                    }

                    @Override
                    public void onPaused() {

                    }

                    @Override
                    public void onImgClick() {
                        jump2Photo();
                    }

                    @Override
                    public void onReplay() {

                    }

                    // Clearing the index makes isPlaying return false, so the next scroll-idle
                    // scan chooses a video afresh.
                    @Override
                    public void onStop() {
                        //重置播放位置
                        mVideoPosition = DEFAULT_POSITION;
                    }
                });
            }
            // Both branches pass the item's picture info and inner video view; the item type only
            // decides which getters are called.
            PDBaseLinearView itemView = getCommentItemView(mVideoViewList.get(mVideoPosition));//获取视频item
            if (itemView != null) {
                if (itemView instanceof PDACommentVideoItemViewB) {
                    PDACommentVideoItemViewB tmpItemView = (PDACommentVideoItemViewB) itemView;
                    if (mCommentVideoComponent != null) {
                        mCommentVideoComponent.setVideoInfo(tmpItemView.getPdCommentPictureInfo(), tmpItemView.getVideoView());
                    }
                } else if (itemView instanceof PDACommentItemViewB) {
                    PDACommentItemViewB tmpItemView = (PDACommentItemViewB) itemView;
                    if (mCommentVideoComponent != null) {
                        mCommentVideoComponent.setVideoInfo(tmpItemView.getPdCommentPictureInfo(), tmpItemView.getVideoView());
                    }
                }
                if (mCommentVideoComponent != null) {
                    mCommentVideoComponent.setPosition(mVideoPosition);
                    // Position, setup and start run in this order on every play, because the one
                    // controller is reused across items and after release.
                    mCommentVideoComponent.setup();
                    mCommentVideoComponent.start();
                }

                if (mMtaEntity != null) {
                    // 视频自动播放 埋点
                    ProductDetailUtils.onClick("Productdetail_CommentsVideoAutoPlay", String.valueOf(BusinessCommentFloorContainer.type), CLASS_NAME, mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
                }
            }
        }
    }

    /**
     * 播放过程中点击跳转到图片界面
     */
    final void jump2Photo() {
        // Runs when the image is tapped during playback. For a header video item it launches the
        // video launcher with that item's sku and large image. For a plain comment item it wraps
        // that comment's raw JSON in a one-element commentInfos array and opens the photo page
        // with the item's video view. A tracking call follows in both cases.
        if (!mIsDestroy) {
            int curReviewPosition = 0; //当前评论位置
            String testId = ""; // 评论跳转测试标识
            String commentId = "";
            if (mPdCommentInfo != null && mVideoViewList != null && mVideoViewList.size() > mVideoPosition) {
                PDCommentVideoItemInfo commentViewInfo;
                if (mVideoViewList.get(mVideoPosition) instanceof PDACommentVideoItemViewB) {
                    PDACommentVideoItemViewB tmpItemView = (PDACommentVideoItemViewB) mVideoViewList.get(mVideoPosition);
                    if (tmpItemView != null) {
                        commentViewInfo = tmpItemView.getCommentViewInfo();
                        if (commentViewInfo != null) {
                            curReviewPosition = commentViewInfo.mCurPosition;
                            commentId = String.valueOf(commentViewInfo.commentId);
                            if (!TextUtils.isEmpty(commentViewInfo.testId)) {
                                testId = commentViewInfo.testId;
                            }
                            PdVideoLauncher pdVideoLauncher = new PdVideoLauncher(mContext);
                            pdVideoLauncher.launch(commentViewInfo.sku, commentViewInfo.largeVideoImgUrl);
                        }
                    }
                } else if (mVideoViewList.get(mVideoPosition) instanceof PDACommentItemViewB) {
                    PDACommentItemViewB tmpItemView = (PDACommentItemViewB) mVideoViewList.get(mVideoPosition);
                    if (tmpItemView != null) {
                        mCommentItemInfo = tmpItemView.getCommentItemInfo();
                        if (mCommentItemInfo != null) {
                            curReviewPosition = mCommentItemInfo.mCurPosition;
                            commentId = String.valueOf(mCommentItemInfo.commentId);
                            if (!TextUtils.isEmpty(mCommentItemInfo.testId)) {
                                testId = mCommentItemInfo.testId;
                            }
                            JDJSONObject commentData = new JDJSONObject();
                            commentData.put("index", 0);/*只需传当前滚到的idex*/
                            commentData.put("isNewStyle", 1);//是否为新的评论信息
                            // jsonString is parsed as a single object. The photo page receives
                            // only this comment, which is why the index above is 0.
                            JDJSONObject jsonObject = JDJSON.parseObject(mCommentItemInfo.jsonString);  //转化单个json对象
                            List<Object> jsonObjectList = new ArrayList<>();
                            jsonObjectList.add(jsonObject);
                            JDJSONArray array = new JDJSONArray(jsonObjectList);
                            commentData.put("commentInfos", array);

                            PDCommentVideoView pdCommentVideoView = tmpItemView.getVideoView();
                            if (pdCommentVideoView != null) {
                                if (mProduct != null && mProduct.mBasicInfo != null) {
                                    ProductDetailNavigator.gotoPhoto(mContext, 0, commentData.toJSONString(), mProduct.skuId,
                                            mPdCommentInfo, mProduct.mBasicInfo.strCategoryIds, pdCommentVideoView);
                                }
                            }
                        }
                    }
                }
            }

            // The tracking label is position_commentId_testId_type. With nothing found it is
            // "0___" plus the type, such as "0___2". A plain item at position 3 with comment id 88
            // and no testId gives "3_88__2".
            StringBuilder photoBuilder = new StringBuilder();
            photoBuilder.append(curReviewPosition).append("_").append(commentId).append("_").append(testId).append("_").append(BusinessCommentFloorContainer.type);

            if (mMtaEntity != null) {
                //跳转视频详情 埋点
                ProductDetailUtils.onClick("Productdetail_CommentVideo", photoBuilder.toString(), CLASS_NAME, mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
            }
        }
    }

    /**
     * Accepts either an item view or its inner video view, and always measures the inner video
     * view. A view counts as visible when more than half its height lies below the status bar plus
     * header, and more than half lies above SCREEN_HEIGHT minus HEADER_HEIGHT. Half the height
     * uses integer division.
     */
    final boolean isVideoVisitable(View video) {
        boolean isVisitable = false;

        if (video != null) {

            if (video instanceof PDACommentVideoItemViewB) {
                PDACommentVideoItemViewB itemView = (PDACommentVideoItemViewB) video;
                video = itemView.getVideoView();
            } else if (video instanceof PDACommentItemViewB) {
                PDACommentItemViewB itemView = (PDACommentItemViewB) video;
                video = itemView.getVideoView();
            }

            if (video != null) {
                // Read again on each call, since this method may run before and after the window
                // insets are known.
                statusBarHeight = getStatusBarHeight();
                int height = video.getHeight();
                int viewLocationY = getViewLocationY(video);

                // Example with height 400, status bar 60, header 150 and screen 2000. y=100 gives
                // 290>200 and 1750>200, so the view is visible. y=-100 fails the first test with
                // 90. y=1700 fails the second test with 150.
                isVisitable = (viewLocationY + height
                        - statusBarHeight - HEADER_HEIGHT) > height / 2
                        && (SCREEN_HEIGHT - HEADER_HEIGHT - viewLocationY) > height / 2;
            }
        }

        return isVisitable;
    }

    /**
     * 计算出来的位置，y方向就少了status的高度
     */
    private int getStatusBarHeight() {
        // Looks up the platform dimen by name. It returns 0 when the context is null or the
        // resource is absent, and then only the header band is subtracted at the top.
        int result = 0;
        if (mContext != null) {
            Resources resources = mContext.getResources();
            int resourceId = resources.getIdentifier(
                    "status_bar_height", "dimen", "android");    //拿到键为status_bar_height的状态栏高度
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId);   //获取状态栏高度
            }
        }
        return result;
    }

    /**
     * 视图在窗口中的y坐标
     */
    private int getViewLocationY(View view) {
        int[] position = new int[2];
        // getLocationInWindow fills x into slot 0 and y into slot 1.
        view.getLocationInWindow(position);
        return position[1];
    }

    /**
     * 是否可以自动播放
     */
    private boolean canPlayVideo() {
        // Returns false without a payload. The two settings are read lazily and cached in their
        // Boolean fields.
        boolean result = false;
        if (mPdCommentInfo != null) {
            boolean isWifi = NetUtils.isWifi();
            if (mMySettingWifiVideoAutoPlay == null) {
                mMySettingWifiVideoAutoPlay = JDSettingUtils.isWifiVideoAutoPlay();  //本地设置里无线网自动播放
            }
            if (mVideoAutoPlaySwitch == null) {
                mVideoAutoPlaySwitch = TextUtils.equals(mPdCommentInfo.videoAutoPlaySwitch, "1"); //服务器是否自动播放
            }

            // As a side effect, a small floating video window that is not playing is closed here.
            // One that is playing blocks auto-play.
            SmallWindowManager smallVideoWindow = SmallWindowManager.getInstance();
            final boolean isShowing = smallVideoWindow.isPlaying();
            if (!isShowing) {
                smallVideoWindow.close();
            }

            // Every condition must hold: the top video has not set the shared
            // share_status_topvideo status for this page, the user setting allows Wi-Fi auto-play,
            // the list holds media, the server switch is "1", the device is on Wi-Fi, and no small
            // window is playing.
            if (!EventBusHelper.getManager(mFloorData.mManageKey).getStatus("share_status_topvideo") && mMySettingWifiVideoAutoPlay && isContainsMedia && mVideoAutoPlaySwitch && isWifi && !isShowing) {
                result = true;
            }
        }
        return result;
    }

    /*****
     * 自动播放功能所添加的方法－－－end
     *********/

    /**
     * 绑定数据到view中
     */
    public void bindData2View(PdCommentInfo pdCommentInfo) {
        // pdCommentInfo must not be null, because showCommentView, showDiscussBtn and
        // showConsultBtn read its fields directly.
        this.mPdCommentInfo = pdCommentInfo;
        showCommentView();
        showLabelView(pdCommentInfo);
        // mType 1 skips the list, so mVideoViewList and isContainsMedia keep whatever an earlier
        // bind left. Without an earlier list there is nothing to auto-play.
        if (mType != 1) {
            showCommentList();
        }
        // Order matters here. showDiscussBtn may hide the consult button, showConsultBtn then
        // decides that button's final visibility, and checkBtnShow shows or hides the row from
        // both results.
        showDiscussBtn();
        showConsultBtn();
        checkBtnShow();
    }


    /**
     * Rebuilds the tag row from semanticTagList with one pill TextView per tag. A null payload, or
     * a missing or empty list, hides the row.
     */
    private void showLabelView(PdCommentInfo commentInfo) {
        if (commentInfo != null && mGroupContainer != null) {
            List<PdCommentInfo.CommentTag> list = commentInfo.semanticTagList;
            if (list != null && !list.isEmpty()) {
                mGroupContainer.setVisibility(View.VISIBLE);
                // Cleared first so that binding again does not duplicate tags.
                mGroupContainer.removeAllViews();
                for (PdCommentInfo.CommentTag tag : list) {
                    TextView textView = new TextView(mContext);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(11);
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.pd_black_262626));
                    int paddingLeft = ProductDetailUtils.dip2px(8);
                    int paddingTop = ProductDetailUtils.dip2px(6);
                    textView.setPadding(paddingLeft, paddingTop, paddingLeft, (paddingTop - 1));
                    mContext.getResources().getDimension(R.dimen.pd_space_width_27);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textView.setLayoutParams(params);
                    textView.setText(tag.name);
                    FontsUtil.changeTextFont(textView);
                    // A stand of "1" selects the first background color; any other value, null
                    // included, selects the second.
                    if ("1".equals(tag.stand)) {
                        textView = setRadiusBg(textView, ContextCompat.getColor(mContext, R.color.pd_common_fcedeb)); // 背景颜色
                    } else {
                        textView = setRadiusBg(textView, ContextCompat.getColor(mContext, R.color.pd_color_145082F3)); // 背景颜色
                    }

                    // On a tap, posts a tag-link BI event with the page key, link, style and duv
                    // flag, then jumps to the tag's link. mProduct is read at tap time, not at
                    // bind time.
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString(BiManager.PDKEY, mFloorData.mManageKey);
                            bundle.putString(BiManager.JINGGOALS, tag.clickLinks);
                            bundle.putString(BiManager.BGSTYLE, tag.rtaStand);
                            bundle.putString(BiManager.IS_DUV,tag.isDuv);
                            BiManager.fireEvent(BiManager.CODE_PRODUCTDETAIL_TAG_LINK, "com.jd.lib.productdetail.ProductDetailActivity",
                                    mProduct.skuId, String.valueOf(mProduct.getshopId()), String.valueOf(BusinessCommentFloorContainer.type),
                                    BiManager.getSearchKey(mProduct, -1), bundle);

                            AppJumpHelper.jump(mContext, tag.clickLinks);

                        }
                    });
                    mGroupContainer.addView(textView);
                }
            } else {
                mGroupContainer.setVisibility(View.GONE);
            }

        } else {
            if (mGroupContainer != null) {
                mGroupContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Joins the two parts with one space and bolds only the tail. For example, "All" and "120"
     * give "All 120", with the bold span covering index 4 to 7.
     */
    private CharSequence getCommentBtnText(String titleTop, String titleTail) {
        String textFirst = titleTop + " ";
        String textTotal = textFirst + titleTail;
        SpannableString ss = new SpannableString(textTotal);
        StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
        ss.setSpan(styleSpan2, textFirst.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Builds a pill background. The 100px radius fully rounds a short label, and the 1px stroke
     * uses the fill color, so no separate border shows. Returns the same view so the caller can
     * reassign it.
     */
    private TextView setRadiusBg(TextView textViewButton, @ColorInt int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();   //创建drawable
        float strokeRadius = 100;
        gradientDrawable.setCornerRadius(strokeRadius);
        int strokeWidth = 1;
        gradientDrawable.setStroke(strokeWidth, color);
        gradientDrawable.setColor(color);
        ViewCompat.setBackground(textViewButton, gradientDrawable);
        return textViewButton;
    }

    /**
     * 展示评论视图
     */
    private void showCommentView() {
        // Hides the button row first; checkBtnShow, run later in bindData2View, shows it again
        // when either button is visible.
        if (mBtnLayout != null) {
            mBtnLayout.setVisibility(View.GONE);
        }
        String title;
        // The title falls back to the pd_discuss string when commentTitle is empty.
        if (!TextUtils.isEmpty(mPdCommentInfo.commentTitle)) {
            title = mPdCommentInfo.commentTitle;
        } else {
            title = mContext.getResources().getString(R.string.pd_discuss);
        }
        int allCount = mPdCommentInfo.allCnt;
        String allCountStr = mPdCommentInfo.allCntStr;
        // The count text comes from allCntStr when it is non-empty and not "0", and from allCnt
        // when allCntStr is empty and allCnt is nonzero. The title falls back
        // to the pd_discuss string when commentTitle is empty.
        if (!TextUtils.isEmpty(allCountStr)) {
            // When allCntStr is "0", setText is skipped, so the count view keeps whatever text it
            // already had.
            if (!STRING_ZERO.equals(allCountStr)) {
                mCountTextView.setText(allCountStr);
            }

            mTitleView.setText(title);
        } else if (allCount != 0) {
            mTitleView.setText(title);
            mCountTextView.setText(String.valueOf(allCount));
        } else {
            mTitleView.setText(title);
        }

        //显示好评率
        mGoodCommentRateView.setVisibility(View.GONE);
        // The rate view is hidden just above, so an empty goodRate on a later bind also hides a
        // rate left from an earlier payload.
        if (!TextUtils.isEmpty(mPdCommentInfo.goodRate)) {
            mGoodCommentRateView.setVisibility(View.VISIBLE);
            mGoodCommentRateView.setText(getGoodRate(mPdCommentInfo.goodRate));
        }
    }

    /**
     * Puts the localized label and one space before the rate.
     */
    private String getGoodRate(String goodRate) {
        return mContext.getString(R.string.pd_good_dicuss) + " " + goodRate;
    }

    /**
     * 评价列表
     */
    private void showCommentList() {
        // Only the first entry of commentVideoInfoList becomes the header video item. When there
        // is neither a header nor any comment, the list container is hidden and only the
        // comment-area exposure is queued. Otherwise getCommentListView builds the list and queues
        // its own exposures.
        List<PDCommentVideoItemInfo> commentVideoInfoList = mPdCommentInfo.commentVideoInfoList; // 视频信息
        List<PdCommentItemInfo> mCommentInfoList = mPdCommentInfo.commentInfoList;  //评论信息
        // Cleared before each bind so that a header from an earlier payload is not reused.
        mPdCommentVideoItemInfo = null;
        commentStyle = mPdCommentInfo.styleType;
        if (commentVideoInfoList != null && !commentVideoInfoList.isEmpty()) {
            mPdCommentVideoItemInfo = commentVideoInfoList.get(0);
        }
        //视频评论item和评论列表元素不能都是空
        if (mPdCommentVideoItemInfo == null && (mCommentInfoList == null || mCommentInfoList.isEmpty())) {
            // mVideoViewList is left untouched on this path.
            mCommentListContainer.setVisibility(View.GONE);
            if (businessCommentFloorContainer != null) {
                // The exposure is handed to the container's runOnAttachToWindow instead of being
                // posted now.
                businessCommentFloorContainer.runOnAttachToWindow(new Runnable() {
                    @Override
                    public void run() {
                        PDExposureEvent event = new PDExposureEvent();
                        event.pdKey = mFloorData.mManageKey; //关联pd key, 交互可见性管理和仓储
                        event.type = PDExposureManager.EXPOSURE_COMMENT;
                        event.outExposureExt = BiManager.getSearchKey(mProduct, -1);
                        EventBusHelper.getManager(mFloorData.mManageKey).postEvent(event.getEID(), event);
                    }
                });
            }
        } else {
            mCommentListContainer.setVisibility(View.VISIBLE);
            getCommentListView(mPdCommentVideoItemInfo, mCommentInfoList);
        }
    }

    /**
     * 设置评论列表
     */
    private void getCommentListView(PDCommentVideoItemInfo pdCommentVideoItemInfo, List<PdCommentItemInfo> pdCommentInfos) {
        // Rebuilds the container and mVideoViewList from scratch. Each info's mCurPosition is set
        // to the child count right after its view is added, so positions are 1-based: with a
        // header it takes 1 and the first comment 2, and without a header the first comment takes
        // 1.
        PDACommentVideoItemViewB pdCommentVideoItemView;
        mCommentListContainer.removeAllViews(); //移除所有的评论信息
        // Reset so that binding again without media turns auto-play off.
        isContainsMedia = false;
        if (mVideoViewList == null) {
            mVideoViewList = new ArrayList<>();
        } else {
            mVideoViewList.clear();
        }

        // Tells each comment item whether a header video item sits above it.
        boolean visible = false;//是否有视频评论标记

        // 添加头部视频评论视图
        if (pdCommentVideoItemInfo != null) {
            pdCommentVideoItemView = getACommentVideoItemView(pdCommentVideoItemInfo);//创建一个含有视频的评论信息
            if (pdCommentVideoItemView != null) {
                mCommentListContainer.addView(pdCommentVideoItemView); //添加一个视图
                // Set after the add, so the header's position is 1.
                pdCommentVideoItemInfo.mCurPosition = mCommentListContainer.getChildCount(); //在列表中的位置
                isContainsMedia = true;
                //自动播放相关添加head view
                // gif会没有视频播放地址，避免把gif也放进来
                if (!TextUtils.isEmpty(pdCommentVideoItemInfo.videoPlayAddress)) {
                    mVideoViewList.add(pdCommentVideoItemView);
                }
                visible = true;
            }
        }

        //　添加评论列表
        if (pdCommentInfos != null) {
            PDACommentItemViewB tmpCommentItemView; // 基础评论视图

            // 标识评论列表
            String picListtemp = ""; //记录评论ID
            String tmp = "";
            int commentSize = pdCommentInfos.size();
            for (int i = 0; i < commentSize; i++) { //遍历所有的评论信息
                PdCommentItemInfo item = pdCommentInfos.get(i);
                if (item != null) {
                    // 标识评论列表
                    tmp = picListtemp.isEmpty() ? "" : "#";
                    // Comment ids are joined with "#". Example: ids 101 and 102 with type 2
                    // become "101#102_2" once the suffix is added below.
                    picListtemp += tmp + item.commentId;
                    // Passes the loop index, not the container position, as the item's position.
                    tmpCommentItemView = getACommentItemView(item, i, visible); // 添加普通评论

                    if (tmpCommentItemView != null) {
                        //视频播放位置
                        isContainsMedia = tmpCommentItemView.isMediaCommentItem || isContainsMedia;
                        // isContainsMedia only turns from false to true within a build. Once the
                        // header or any earlier item had media, this item and every later one is
                        // added to mVideoViewList.
                        if (isContainsMedia) {
                            mVideoViewList.add(tmpCommentItemView);
                        }
                        mCommentListContainer.addView(tmpCommentItemView);
                        // Same 1-based rule as the header: the child count right after adding.
                        item.mCurPosition = mCommentListContainer.getChildCount();
                    }

                    //如果是最后一条评论，则要修改讨论区按钮与评论的间距
                    if (i == commentSize - 1 && mBtnLayout != null) {
                        // Only the last comment sets the button row's margins. The top margin is
                        // 16dp when that item's product style is visible and 40dp otherwise, and
                        // the bottom margin is 20dp in both cases.
                        int productStyleBottomMargin = ProductDetailUtils.dip2px(20);  //底部间隔
                        int commentBottomMargin = ProductDetailUtils.dip2px(16); //有rta的时候评论块与讨论区按钮的距离
                        int defaultBottomMargin = ProductDetailUtils.dip2px(40);//没有rta的时候评论块与讨论区按钮的距离
                        if (mBtnLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBtnLayout.getLayoutParams();
                            if (tmpCommentItemView != null && tmpCommentItemView.getProductStyleVisible()) {
                                layoutParams.setMargins(0, commentBottomMargin, 0, productStyleBottomMargin);
                            } else {
                                layoutParams.setMargins(0, defaultBottomMargin, 0, productStyleBottomMargin);
                            }
                        }
                    }

                }
            }
            //标识评论列表
            if (!TextUtils.isEmpty(picListtemp)) {
                // The type suffix is added only when at least one comment id was collected.
                picListtemp += "_" + BusinessCommentFloorContainer.type;
                final String finalPicList = picListtemp;
                if (businessCommentFloorContainer != null) {
                    businessCommentFloorContainer.runOnAttachToWindow(new Runnable() {
                        @Override
                        public void run() {
                            PDExposureEvent event = new PDExposureEvent();
                            event.pdKey = mFloorData.mManageKey; //关联pd key, 交互可见性管理和仓储
                            event.type = PDExposureManager.EXPOSURE_COMMENT_LIST;
                            event.serviceId = finalPicList;
                            event.outExposureExt = BiManager.getSearchKey(mProduct, -1);
                            EventBusHelper.getManager(mFloorData.mManageKey).postEvent(event.getEID(), event);
                        }
                    });
                }
            }
        }


        //标识评论区域
        if (businessCommentFloorContainer != null) {
            // Queued on every list build, in addition to the list exposure above.
            businessCommentFloorContainer.runOnAttachToWindow(new Runnable() {
                @Override
                public void run() {
                    PDExposureEvent event = new PDExposureEvent();
                    event.pdKey = mFloorData.mManageKey; //关联pd key, 交互可见性管理和仓储
                    event.type = PDExposureManager.EXPOSURE_COMMENT;
                    event.outExposureExt = BiManager.getSearchKey(mProduct, -1);
                    EventBusHelper.getManager(mFloorData.mManageKey).postEvent(event.getEID(), event);
                }
            });
        }
    }


    /**
     * 获取品控普通评论块
     */
    private PDACommentItemViewB getACommentItemView(PdCommentItemInfo pdCommentVideoItem, int position, boolean visible) {
        // Inflates a new item view per comment with no parent. initParamData runs before
        // bindData2View so the item has mProduct while binding.
        PDACommentItemViewB commentItemView = (PDACommentItemViewB) ImageUtil.inflate(mContext, R.layout.lib_pd_comment_item_a_b, null);
        commentItemView.initParamData(mProduct);
        commentItemView.bindData2View(pdCommentVideoItem, mPdCommentInfo, position, visible);
        return commentItemView;
    }

    /**
     * 视频图片评论块
     */
    private PDACommentVideoItemViewB getACommentVideoItemView(PDCommentVideoItemInfo pdCommentVideoItem) {
        PDACommentVideoItemViewB commentVideoItemView = (PDACommentVideoItemViewB) LayoutInflater.from(mContext)
                .inflate(R.layout.lib_pd_comment_item_video_a_b, null);
        commentVideoItemView.initParamData(mProduct);
        // Passes the server auto-play switch to the item. The 18dp side padding is applied after
        // binding.
        commentVideoItemView.bindData2View(pdCommentVideoItem, mPdCommentInfo.isVideoAutoPlaySwitch());
        commentVideoItemView.setPadding(ProductDetailUtils.dip2px(18), 0, ProductDetailUtils.dip2px(18), 0);
        return commentVideoItemView;
    }

    /**
     * 讨论按钮设置
     */
    private void showDiscussBtn() {
        // Shown only when allCnt is positive and not every comment is a default good comment. Its
        // text is commentButtonText, or the pd_comment_total string when that is empty.
        int allCount = mPdCommentInfo.allCnt;  //用户评论信息
        if (allCount > 0) {

            // 有评论，但是全部都是这种默认文案的好评的时候，屏蔽查看全部评论按钮和咨询按钮
            if (mPdCommentInfo.isAllDefaultGoodComment) {
                mDiscussBtn.setVisibility(View.GONE);
                // A consult button hidden here can be shown again by showConsultBtn, which runs
                // next.
                mConsultBtn.setVisibility(View.GONE);
            } else {
                mDiscussBtn.setVisibility(View.VISIBLE);
                String totalComment = mContext.getResources().getString(R.string.pd_comment_total);
                String tmpComment = !TextUtils.isEmpty(mPdCommentInfo.commentButtonText) ? mPdCommentInfo.commentButtonText : totalComment;
                mDiscussBtn.setText(tmpComment);
            }
        } else {
            mDiscussBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 咨询按钮设置
     */
    private void showConsultBtn() {
        // Shown only when both isShowConsultBtn and canConsultFlag are set. Otherwise it is hidden
        // and no consult exposure is queued.
        if (mPdCommentInfo.isShowConsultBtn && mPdCommentInfo.canConsultFlag) {

            // The mode is decided at bind time: a non-empty openApp selects the link mode, and
            // anything else selects the list page.
            if (mPdCommentInfo.bookCommentInfo != null && !TextUtils.isEmpty(mPdCommentInfo.bookCommentInfo.openApp)) {
                mConsultBtnType = CONSULT_BTN_TYPE;
            } else {
                mConsultBtnType = "1";
            }
            mConsultBtn.setVisibility(View.VISIBLE);

            int consultationCount = mPdCommentInfo.consultationCount;  //问大家的数量
            // For example, consultBtnName "Ask" with consultationCount 12 gives "Ask12", while a
            // count of 0 or less gives just "Ask".
            String consultationText = consultationCount > 0 ? String.valueOf(consultationCount) : "";
            String consultBtnName = TextUtils.isEmpty(mPdCommentInfo.consultBtnName) ?
                    mContext.getResources().getString(R.string.pd_online_advice) : mPdCommentInfo.consultBtnName;
            mConsultBtn.setText(consultBtnName.concat(consultationText));

            if (businessCommentFloorContainer != null) {
                // The consult exposure is queued on every bind that shows the button.
                businessCommentFloorContainer.runOnAttachToWindow(new Runnable() {
                    @Override
                    public void run() {


                        PDExposureEvent event = new PDExposureEvent();
                        event.pdKey = mFloorData.mManageKey; //关联pd key, 交互可见性管理和仓储
                        event.type = PDExposureManager.EXPOSURE_CONSULT;
                        event.outExposureExt = BiManager.getSearchKey(mProduct, -1);

                        EventBusHelper.getManager(mFloorData.mManageKey).postEvent(event.getEID(), event);
                    }
                });
            }
        } else {
            mConsultBtn.setVisibility(View.GONE);
        }
    }

    private boolean checkBtnShow() {
        boolean visible = false;
        // Shows the row when either button is visible and hides it when both are gone. The return
        // value is true only in the hidden case.
        if (mConsultBtn.getVisibility() == View.GONE && mDiscussBtn.getVisibility() == View.GONE) {
            if (mBtnLayout != null) {
                mBtnLayout.setVisibility(View.GONE);
            }
            visible = true;
        } else {
            if (mBtnLayout != null) {
                mBtnLayout.setVisibility(View.VISIBLE);
            }
        }

        return visible;
    }


    @Override
    public void onClick(View view) {
        // The good-comment row and the discuss button post the same request to switch to the
        // comment page and differ only in their tracking event. The consult button either follows
        // the openApp link or opens BuyAskListActivity.
        int id = view.getId();
        if (R.id.pd_good_comment_layout == id) {
            EventBusHelper.getManager(mFloorData.mManageKey).post("pd_ProductDetailActivity", "pd_ProductDetailActivity_tocCommentPage", 0);
            //评论区域 埋点
            if (mMtaEntity != null) {
                // This event sends mMtaEntity's search parameter where the other events send
                // skuId.
                ProductDetailUtils.onClick("Productdetail_Comment", String.valueOf(BusinessCommentFloorContainer.type), CLASS_NAME, mMtaEntity.getSearchParam(mProduct),
                        mMtaEntity.skuTag, mMtaEntity.shopId);
            }
        } else if (R.id.pd_comment_left_btn == id) {
            EventBusHelper.getManager(mFloorData.mManageKey).post("pd_ProductDetailActivity", "pd_ProductDetailActivity_tocCommentPage", 0);
            //查看所有评论按钮 埋点
            if (mMtaEntity != null) {
                ProductDetailUtils.onClick("Productdetail_AllComments", String.valueOf(BusinessCommentFloorContainer.type), CLASS_NAME, mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
            }
        } else if (R.id.pd_comment_right_btn == id) {

            // 在线咨询按钮 埋点
            if (mMtaEntity != null) {
                ProductDetailUtils.onClick("Productdetail_Advise", mConsultBtnType, CLASS_NAME, mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId, "BuyAskListActivity", null);
            }

            // Mode "2" is set only when bookCommentInfo.openApp was non-empty at bind time.
            if (TextUtils.equals(mConsultBtnType, CONSULT_BTN_TYPE)) {
                AppJumpHelper.jump(mContext, mPdCommentInfo.bookCommentInfo.openApp);
            } else {
                Bundle bundle = new Bundle();
                long skuId = 0; // 商品skuId
                try {
                    // id is the parsed mBasicInfo.skuId, 0 when mBasicInfo is null, and
                    // mProduct.getId() when skuId does not parse as a long.
                    bundle.putLong("id", mBasicInfo != null ? Long.parseLong(mBasicInfo.skuId) : skuId);
                } catch (NumberFormatException e) {
                    bundle.putLong("id", mProduct.getId());
                }

                if (mBasicInfo != null) {
                    bundle.putString("name", mBasicInfo.name); // 商品名称
                }
                Intent intent = new Intent(mContext, BuyAskListActivity.class);
                intent.putExtras(bundle);

                mContext.startActivity(intent);
            }
        }
    }

    public void onEventMainThread(EventMessage message) {
        if (!mIsDestroy && message != null) {
            // The registration is not scoped to this page, so messages for another page key are
            // dropped here.
            if (TextUtils.equals(message.manageKey, mFloorData.mManageKey)) {
                handlerEvent(message);
            }
        }
    }

    public void onEventMainThread(PDEvent message) {
        if (!mIsDestroy && message != null) {
            if (TextUtils.equals(message.manageKey, mFloorData.mManageKey)) {
                handlerEvent(message);
            }
        }
    }

    /* 收到评论视频播放地址后打开播放器*/
    public void handlerEvent(EventMessage message) {
        // Opens the standalone video player when a comment video URL arrives. It needs mBasicInfo
        // for the skuId; without it the message is ignored.
        if (TextUtils.equals("detail_comment_video_url_key", message.key) && message.data instanceof PDCommentVideoUrlInfo) {
            if (mBasicInfo == null) {
                return;
            }
            // The play address and large image come straight from the message payload.
            PDCommentVideoUrlInfo info = (PDCommentVideoUrlInfo) message.data;
            String playAddress = info.playAddress; //评论视频播放地址
            String largeImage = info.largeImage;
            VideoPlayerDeepLinkHelper.startVideoPlayer(mContext, mBasicInfo.skuId, largeImage, playAddress);
        }
    }

    /**
     * Scroll-state data 0 triggers the auto-play scan, and notify-status data 4 pauses the current
     * video. Messages with null data are ignored, as they are after destroy.
     */
    public void handlerEvent(PDEvent message) {

        if (mIsDestroy || message == null || message.data == null) {
            return;
        }
        try {
            if (TextUtils.equals(message.key, "pd_PdInfoFragment_check_scroll_state") && TextUtils.equals(message.manageKey, mFloorData.mManageKey)) {
                // The cast sits inside the try block, so for this key a value that is not an
                // Integer is caught and logged.
                if (((Integer) message.data).intValue() == 0) {
                    isPlayCommentVideo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The pause is skipped when the controller has not been created yet.
        if (TextUtils.equals(message.key, "pd_PdInfoFragment_notify_status") && ((Integer) message.data).intValue() == 4) {
            if (mCommentVideoComponent != null) {
                mCommentVideoComponent.pause();
            }

        }
    }

    /**
     * 设置可见性
     */
    public void setVisitable(boolean visitable) {
        // Switches the whole floor between visible and gone; it does nothing before initView.
        if (mRootView != null) {
            mRootView.setVisibility(visitable ? View.VISIBLE : View.GONE);
        }
    }

}
