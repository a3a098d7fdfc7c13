/*
 * Renders the review floor of a product detail page. bindViews looks up the widgets in an inflated
 * root view. bindCommentInfo then fills the title, the good-rate text, the semantic tag chips, the
 * comment rows and the two bottom buttons from a PdCommentInfo. Rows that carry media are kept in
 * itemViews, and when a scroll-state event reports value 0, the holder finds a row whose video is
 * at least half on screen, stores its index in playingIndex and plays it through a
 * VideoPlayerController it creates on first use. Event-bus messages are filtered by the floor's
 * manage key. release unregisters the holder and sets destroyed, after which both event handlers
 * and onCommentVideoClick return early.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.BuyAskListActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.comment.VideoPlayer.VideoPlayerController;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.detailcomment.PDCommentVideoItemInfo;
import com.jd.lib.productdetail.core.entitys.detailcomment.PDCommentVideoUrlInfo;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.jd.lib.productdetail.entity.detailcomment.PdCommentItemInfo;
import com.jd.lib.productdetail.entity.detailcomment.PdCommentPictureInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBasicInfo;
import com.jd.lib.productdetail.core.event.EventMessage;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.AppJumpHelper;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.PDUtils;
import com.jd.lib.productdetail.core.utils.PdVideoLauncher;
import com.jd.lib.productdetail.core.views.PDBaseLinearView;
import com.jd.lib.productdetail.video.jump.CommentVideoJumpHelper;
import com.jd.lib.productdetail.view.PDACommentItemView;
import com.jd.lib.productdetail.view.PDACommentVideoItemView;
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
 * 评价楼层
 */
public final class CommentFloorHolder implements View.OnClickListener {
    /**
     * Used for inflating rows, reading resources and strings, and starting activities.
     */
    protected Context context;
    private ViewGroup goodCommentLayout;
    private TextView goodRateView;
    private LinearLayout commentListLayout;
    private TextView leftButton;
    private TextView rightButton;
    private TextView titleView;

    /**
     * Its mManageKey decides which bus events this holder reacts to and which bus instance onClick
     * posts to.
     */
    PDFloorData floorData;
    /**
     * Nothing in this class assigns it. It is handed to every row view, and when it is null the
     * video jump in onCommentVideoClick is skipped.
     */
    public ProductDetailEntity productDetail;
    protected PDMtaEntity mtaEntity;
    protected PdCommentInfo commentInfo;
    protected WareBasicInfo wareInfo;
    protected View rootView;
    protected BusinessCommentFloorContainer container;
    /**
     * Set by bindCommentInfo to "2" when the book comment info has an openApp link, otherwise "1".
     * onClick reads it to choose the target, and it is also sent as the click tracking value.
     */
    String consultType;
    /**
     * Becomes true once a video header or any media comment row is bound. It is one of the
     * conditions for autoplay.
     */
    boolean hasMedia = false;

    PdCommentItemInfo currentItemInfo;

    /**
     * Holds PDACommentVideoItemView and PDACommentItemView objects in display order, and
     * playingIndex indexes into it. Because the element type is Object, toCommentView does the
     * narrowing.
     */
    List<Object> itemViews = null;
    private LinearLayout buttonLayout;
    private PdCommentLabelFlowLayout labelLayout;
    /**
     * When it equals 1, bindCommentInfo skips building the comment list entirely.
     */
    private int floorIndex;

    private VideoPlayerController videoPlayer = null;
    protected String source;


    /**
     * Recomputed on every isHalfVisible call, so a zero here only means no measurement has been
     * made yet.
     */
    private int statusBarHeight = 0;
    /**
     * A 50dp margin trimmed from both the top and the bottom of the visible area when judging
     * whether a video is half visible.
     */
    private final int itemOffset = PDUtils.dip2px(50.0F);
    /**
     * Read once when the holder is constructed and never refreshed afterwards.
     */
    private final int screenHeight = PDUtils.getScreenHeight();


    /**
     * Null means the setting has not been read yet. It is filled on the first idle scroll event
     * and then kept for the life of the holder.
     */
    private Boolean wifiAutoPlay;
    /**
     * The first entry of commentVideoInfoList, shown as a dedicated video row above the ordinary
     * comments.
     */
    private PDCommentVideoItemInfo videoItemInfo;
    private int styleType;

