/*
 * Renders the comment floor of a product detail page and autoplays one comment video inside it.
 * showData passes a PdCommentInfo to bindData2View, which fills the title and good-rate label,
 * inflates one view per comment and sets up the two buttons. While building the list it also
 * collects media-bearing views into mVideoViewList. When a scroll-state event reports the page has
 * stopped, isPlayCommentVideo checks the autoplay conditions and picks an item that is at least
 * half on screen. preparePlay then loads that item into a single lazily created
 * CommentVideoPlayer, which is released on pause, detach and destroy.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.BuyAskListActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.jd.lib.productdetail.comment.VideoPlayer.CommentVideoPlayer;
import com.jd.lib.productdetail.core.event.LayerDismissEvent;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.entitys.detailcomment.PDCommentVideoItemInfo;
import com.jd.lib.productdetail.core.entitys.detailcomment.PDCommentVideoUrlInfo;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.jd.lib.productdetail.entity.detailcomment.PdCommentItemInfo;
import com.jd.lib.productdetail.entity.detailcomment.PdCommentPictureInfo;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.DetailKeyManager;
import com.jd.lib.productdetail.core.utils.DetailStatUtils;
import com.jd.lib.productdetail.core.utils.LargeVideoOpener;
import com.jd.lib.productdetail.core.views.PDBaseLinearView;
import com.jd.lib.productdetail.view.PDACommentItemView;
import com.jd.lib.productdetail.view.PDACommentVideoItemView;
import com.jd.lib.productdetail.view.PDCommentVideoView;
import com.weltetia.common.deeplinkhelper.VideoPlayerDeepLinkHelper;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDSettingUtils;
import com.weltetia.common.widget.videosmallwindow.SmallWindowManager;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评论楼层
 */
public class PDCommentFloor extends PDBaseFloor implements View.OnClickListener {
    private TextView mTitleView;
    private TextView mGoodCommentRateView;
    private LinearLayout mCommentListContainer;
    private ViewGroup mGoodCommentlayout;
    private LinearLayout mBtnLayout;
    private TextView mDiscussBtn;
    private TextView mConsultBtn;
    /**
     * Last bound data; null until bindData2View runs, and canPlayVideo refuses to play while it is
     * null.
     */
    private PdCommentInfo mPdCommentInfo;
    /**
     * True once the video item or any media comment item was added by the last getCommentListView;
     * it is one of the autoplay conditions.
     */
    boolean isContainsMedia = false;
    private PDCommentVideoItemInfo mPdCommentVideoItemInfo;

    /**
     * Autoplay candidates in list order, with the video item (if it has a play address) first;
     * indexes here do not match child indexes of mCommentListContainer.
     */
    List<Object> mVideoViewList = null;
    private CommentVideoPlayer mCommentVideoComponent = null;
    private static final int DEFAULT_POSITION = -1;
    /**
     * Index into mVideoViewList of the item loaded into the player, or -1 when none is chosen.
     */
    int mVideoPosition = DEFAULT_POSITION;

    /**
     * Refreshed on each visibility check rather than cached.
     */
    private int statusBarHeight = 0;
    /**
     * Fixed top band, together with the status bar, that the visibility test treats as covering
     * content.
     */
    private final int HEADER_HEIGHT = DPIUtil.dip2px(50);
    private final int SCREEN_HEIGHT = DPIUtil.getHeight();

    /**
     * Both switches are read lazily on the first canPlayVideo call and then kept for the life of
     * the floor; later bindData2View calls do not refresh them.
     */
    private Boolean mMySettingWifiVideoAutoPlay;
    private Boolean mVideoAutoPlaySwitch;

    private int commentStyle;
    /**
     * Holds the item of the last comment opened from the player by jump2Photo.
     */
    private PdCommentItemInfo mCommentItemInfo;

    public PDCommentFloor(Context context, PDFloorData floorData, String target, ViewGroup parent) {
        super(context, floorData, target, parent);
    }

    @Override
    public void showData(FloorTemplate data) {
        // The template's mData must be a PdCommentInfo, otherwise this cast throws
        // ClassCastException.
        bindData2View((PdCommentInfo) data.mData);
    }