    protected boolean destroyed;
    /**
     * Cached from the first commentInfo seen on an idle scroll. A later bindCommentInfo with
     * different data does not refresh it.
     */
    private Boolean videoAutoPlaySwitch;

    /**
     * Narrows an itemViews entry to a row view. Any other type, including null, yields null, which
     * the callers treat as nothing to play.
     */
    private static PDBaseLinearView toCommentView(Object object) {
        if (object instanceof PDACommentVideoItemView) {
            return (PDACommentVideoItemView) object;
        } else if (object instanceof PDACommentItemView) {
            return (PDACommentItemView) object;
        }
        return null;
    }

    /**
     * Registers with the event bus right away, so release must be called later to unregister, or
     * the bus keeps delivering events to this holder.
     */
    public CommentFloorHolder(BusinessCommentFloorContainer container, Context context, PDFloorData data, int index) {
        this.context = context;
        this.floorData = data;
        this.floorIndex = index;
        this.container = container;
        EventBusHelper.getEventBus().register(this);
    }

    // 点击当前播放中的评价视频
    void onCommentVideoClick() {
        // The defaults of position 0 and empty ids still produce a tracking string when no row is
        // playing, for example "0___" followed by the floor type.
        int position = 0;
        if (!destroyed) {
            String testId = "";
            String commentId = "";
            if (commentInfo != null && itemViews != null && playingIndex >= 0 && itemViews.size() > playingIndex) {
                if (itemViews.get(playingIndex) instanceof PDACommentVideoItemView) {
                    PDACommentVideoItemView itemView = (PDACommentVideoItemView) itemViews.get(playingIndex);
                    PDCommentVideoItemInfo videoInfo;
                    if (itemView != null && (videoInfo = itemView.getCommentViewInfo()) != null) {
                        // mCurPosition is the 1-based child position that bindItems recorded when
                        // it added the row.
                        position = videoInfo.mCurPosition;
                        testId = !TextUtils.isEmpty(videoInfo.testId) ? videoInfo.testId : "";
                        commentId = String.valueOf(videoInfo.commentId);
                        // The dedicated video row opens through PdVideoLauncher using its sku and
                        // large cover image, rather than through the comment video page.
                        new PdVideoLauncher(context).launch(videoInfo.sku, videoInfo.largeVideoImgUrl);
                    } else {
                        commentId = "";
                        testId = "";
                    }
                } else if (itemViews.get(playingIndex) instanceof PDACommentItemView) {
                    PDACommentItemView itemView = (PDACommentItemView) itemViews.get(playingIndex);
                    if (itemView != null) {
                        currentItemInfo = itemView.getCommentItemInfo();
                        if (currentItemInfo != null) {
                            position = currentItemInfo.mCurPosition;
                            testId = !TextUtils.isEmpty(currentItemInfo.testId) ? currentItemInfo.testId : "";
                            commentId = String.valueOf(currentItemInfo.commentId);
                            // Builds a one-element commentInfos array opened at index 0, so the
                            // video page starts on this comment. The item's stored JSON string is
                            // parsed back into an object for that array.
                            JDJSONObject params = new JDJSONObject();
                            params.put("index", 0);
                            params.put("isNewStyle", 1);
                            JDJSONObject itemJson = JDJSON.parseObject(currentItemInfo.jsonString);
                            List<Object> list = new ArrayList<>();
                            list.add(itemJson);
                            params.put("commentInfos", new JDJSONArray(list));
                            PDCommentVideoView videoView = itemView.getVideoView();
                            if (videoView != null && productDetail != null && productDetail.mBasicInfo != null) {
                                CommentVideoJumpHelper.jumpToCommentVideo(context, 0, params.toJSONString(), productDetail.skuId, commentInfo,
                                        productDetail.mBasicInfo.strCategoryIds, videoView);
                            }
                        }
                    }
                }
            }
            // Tracking value is position_commentId_testId_type, for example "2_123__1" for row 2,
            // comment 123, an empty testId and type 1.
            StringBuilder builder = new StringBuilder();
            builder.append(position).append("_").append(commentId).append("_").append(testId).append("_")
                    .append(BusinessCommentFloorContainer.type);
            if (mtaEntity != null) {
                PDUtils.onClick("Productdetail_CommentVideo", builder.toString(),
                        "com.jd.lib.productdetail.ProductDetailActivity", mtaEntity.skuId, mtaEntity.skuTag, mtaEntity.shopId);
            }
        }
    }

    /**
     * Sets destroyed first so that event handlers arriving during teardown bail out. Because the
     * view fields are nulled here, bindCommentInfo must not be called after release.
     */
    protected final void release() {
        destroyed = true;
        EventBusHelper.getEventBus().unregister(this);
        goodRateView = null;
        commentListLayout = null;
        goodCommentLayout = null;
        leftButton = null;
        rightButton = null;
        commentInfo = null;
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    /**
     * Must run before bindCommentInfo, which dereferences these views. Only labelLayout is
     * null-checked, so the remaining ids are expected to exist in the layout. The tag container
     * gets 10dp spacing and at most two rows.
     */
    protected final void bindViews(View rootView) {
        if (rootView != null) {
            this.rootView = rootView;
            titleView = (TextView) findView(R.id.pd_comment_title);
            goodRateView = (TextView) findView(R.id.pd_comment_goodper);
            commentListLayout = (LinearLayout) findView(R.id.pd_comment_list_layout);
            goodCommentLayout = (ViewGroup) findView(R.id.pd_good_comment_layout);
            goodCommentLayout.setOnClickListener(this);
            leftButton = (TextView) findView(R.id.pd_comment_left_btn);
            leftButton.getPaint().setFakeBoldText(true);
            leftButton.setOnClickListener(this);
            rightButton = (TextView) findView(R.id.pd_comment_right_btn);
            rightButton.getPaint().setFakeBoldText(true);
            rightButton.setOnClickListener(this);
            buttonLayout = (LinearLayout) findView(R.id.pd_comment_btn_layout);
            labelLayout = (PdCommentLabelFlowLayout) findView(R.id.pd_comment_label_container);
            if (labelLayout != null) {
                int px = PDUtils.dip2px(10.0F);
                labelLayout.setSpace(px, px);
                labelLayout.setMaxRows(2);
            }
        }
    }

    /**
     * Requires rootView to have been set by bindViews.
     */
    private View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Releases the controller but keeps the instance, so the next autoPlayCurrent reuses it
     * instead of creating a new one.
     */
    public final void pauseVideo() {
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    public final void setMtaInfo(PDMtaEntity info, WareBasicInfo ware, String source) {
        this.mtaEntity = info;
        this.source = source;
        this.wareInfo = ware;
    }

    /**
     * Same effect as pauseVideo: the controller is released and kept for reuse.
     */
    public final void stopVideo() {
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    /**
     * Unwraps a row to its inner video view, and measures any other view directly. The view counts
     * as visible when more than half its height lies below the status bar plus itemOffset and more
     * than half lies above screenHeight minus itemOffset. With height 400, status bar 60, offset
     * 150 and screen 2000: y=100 gives 290>200 and 1750>200, so true. y=1700 gives 150>200 on the
     * second test, so false.
     */
    private boolean isHalfVisible(View player) {
        if (player != null) {
            if (player instanceof PDACommentVideoItemView) {
                player = ((PDACommentVideoItemView) player).getVideoView();
            } else if (player instanceof PDACommentItemView) {
                player = ((PDACommentItemView) player).getVideoView();
            }
            if (player != null) {
                statusBarHeight = 0;
                if (context != null){
                    // Reads the platform status_bar_height dimension. If the lookup fails,
                    // statusBarHeight stays 0.
                    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    if (resourceId > 0){
                        statusBarHeight  = context.getResources().getDimensionPixelSize(resourceId);
                    }
                }
                int playerH = player.getHeight();
                int[] location = new int[2];
                player.getLocationInWindow(location);
                int realy = location[1];
                if (realy + playerH - statusBarHeight - itemOffset > playerH / 2 && screenHeight - itemOffset - realy > playerH / 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requires bindViews first and a non-null info. The good-rate text and the button row start
     * hidden and are shown again only by the branches below. A non-empty allCntStr takes
     * precedence over allCnt: "500+" gives a title like "Reviews(500+)", "0" leaves the bare title
     * with no rate, and an empty string falls back to a non-zero allCnt.
     */
    public final void bindCommentInfo(PdCommentInfo info) {
        commentInfo = info;
        goodRateView.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        String title;
        if (!TextUtils.isEmpty(commentInfo.commentTitle)) {
            title = commentInfo.commentTitle;
        } else {
            title = context.getResources().getString(R.string.pd_discuss);
        }
        int allCnt = commentInfo.allCnt;

        String allCntStr = commentInfo.allCntStr;
        if (!TextUtils.isEmpty(allCntStr)) {
            if ("0".equals(allCntStr)) {
                titleView.setText(title);
            } else {
                goodRateView.setVisibility(View.VISIBLE);
                goodRateView.setText(buildGoodRateText(commentInfo.goodRate));
                title = new StringBuilder(title).append("(").append(allCntStr).append(")").toString();
                titleView.setText(title);
            }
        } else {
            if (allCnt != 0) {
                goodRateView.setVisibility(View.VISIBLE);
                goodRateView.setText(buildGoodRateText(commentInfo.goodRate));
                title = new StringBuilder(title).append("(").append(allCnt).append(")").toString();
            }
            titleView.setText(title);
        }

        bindSemanticTags(info);

        // With floorIndex 1 the list is not rebuilt, so itemViews keeps whatever a previous bind
        // put there.
        if (floorIndex != 1) {
            if (buttonLayout != null) {
                // Gives the button row a 12dp top margin and a 20dp bottom margin, but only when
                // its params are LinearLayout params.
                int bottomMargin = PDUtils.dip2px(20.0F);
                int topMargin = PDUtils.dip2px(12.0F);
                if (buttonLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();
                    layoutParams.setMargins(0, topMargin, 0, bottomMargin);
                }
            }

            List<PDCommentVideoItemInfo> videoLst = commentInfo.commentVideoInfoList;
            List<PdCommentItemInfo> itemLst = commentInfo.commentInfoList;
            videoItemInfo = null;
            styleType = commentInfo.styleType;
            if (videoLst != null && !videoLst.isEmpty()) {
                videoItemInfo = videoLst.get(0);
            }
            //根据是否存在评论确定是否显示评论列表容器
            if (videoItemInfo == null && (itemLst == null || itemLst.isEmpty())) {
                // With no video and no comments the list is hidden, and the empty-floor exposure
                // is reported once the container is attached.
                commentListLayout.setVisibility(View.GONE);
                if (container != null) {
                    container.runOnAttachToWindow(new CommentFloorExpoRunnable(this));
                }
            } else {
                commentListLayout.setVisibility(View.VISIBLE);
                bindItems(videoItemInfo, itemLst);
            }
        }

        //左按钮
        if (commentInfo.allCnt > 0) {
            if (commentInfo.isAllDefaultGoodComment) {
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
            } else {
                leftButton.setVisibility(View.VISIBLE);
                String btnName = context.getResources().getString(R.string.pd_comment_total);
                if (!TextUtils.isEmpty(commentInfo.commentButtonText)) {
                    btnName = commentInfo.commentButtonText;
                }
                leftButton.setText(btnName);
            }
        } else {
            leftButton.setVisibility(View.GONE);
        }
        //右按钮
        if (commentInfo.isShowConsultBtn && commentInfo.canConsultFlag) {
            // An openApp link on the book comment info makes the right button jump by deep link;
            // otherwise it opens the question list.
            if (commentInfo.bookCommentInfo != null && !TextUtils.isEmpty(commentInfo.bookCommentInfo.openApp)) {//通过openApp跳转
                consultType = "2";
            } else {//跳到问答列表
                consultType = "1";
            }
            rightButton.setVisibility(View.VISIBLE);
            int count = commentInfo.consultationCount;
            // A count of 0 or less adds nothing, and 5 adds "(5)" after the button name.
            String cnt = (count <= 0 ? "" : "(" + count + ")");
            String btnText = TextUtils.isEmpty(commentInfo.consultBtnName) ? context.getResources().getString(R.string.pd_online_advice)
                    : commentInfo.consultBtnName;
            rightButton.setText(btnText.concat(cnt));
            if (container != null) {
                // Consult exposure is reported only when the button is actually shown, once the
                // container is attached.
                container.runOnAttachToWindow(new AdviseExpoRunnable(this));
            }
        } else {
            rightButton.setVisibility(View.GONE);
        }

        // The button row stays visible if either button is visible.
        if (rightButton.getVisibility() == View.GONE && leftButton.getVisibility() == View.GONE) {
            buttonLayout.setVisibility(View.GONE);
        } else {
            buttonLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the chips from scratch on each bind; removeAllViews keeps a rebind from adding
     * duplicates. Each tag becomes a "name count" pill whose colour depends on whether stand is
     * "1", and whose clicks go to CommentTagClickListener. A null info, a null container or an
     * empty tag list hides the container.
     */
    private void bindSemanticTags(PdCommentInfo info) {
        if (info == null || labelLayout == null) {
            if (labelLayout != null) {
                labelLayout.setVisibility(View.GONE);
            }
            return;
        }

        List<PdCommentInfo.CommentTag> tagList = info.semanticTagList;
        if (tagList == null || tagList.isEmpty()) {
            labelLayout.setVisibility(View.GONE);
            return;
        }

        labelLayout.setVisibility(View.VISIBLE);
        labelLayout.removeAllViews();
        // 左右padding
        int paddingHorizontalPx = context.getResources().getDimensionPixelSize(R.dimen.pd_comment_biaoqian_padding_left);
        for (PdCommentInfo.CommentTag tag : tagList) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(12);
            tv.setTextColor(ContextCompat.getColor(context, R.color.pd_color_282800));
            // Vertical padding is a third of the horizontal padding, and the height is fixed to
            // the pd_space_width_27 dimension instead of wrapping the text.
            tv.setPadding(paddingHorizontalPx, paddingHorizontalPx / 3, paddingHorizontalPx, paddingHorizontalPx / 3);
            int paddingVerticalPx = (int) context.getResources().getDimension(R.dimen.pd_space_width_27);
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, paddingVerticalPx));
            // tag.name and tag.count must be non-null, because String.concat throws on null.
            tv.setText(tag.name.concat(" ").concat(tag.count));

            FontsUtil.changeTextFont(tv);
            if ("1".equals(tag.stand)) {
                applyTagStyle(tv, ContextCompat.getColor(context, R.color.pd_color_0ff0250f));
            } else {
                applyTagStyle(tv, ContextCompat.getColor(context, R.color.pd_color_145082F3));
            }

            tv.setOnClickListener(new CommentTagClickListener(this, tag));
            labelLayout.addView(tv);
        }
    }

    /**
     * Fills the background and draws a 1px stroke in the same colour. The radius of 100 rounds the
     * ends fully for chips shorter than 200px.
     */
    private static TextView applyTagStyle(TextView tv, @ColorInt int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(100);
        gradientDrawable.setStroke(1, color);
        gradientDrawable.setColor(color);
        ViewCompat.setBackground(tv, gradientDrawable);
        return tv;
    }

    /**
     * Only the rate part is coloured. For example, a prefix "Good " of length 5 and rate "98%"
     * colour the span from 5 to 8.
     */
    private CharSequence buildGoodRateText(String rate) {
        String prefix = context.getString(R.string.pd_good_dicuss) + " ";
        String str = prefix + rate;

        SpannableString span = new SpannableString(str);
        span.setSpan(new ForegroundColorSpan(PDUtils.parseColor("#f23030")),
                prefix.length(),
                span.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Clears the layout and itemViews before rebuilding. The video row goes first, and each row's
     * mCurPosition is the child count right after it is added, which makes it 1-based. The video
     * row sets hasMedia even without a play address, but it joins itemViews only when it has one.
     * Since hasMedia never resets inside the loop, every comment row after the first media row is
     * added too: for rows [text, video, text], the last two enter itemViews.
     */
    private void bindItems(PDCommentVideoItemInfo videoItemInfo, List<PdCommentItemInfo> list) {
        commentListLayout.removeAllViews();
        hasMedia = false;
        if (itemViews == null) {
            itemViews = new ArrayList<>();
        } else {
            itemViews.clear();
        }
        if (videoItemInfo != null) {
            PDACommentVideoItemView videoItem = (PDACommentVideoItemView) LayoutInflater.from(context).inflate(R.layout.lib_pd_comment_item_video_a, null);
            videoItem.initParamData(productDetail);
            videoItem.bindData2View(videoItemInfo, commentInfo.isVideoAutoPlaySwitch());
            if (videoItem != null) {
                commentListLayout.addView(videoItem);
                videoItemInfo.mCurPosition = commentListLayout.getChildCount();
                hasMedia = true;
                if (!TextUtils.isEmpty(videoItemInfo.videoPlayAddress)) {
                    itemViews.add(videoItem);
                }
            }
        }
        if (list != null) {
            String commentIds = "";
            int size = list.size();
            for (int i = 0; i < size; i++) {
                PdCommentItemInfo item = list.get(i);
                if (item == null) {
                    continue;
                }
                // Joins ids with "#", for example "11#12#13". The floor type is then appended
                // after "_" for the tag exposure.
                commentIds = commentIds + (commentIds.isEmpty() ? "" : "#") + item.commentId;
                PDACommentItemView commentView = (PDACommentItemView) ImageUtil.inflate(context, R.layout.lib_pd_comment_item_a, null);
                commentView.initParamData(productDetail);
                commentView.bindData2View(item, commentInfo);
                if (commentView != null) {
                    hasMedia = commentView.isMediaCommentItem | hasMedia;
                    if (hasMedia) { // 有多媒体加需要自动播放的列表中，到时候触发自动播放
                        itemViews.add(commentView);
                    }
                    commentListLayout.addView(commentView);
                    item.mCurPosition = commentListLayout.getChildCount();
                }
            }

            if (!TextUtils.isEmpty(commentIds)) {
                String id = commentIds.concat("_").concat(String.valueOf(BusinessCommentFloorContainer.type));
                if (container != null) {
                    container.runOnAttachToWindow(new CommentFloorTagExpoRunnable(this, id));
                }
            }
        }
        // Video exposure is scheduled on every bind, whether or not any row has media.
        if (container != null) {
            container.runOnAttachToWindow(new CommentVideoExpoRunnable(this));
        }
    }

    /**
     * The good-comment header and the left button post the same event to open the comment page.
     * They differ only in tracking: the header sends the search param, and the left button sends
     * the sku.
     */
    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (R.id.pd_good_comment_layout == id) {
            EventBusHelper.getInstance(floorData.mManageKey).postEvent("pd_ProductDetailActivity", "pd_ProductDetailActivity_tocCommentPage", 0);
            if (mtaEntity != null) {
                PDUtils.onClick("Productdetail_Comment", String.valueOf(BusinessCommentFloorContainer.type), "com.jd.lib.productdetail.ProductDetailActivity", mtaEntity.getSearchParam(productDetail), mtaEntity.skuTag, mtaEntity.shopId);
            }
        } else if (R.id.pd_comment_left_btn == id) {//查看全部评论
            EventBusHelper.getInstance(floorData.mManageKey).postEvent("pd_ProductDetailActivity", "pd_ProductDetailActivity_tocCommentPage", 0);
            if (mtaEntity != null) {
                PDUtils.onClick("Productdetail_AllComments", String.valueOf(BusinessCommentFloorContainer.type), "com.jd.lib.productdetail.ProductDetailActivity", mtaEntity.skuId, mtaEntity.skuTag, mtaEntity.shopId);
            }
        } else if (R.id.pd_comment_right_btn == id) {
            if (mtaEntity != null) {
                PDUtils.onClick("Productdetail_Advise", consultType, "com.jd.lib.productdetail.ProductDetailActivity", mtaEntity.skuId, mtaEntity.skuTag, mtaEntity.shopId, "BuyAskListActivity", null);
            }
            // The "2" branch assumes that commentInfo.bookCommentInfo.openApp is still set from
            // the last bind.
            if (TextUtils.equals(consultType, "2")) {
                AppJumpHelper.jumpByOpenApp(context, commentInfo.bookCommentInfo.openApp);
            } else {
                Bundle bundle = new Bundle();
                // Without wareInfo the id is 0. A skuId that is not numeric falls back to
                // productDetail.getId(), which needs productDetail to be set.
                long id2 = 0;
                try {
                    bundle.putLong("id", wareInfo != null ? Long.parseLong(wareInfo.skuId) : id2);
                } catch (NumberFormatException e) {
                    bundle.putLong("id", productDetail.getId());
                }
                if (wareInfo != null) {
                    bundle.putString("name", wareInfo.name);
                }
                Intent intent = new Intent(context, BuyAskListActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }

    //大图播放触发事件
    public final void onEventMainThread(EventMessage eventMessage) {
        // Receives posts from the bus this holder registers with in its constructor, and ignores
        // those that belong to another floor's manage key.
        if (destroyed || eventMessage == null || !TextUtils.equals(eventMessage.manageKey, floorData.mManageKey)) {
            return;
        }
        // Needs wareInfo for the sku, so it is ignored until setMtaInfo has run.
        if (TextUtils.equals("detail_comment_video_url_key", eventMessage.key) && eventMessage.data != null && eventMessage.data instanceof PDCommentVideoUrlInfo && wareInfo != null) {
            PDCommentVideoUrlInfo videoUrlInfo = (PDCommentVideoUrlInfo) eventMessage.data;
            String videoUrl = videoUrlInfo.playAddress;
            String imageUrl = videoUrlInfo.largeImage;
            VideoPlayerDeepLinkHelper.startVideoPlayer(context, wareInfo.skuId, imageUrl, videoUrl);
        }
    }

    //自动视频播放
    public final void onEventMainThread(PDEvent event) {
        // Events that belong to another floor's manage key, or that arrive after release, are
        // ignored.
        if (destroyed || event == null || !TextUtils.equals(event.manageKey, floorData.mManageKey)) {
            return;
        }
        if (destroyed || event == null || event.data == null) {
            return;
        }
        try {
            // Acts only when the data equals 0. Data that is not an Integer throws a
            // ClassCastException, which the catch below absorbs.
            if (TextUtils.equals(event.key, "pd_PdInfoFragment_check_scroll_state")
                    && TextUtils.equals(event.manageKey, floorData.mManageKey)
                    && (Integer) event.data == 0) {
                boolean switchAuto = false;
                if (commentInfo != null) {
                    boolean isWifi = NetUtils.isWifi();
                    if (wifiAutoPlay == null) {
                        wifiAutoPlay = JDSettingUtils.isWifiVideoAutoPlay();
                    }
                    if (videoAutoPlaySwitch == null) {
                        videoAutoPlaySwitch = TextUtils.equals(commentInfo.videoAutoPlaySwitch, "1");
                    }
                    SmallWindowManager smallWindowManager = SmallWindowManager.getInstance();
                    boolean isPlaying = smallWindowManager.isPlaying();
                    if (!isPlaying) {
                        // A small window that is not currently playing is closed before the
                        // autoplay decision is made.
                        smallWindowManager.close();
                    }
                    // While share_status_topvideo is set on this floor's bus, autoplay is always
                    // off.
                    if (EventBusHelper.getInstance(floorData.mManageKey).isStatusSet("share_status_topvideo")) {
                        switchAuto = false;
                    } else {
                        // Autoplay needs all of these: the user's Wi-Fi autoplay setting, media
                        // rows, the server switch equal to "1", a Wi-Fi connection and no small
                        // window playing.
                        switchAuto = wifiAutoPlay && hasMedia && videoAutoPlaySwitch && isWifi && !isPlaying;
                    }
                }
                // The comment list must be non-empty, so a floor with only a video row never
                // autoplays.
                if (switchAuto
                        && commentInfo != null
                        && commentInfo.commentInfoList != null
                        && !commentInfo.commentInfoList.isEmpty()) {
                    if (itemViews != null && itemViews.size() > 0) {
                        // needCheck true means the current row is still half visible and playing,
                        // so it is left alone. Otherwise the current row is paused if it has
                        // scrolled away, and a new row is searched for.
                        boolean needCheck = false;
                        if (playingIndex != -1) {
                            if (videoPlayer != null && itemViews != null) {
                                boolean isPlaying = videoPlayer.isPlaying();
                                if (itemViews.size() > playingIndex && itemViews.get(playingIndex) != null) {
                                    PDBaseLinearView commentView = toCommentView(itemViews.get(playingIndex));
                                    if (commentView != null) {
                                        if (!isHalfVisible(commentView)) {// 滑动超过一半,停止
                                            videoPlayer.pause();
                                            needCheck = false;
                                        } else {
                                            needCheck = isPlaying;
                                        }
                                    }
                                }
                            }
                        }
                        if (!needCheck) {
                            // Resets before the scan, so nothing plays if no row qualifies. The
                            // video row can only sit at index 0, and comment rows take the index
                            // only while it is still -1, so the first half-visible row with a play
                            // address wins.
                            playingIndex = -1;
                            for (int i = 0; i < itemViews.size(); i++) {
                                if (itemViews.get(i) instanceof PDACommentVideoItemView) {
                                    PDACommentVideoItemView itemView = (PDACommentVideoItemView) itemViews.get(i);
                                    PdCommentPictureInfo pictureInfo = itemView.getPdCommentPictureInfo();
                                    PDCommentVideoView videoView = itemView.getVideoView();
                                    if (pictureInfo != null && !TextUtils.isEmpty(pictureInfo.videoPlayAddress) && videoView != null) {
                                        if (isHalfVisible(videoView)) {//过半查找播放
                                            playingIndex = i;
                                        }
                                    }
                                } else if (itemViews.get(i) instanceof PDACommentItemView) {
                                    PDACommentItemView itemView = (PDACommentItemView) itemViews.get(i);
                                    PDCommentVideoView videoView = itemView.getVideoView();
                                    PdCommentPictureInfo pictureInfo = itemView.getPdCommentPictureInfo();
                                    if (pictureInfo != null && !TextUtils.isEmpty(pictureInfo.videoPlayAddress) && videoView != null) {
                                        if (isHalfVisible(videoView)) {//过半查找播放
                                            if (playingIndex == -1) {
                                                playingIndex = i;
                                            }
                                        }
                                    }
                                }
                            }
                            if (playingIndex != -1) {
                                autoPlayCurrent();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Checked outside the autoplay branch. Status 4 pauses any playing video, whatever the
        // scroll state.
        if (TextUtils.equals("pd_PdInfoFragment_notify_status", event.key)) {
            int status = (Integer) event.data;
            if (status == 4) {
                if (videoPlayer != null) {
                    videoPlayer.pause();
                }
            }
        }
    }

    /**
     * -1 means no row is chosen. Otherwise it is an index into itemViews, set by the scan in the
     * scroll handler.
     */
    int playingIndex = -1;

    /**
     * Expects playingIndex to be 0 or more, as the caller ensures. The controller is created on
     * first use and only when wareInfo is set. Binding, then setting the position, then prepare,
     * then start must happen in that order so the player knows its content and view before
     * playback.
     */
    final void autoPlayCurrent() {
        if (itemViews != null && itemViews.size() > playingIndex) {
            if (videoPlayer == null && wareInfo != null) {
                videoPlayer = new VideoPlayerController(context, wareInfo.skuId);
                videoPlayer.setListener(new CommentVideoPlayListener(this));
            }
            PDBaseLinearView commentView = toCommentView(itemViews.get(playingIndex));
            if (commentView != null) {
                if (commentView instanceof PDACommentVideoItemView) {
                    PDACommentVideoItemView itemView = (PDACommentVideoItemView) commentView;
                    videoPlayer.bindVideo(itemView.getPdCommentPictureInfo(), itemView.getVideoView());
                } else if (commentView instanceof PDACommentItemView) {
                    PDACommentItemView itemView = (PDACommentItemView) commentView;
                    videoPlayer.bindVideo(itemView.getPdCommentPictureInfo(), itemView.getVideoView());
                }
                videoPlayer.setPosition(playingIndex);
                videoPlayer.prepare();
                videoPlayer.start();
                if (mtaEntity != null) {
                    PDUtils.onClick("Productdetail_CommentsVideoAutoPlay", String.valueOf(BusinessCommentFloorContainer.type),
                            "com.jd.lib.productdetail.ProductDetailActivity", mtaEntity.skuId, mtaEntity.skuTag, mtaEntity.shopId);
                }
            }
        }
    }

    /**
     * Only changes visibility. Before bindViews has set rootView, this does nothing.
     */
    public final void show() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }
}