    /**
     * The player is released but the field keeps its reference, so a later preparePlay reuses the
     * same instance instead of creating a new one.
     */
    protected void onDestroyView() {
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

    protected void onCreatedView() {
        // Sets the layout whose child views initView looks up by id.
        mLayoutId = R.layout.lib_pd_comment;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    protected void initView() {
        mTitleView = (TextView) findViewById(R.id.pd_comment_title);
        mGoodCommentRateView = (TextView) findViewById(R.id.pd_comment_goodper);
        mCommentListContainer = (LinearLayout) findViewById(R.id.pd_comment_list_layout);
        mGoodCommentlayout = (ViewGroup) findViewById(R.id.pd_good_comment_layout);
        // The header row and the left button both lead to the full comment page; see onClick.
        mGoodCommentlayout.setOnClickListener(this);
        mDiscussBtn = (TextView) findViewById(R.id.pd_comment_left_btn);
        mDiscussBtn.setOnClickListener(this);
        mConsultBtn = (TextView) findViewById(R.id.pd_comment_right_btn);
        mConsultBtn.setOnClickListener(this);
        mBtnLayout = (LinearLayout) findViewById(R.id.pd_comment_btn_layout);
    }

    @Override
    public void onDetachFromWindow() {
        // Releases the player whenever the floor leaves the window, so playback never continues
        // off-screen.
        if (mCommentVideoComponent != null) {
            mCommentVideoComponent.release();
        }
    }

    /**
     * 需要判断commentList不为空，才能进行后续的操作
     */
    private void isPlayCommentVideo() {
        // All conditions must hold; a null or empty commentInfoList blocks autoplay even when a
        // standalone video item exists.
        if (canPlayVideo() &&
                mPdCommentInfo != null &&
                mPdCommentInfo.commentInfoList != null &&
                !mPdCommentInfo.commentInfoList.isEmpty() &&
                mVideoViewList != null &&
                mVideoViewList.size() > 0) {
            // isPlaying also stops the player if its item has scrolled out of view, returning
            // false so a new item is searched for below.
            if (isPlaying()) {
                Log.i(TAG, "commentVideo is playing");
            } else {
                //重新恢复播放
                //无论播放的是不是同一个内容,都重新设置
                mVideoPosition = DEFAULT_POSITION;
                for (int i = 0; i < mVideoViewList.size(); i++) {
                    if (mVideoViewList.get(i) instanceof PDACommentVideoItemView) {
                        PDACommentVideoItemView aCommentVideoItemView = ((PDACommentVideoItemView) mVideoViewList.get(i));
                        PdCommentPictureInfo picInfo = aCommentVideoItemView.getPdCommentPictureInfo();
                        PDCommentVideoView videoView = aCommentVideoItemView.getVideoView();
                        // A video item overwrites the index unconditionally; since it sits at
                        // index 0 it wins whenever it is visible and has a play address.
                        if (picInfo != null && !TextUtils.isEmpty(picInfo.videoPlayAddress) && videoView != null && isVideoVisitable(videoView)) {
                            mVideoPosition = i;//mVideoViews索引
                        }
                    } else if (mVideoViewList.get(i) instanceof PDACommentItemView) {
                        //mediaCommentType
                        PDACommentItemView aCommentItemView = (PDACommentItemView) mVideoViewList.get(i);
                        PDCommentVideoView videoView = aCommentItemView.getVideoView();
                        PdCommentPictureInfo picInfo = aCommentItemView.getPdCommentPictureInfo();
                        if (picInfo != null && !TextUtils.isEmpty(picInfo.videoPlayAddress) && videoView != null && isVideoVisitable(videoView)) {
                            // Only the first qualifying comment item is taken, e.g. with visible
                            // media items at 1 and 3 and no visible video item, index 1 is chosen.
                            if (mVideoPosition == DEFAULT_POSITION) {
                                mVideoPosition = i;
                            }
                        }

                    }
                }
                // Nothing is played when no candidate passes the address and visibility checks.
                if (mVideoPosition != DEFAULT_POSITION) {
                    preparePlay();
                }
            }
        }
    }

    /**
     * Returns true only when an item is tracked, still at least half visible, and the player
     * reports it is playing.
     */
    private boolean isPlaying() {
        boolean isPlaying = false;
        if (mVideoPosition != DEFAULT_POSITION && mCommentVideoComponent != null && mVideoViewList != null) {
            boolean playState = mCommentVideoComponent.isPlaying();
            if (mVideoViewList.size() > mVideoPosition && mVideoViewList.get(mVideoPosition) != null) {
                PDBaseLinearView aCommentBaseItemView = getCommentItemView(mVideoViewList.get(mVideoPosition));
                if (aCommentBaseItemView != null) {
                    boolean isVisible = isVideoVisitable(aCommentBaseItemView);
                    if (!isVisible) {
                        // Stopping here means the caller sees false and rescans for a visible
                        // candidate.
                        mCommentVideoComponent.stop();
                    } else {
                        if (playState) {
                            isPlaying = true;
                        }
                    }
                }
            }
        }
        return isPlaying;
    }

    @Override
    public void onPause() {
        // Pausing the host fully releases the player; playback restarts only through the next
        // scroll-stop check.
        if (mCommentVideoComponent != null) {
            mCommentVideoComponent.release();
        }
    }

    /**
     * Also has a side effect: an idle floating small window is closed on every call, while a
     * playing one blocks autoplay.
     */
    private boolean canPlayVideo() {
        boolean canPlay = false;
        if (mPdCommentInfo != null) {//为空就是评论为空的时候，直接不播放
            boolean wifiLink = NetUtils.isWifi();
            if (mMySettingWifiVideoAutoPlay == null) {//本地wifi下视频自动播放
                mMySettingWifiVideoAutoPlay = JDSettingUtils.isWifiVideoAutoPlay();
            }
            if (mVideoAutoPlaySwitch == null) {//楼层允许自动播放
                // Only the exact string "1" enables the floor switch; null or any other value
                // disables it.
                mVideoAutoPlaySwitch = TextUtils.equals(mPdCommentInfo.videoAutoPlaySwitch, "1");
            }
            SmallWindowManager instance = SmallWindowManager.getInstance();
            boolean isSmallWindowPlaying = instance.isPlaying();
            if (!isSmallWindowPlaying) {
                instance.close();
            }
            // Autoplay needs six things: no share state on the top video, the user's wifi-autoplay
            // setting, media in the list, the floor switch, a wifi connection, and no small window
            // playing.
            if (!DetailKeyManager.getInstance(mProduct.mManageKey).getStatus("share_status_topvideo")//楼层不处于分享状态
                    && mMySettingWifiVideoAutoPlay
                    && isContainsMedia
                    && mVideoAutoPlaySwitch
                    && wifiLink
                    && !isSmallWindowPlaying) {
                canPlay = true;
            }
        }
        return canPlay;
    }

    /**
     * Returns the item as its base view type, or null for any other object in the list.
     */
    final PDBaseLinearView getCommentItemView(Object items) {
        //types有类型的时候,对应取值
        if (items instanceof PDACommentVideoItemView) {
            return (PDACommentVideoItemView) items;
        } else if (items instanceof PDACommentItemView) {
            return (PDACommentItemView) items;
        }
        return null;
    }

    /**
     * Callers must set mVideoPosition to a real index first; the guard rejects only indexes past
     * the end, not -1.
     */
    final void preparePlay() {
        if (mVideoViewList == null || mVideoViewList.size() <= mVideoPosition) {
            return;
        }
        // The player is created once per floor and bound to the current sku; its listener is built
        // around this floor.
        if (mCommentVideoComponent == null) {
            mCommentVideoComponent = new CommentVideoPlayer(mContext, mProduct.skuId);
            CommentVideoPlayerListener listener = new CommentVideoPlayerListener(this);
            mCommentVideoComponent.setPlayerListener(listener);
        }
        PDBaseLinearView aCommentBaseItemView = getCommentItemView(mVideoViewList.get(mVideoPosition));
        if (aCommentBaseItemView != null) {
            if (aCommentBaseItemView instanceof PDACommentVideoItemView) {
                PDACommentVideoItemView commentVideoItemView = (PDACommentVideoItemView) aCommentBaseItemView;
                // Both item types expose the picture info and the video view the player renders
                // into, so each branch hands over the same pair.
                mCommentVideoComponent.setVideoData(commentVideoItemView.getPdCommentPictureInfo(), commentVideoItemView.getVideoView());
            } else if (aCommentBaseItemView instanceof PDACommentItemView) {
                PDACommentItemView commentItemView = (PDACommentItemView) aCommentBaseItemView;
                mCommentVideoComponent.setVideoData(commentItemView.getPdCommentPictureInfo(), commentItemView.getVideoView());
            }
            mCommentVideoComponent.setPosition(mVideoPosition);
            // prepare and start run back to back, and one autoplay statistic is sent for every
            // start.
            mCommentVideoComponent.prepare();
            mCommentVideoComponent.start();
            DetailStatUtils.onClick("Productdetail_CommentsVideoAutoPlay",
                    null,
                    "com.jd.lib.productdetail.ProductDetailActivity",
                    mProduct.skuId,
                    mProduct.getSkuTag(), mProduct.getShopId());
        }
    }

    /**
     * Opens the full viewer for the item currently loaded in the player: the large-video opener
     * for the video item, or the photo page for a comment item.
     */
    final void jump2Photo() {
        if (mIsDestroy) {
            return;
        }
        int curPosition = 0;
        String testId = "";
        // Relies on mVideoPosition being a valid index; only the upper bound is checked here.
        if (mPdCommentInfo != null && mVideoViewList != null && mVideoViewList.size() > mVideoPosition) {
            if (mVideoViewList.get(mVideoPosition) instanceof PDACommentVideoItemView) {
                PDACommentVideoItemView aCommentVideoItemView = ((PDACommentVideoItemView) mVideoViewList.get(mVideoPosition));
                if (aCommentVideoItemView != null) {
                    PDCommentVideoItemInfo pdCommentVideoItemInfo = aCommentVideoItemView.getCommentViewInfo();
                    if (pdCommentVideoItemInfo != null) {
                        curPosition = pdCommentVideoItemInfo.mCurPosition;
                        testId = TextUtils.isEmpty(pdCommentVideoItemInfo.testId) ? "" : pdCommentVideoItemInfo.testId;
                        new LargeVideoOpener(mContext).open(pdCommentVideoItemInfo.sku, pdCommentVideoItemInfo.largeVideoImgUrl);
                    }
                }
            } else if (mVideoViewList.get(mVideoPosition) instanceof PDACommentItemView) {
                PDACommentItemView aCommentItemView = ((PDACommentItemView) mVideoViewList.get(mVideoPosition));
                if (aCommentItemView != null) {
                    mCommentItemInfo = aCommentItemView.getCommentItemInfo();
                    if (mCommentItemInfo != null) {
                        curPosition = mCommentItemInfo.mCurPosition;
                        testId = TextUtils.isEmpty(mCommentItemInfo.testId) ? "" : mCommentItemInfo.testId;
                        ProductDetailNavigator.gotoPhoto(mContext, 0, mCommentItemInfo.jsonString, mProduct.skuId, mPdCommentInfo, mProduct.mBasicInfo.strCategoryIds, aCommentItemView);
                    }
                }
            }
        }
        // Sent even when no item matched, in which case the parameter is "0_" (position 0, empty
        // test id).
        DetailStatUtils.onClick("Productdetail_CommentVideo",
                String.valueOf(curPosition) + "_" + testId,
                "com.jd.lib.productdetail.ProductDetailActivity",
                mProduct.skuId,
                mProduct.getSkuTag(), mProduct.getShopId());
    }

    /**
     * Accepts either a comment item view, which is unwrapped to its video view, or a video view
     * directly.
     */
    final boolean isVideoVisitable(View view) {
        boolean visible = false;
        if (view != null) {
            //可见大小
            if (view instanceof PDACommentVideoItemView) {
                view = ((PDACommentVideoItemView) view).getVideoView();
            } else if (view instanceof PDACommentItemView) {
                view = ((PDACommentItemView) view).getVideoView();
            }
            if (view != null) {
                statusBarHeight = getStatusBarHeight();//通知栏高度
                int height = view.getHeight();
                int y = getViewLocationY(view);
                //可见高度大于视频一半
                if ((y + height - statusBarHeight - HEADER_HEIGHT) > height / 2
                        && (SCREEN_HEIGHT - HEADER_HEIGHT - y) > height / 2) {
                    visible = true;
                }
            }
        }
        return visible;
    }

    private int getViewLocationY(View view) {
        int[] location = new int[2];
        // Window coordinates are used, so the result already includes the status bar height that
        // the visibility test subtracts.
        view.getLocationInWindow(location);
        return location[1];
    }

    private int getStatusBarHeight() {
        int result = 0;
        if (mContext != null) {
            // Looks up the platform's status bar dimension by name; returns 0 when there is no
            // context or the resource is not found.
            int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = mContext.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * 绑定数据评论内容
     *
     * @param pdCommentInfo
     */
    public void bindData2View(PdCommentInfo pdCommentInfo) {
        // The order matters: the list must be built before the buttons, and checkBtnShow must run
        // last because it reads the visibility the two show methods set.
        this.mPdCommentInfo = pdCommentInfo;
        showCommentView();
        showCommentList();
        //按钮显示
        showDiscussBtn();
        showConsultBtn();
        checkBtnShow();
    }

    private void showCommentView() {
        //好评率展示
        int allCount = mPdCommentInfo.allCnt;
        if (Log.D) {
            Log.d("TAG", "allCount = " + allCount);
        }
        // Both views start hidden on each bind; the rate view is re-shown below when there are
        // comments, and checkBtnShow decides the button row.
        mGoodCommentRateView.setVisibility(View.GONE);
        mBtnLayout.setVisibility(View.GONE);
        String defaultTitle = ""; //标题
        defaultTitle = !TextUtils.isEmpty(mPdCommentInfo.commentTitle) ? mPdCommentInfo.commentTitle : getResources().getString(R.string.pd_discuss);
        if (allCount == 0) {//全部评论为0
            mTitleView.setText(defaultTitle);
        } else {
            mGoodCommentRateView.setVisibility(View.VISIBLE);
            mGoodCommentRateView.setText(getGoodRate(mPdCommentInfo.goodRate));
            // A count is appended to the title only when it is non-zero, e.g. a count of 128 gives
            // the title followed by "(128)".
            String title = defaultTitle + "(" + String.valueOf(allCount) + ")";
            mTitleView.setText(title);
        }
    }

    private CharSequence getGoodRate(String goodRate) {
        String defaultSb = mContext.getString(R.string.pd_good_dicuss) + "  ";
        // The label is followed by two spaces and then the rate, and only the rate part is
        // coloured. For example, a 2-character label gives a prefix length of 4, so the span runs
        // from index 4 to the end.
        SpannableString spannableString = new SpannableString(defaultSb + goodRate);
        int colorId = DetailStatUtils.parseColor("#f23030");
        spannableString.setSpan(new ForegroundColorSpan(colorId), defaultSb.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void showCommentList() {
        List<PDCommentVideoItemInfo> commentVideoInfoList = mPdCommentInfo.commentVideoInfoList;
        List<PdCommentItemInfo> commentInfoList = mPdCommentInfo.commentInfoList;

        // Cleared on each bind so a video item from earlier data is not reused when the new list
        // has none.
        mPdCommentVideoItemInfo = null;
        commentStyle = mPdCommentInfo.styleType;
        if (commentVideoInfoList != null && !commentVideoInfoList.isEmpty()) {
            // Only the first entry of the video list is shown.
            mPdCommentVideoItemInfo = commentVideoInfoList.get(0);
        }
        if (mPdCommentVideoItemInfo != null || (commentInfoList != null && !commentInfoList.isEmpty())) {
            mCommentListContainer.setVisibility(View.VISIBLE);
            getCommentListView(mPdCommentVideoItemInfo, commentInfoList);
        } else {
            mCommentListContainer.setVisibility(View.GONE);
            // With neither a video item nor comments, the list is hidden and the empty-list task
            // is handed to runOnAttachToWindow instead of building views.
            runOnAttachToWindow(new EmptyCommentListTask(this));
        }
    }

    /**
     * 将评论内容加入容器
     */
    private void getCommentListView(PDCommentVideoItemInfo pdCommentVideoItemInfo, List<PdCommentItemInfo> commentInfoList) {
        // Rebuilding from scratch keeps the container, mVideoViewList and isContainsMedia
        // consistent with the current data.
        mCommentListContainer.removeAllViews(); //清空所有子view
        isContainsMedia = false;
        if (mVideoViewList == null) {
            mVideoViewList = new ArrayList<>();
        } else {
            mVideoViewList.clear();
        }
        if (pdCommentVideoItemInfo != null) {
            //视频评论类容展示
            PDACommentVideoItemView commentVideoItemView = getACommentVideoItemView(pdCommentVideoItemInfo);
            if (commentVideoItemView != null) {
                mCommentListContainer.addView(commentVideoItemView);
                // Positions are 1-based child counts taken right after each add, so the video item
                // gets 1 and the next comment gets 2.
                pdCommentVideoItemInfo.mCurPosition = mCommentListContainer.getChildCount();
                isContainsMedia = true;
                if (!TextUtils.isEmpty(pdCommentVideoItemInfo.videoPlayAddress)) {
                    // The video item always counts as media, but it only becomes an autoplay
                    // candidate when it has a play address.
                    mVideoViewList.add(commentVideoItemView);
                }
            }
        }
        if (commentInfoList != null) {
            String commentIds = "";
            int len = commentInfoList.size();
            for (int i = 0; i < len; i++) {
                PdCommentItemInfo pdCommentItemInfo = commentInfoList.get(i);
                if (pdCommentItemInfo != null) {
                    // Builds a '#'-joined id list: ids 11, 22, 33 give "11#22#33". An empty first
                    // id leaves the string empty, so the next id also starts without '#'.
                    commentIds += (TextUtils.isEmpty(commentIds) ? (commentIds + pdCommentItemInfo.commentId) : ("#" + pdCommentItemInfo.commentId));
                    PDACommentItemView commentItemView = getACommentItemView(pdCommentItemInfo);
                    if (commentItemView != null) {
                        // The flag only turns on, never off. From the first media item onward
                        // every later item is added as a candidate, e.g. [text, media, text] gives
                        // candidates [media, text]; isPlayCommentVideo filters them by play
                        // address.
                        isContainsMedia = commentItemView.isMediaCommentItem || isContainsMedia;
                        if (isContainsMedia) {
                            mVideoViewList.add(commentItemView);
                        }
                        mCommentListContainer.addView(commentItemView);
                        pdCommentItemInfo.mCurPosition = mCommentListContainer.getChildCount();
                    }
                }
            }
            if (!TextUtils.isEmpty(commentIds)) {
                // The report is scheduled only when at least one comment was present.
                runOnAttachToWindow(new CommentIdsReportTask(this, commentIds));
            }
        }
        runOnAttachToWindow(new CommentListReadyTask(this));
    }

    private PDACommentItemView getACommentItemView(PdCommentItemInfo pdCommentItemInfo) {
        // Each comment gets a freshly inflated view bound to both its item and the whole
        // PdCommentInfo.
        PDACommentItemView commentItemViewA = (PDACommentItemView) ImageUtil.inflate(mContext, R.layout.lib_pd_comment_item_a, null);
        commentItemViewA.initParamData(mProduct);
        commentItemViewA.bindData2View(pdCommentItemInfo, mPdCommentInfo);
        return commentItemViewA;
    }

    private PDACommentVideoItemView getACommentVideoItemView(PDCommentVideoItemInfo pdCommentVideoItemInfo) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        PDACommentVideoItemView commentVideoItemView = (PDACommentVideoItemView) inflater.inflate(R.layout.lib_pd_comment_item_video_a, null);
        commentVideoItemView.initParamData(mProduct);
        // The video view also receives the floor's video style type and its autoplay switch.
        commentVideoItemView.bindData2View(pdCommentVideoItemInfo, mPdCommentInfo.userVideoStyleType, mPdCommentInfo.isVideoAutoPlaySwitch());
        return commentVideoItemView;
    }

    private CharSequence getCommentBtnText(String btnName, String commentTotalCount) {
        String defaultSb = btnName + " ";
        // The count part, e.g. "(25)", is drawn smaller (12dp) and in a grey colour after the
        // button name and one space; an empty count leaves only the name and the space.
        SpannableString spannableString = new SpannableString(defaultSb + commentTotalCount);
        int colorId = DetailStatUtils.parseColor("#bfbfbf");
        spannableString.setSpan(new AbsoluteSizeSpan(DPIUtil.dip2px(12)), defaultSb.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(colorId), defaultSb.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void showDiscussBtn() {
        if (mPdCommentInfo.allCnt > 0) {
            // This branch also hides the consult button, but showConsultBtn runs right after and
            // may show it again, so its decision is final.
            if (mPdCommentInfo.isAllDefaultGoodComment) {
                mDiscussBtn.setVisibility(View.GONE);
                mConsultBtn.setVisibility(View.GONE);
            } else {
                mDiscussBtn.setVisibility(View.VISIBLE);
                String defaultName = getResources().getString(R.string.pd_comment_total);
                String commentText = !TextUtils.isEmpty(mPdCommentInfo.commentButtonText) ? mPdCommentInfo.commentButtonText : defaultName;
                mDiscussBtn.setText(commentText);
            }
        } else {
            mDiscussBtn.setVisibility(View.GONE);
        }
    }

    private void showConsultBtn() {
        if (mPdCommentInfo.isShowConsultBtn && mPdCommentInfo.canConsultFlag) {
            mConsultBtn.setVisibility(View.VISIBLE);
            int consultCount = mPdCommentInfo.consultationCount;
            // A count of 0 or less shows the bare name, e.g. 25 gives "(25)".
            String commentTotalCount = consultCount > 0 ? "(" + consultCount + ")" : "";
            String btnName = TextUtils.isEmpty(mPdCommentInfo.consultBtnName) ? getResources().getString(R.string.pd_online_advice) : mPdCommentInfo.consultBtnName;
            mConsultBtn.setText(getCommentBtnText(btnName, commentTotalCount));
            // The show-event task is scheduled only when the button is actually shown.
            runOnAttachToWindow(new ConsultButtonShowTask(this));
        } else {
            mConsultBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when both buttons are hidden, which is also when the whole row is hidden.
     */
    private boolean checkBtnShow() {
        boolean isVisible = false;
        if (mConsultBtn.getVisibility() == View.GONE && mDiscussBtn.getVisibility() == View.GONE) {
            isVisible = true;
            mBtnLayout.setVisibility(View.GONE);
        } else {
            mBtnLayout.setVisibility(View.VISIBLE);
        }
        return isVisible;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (R.id.pd_good_comment_layout == vId) {
            //跳转全部评论
            DetailKeyManager.getInstance(mFloorData.mManageKey).postEvent("pd_ProductDetailActivity", "pd_ProductDetailActivity_tocCommentPage", 0);
            DetailStatUtils.onClick("Productdetail_Comment", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.getSearchParam(), mProduct.getSkuTag(), mProduct.getShopId());
        } else if (R.id.pd_comment_left_btn == vId) {
            //跳转全部评论
            DetailKeyManager.getInstance(mFloorData.mManageKey).postEvent("pd_ProductDetailActivity", "pd_ProductDetailActivity_tocCommentPage", 0);
            DetailStatUtils.onClick("Productdetail_AllComments", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
        } else if (R.id.pd_comment_right_btn == vId) {
            //留言咨询
            Bundle bundle = new Bundle();
            // The consult screen receives the product id and name as extras.
            bundle.putLong("id", mProduct.getId());
            final Intent intent = new Intent(mContext, BuyAskListActivity.class);
            bundle.putString("name", mProduct.mBasicInfo.name);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            DetailStatUtils.onClick("Productdetail_Advise", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId(), "BuyAskListActivity", null);
        }
    }

    @Override
    public void handlerEvent(PDEvent event) {
        super.handlerEvent(event);
        if (TextUtils.equals("detail_comment_video_url_key", event.key)) {
            if (event.data instanceof PDCommentVideoUrlInfo) {
                PDCommentVideoUrlInfo entity = (PDCommentVideoUrlInfo) event.data;
                String videoUrl = entity.playAddress;
                String imgUrl = entity.largeImage;
                // Opens the standalone player with the sku, cover image and video address carried
                // by the event.
                VideoPlayerDeepLinkHelper.startVideoPlayer(mContext, mProduct.skuId, imgUrl, videoUrl);
            }
        }
    }

    @Override
    public void handlerEvent(LayerDismissEvent event) {
        // Events that arrive after destruction or carry no data are ignored.
        if (mIsDestroy || event == null || event.data == null) {
            return;
        }
        try {
            if (TextUtils.equals(event.key, "pd_PdInfoFragment_check_scroll_state") && TextUtils.equals(event.manageKey, mProduct.mManageKey)) {
                // A non-Integer payload throws here and is caught below, so a bad scroll event
                // cannot break the floor.
                int state = (Integer) event.data;
                //滑动停止时检查是否自动播放
                if (state == 0) {
                    isPlayCommentVideo();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (TextUtils.equals("pd_PdInfoFragment_notify_status", event.key)) {
            int type = (int) event.data;
            // Status type 4 stops playback without releasing the player.
            if (type == 4) {
                if (mCommentVideoComponent != null) {
                    mCommentVideoComponent.stop();
                }
            }
        }
    }
}
