package com.jd.lib.productdetail.comment.presenter.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.comment.ActivityStarter;
import com.jd.lib.productdetail.comment.CardClickListener;
import com.jd.lib.productdetail.comment.CommentDataCallback;
import com.jd.lib.productdetail.comment.CommentDetailLauncher;
import com.jd.lib.productdetail.comment.CommentListFragment;
import com.jd.lib.productdetail.comment.CommentPhotoActivity;
import com.jd.lib.productdetail.comment.CommentSession;
import com.jd.lib.productdetail.comment.ExpandTextView;
import com.jd.lib.productdetail.comment.GiveALikeView;
import com.jd.lib.productdetail.comment.GradientRatingBar;
import com.jd.lib.productdetail.comment.MemoryController;
import com.jd.lib.productdetail.comment.VideoPlayer.ItemVideoPlayer;
import com.jd.lib.productdetail.comment.viewholder.CommentListViewHolder;
import com.jd.lib.productdetail.core.comment.entity.AfterComment;
import com.jd.lib.productdetail.core.comment.entity.ArticleInfo;
import com.jd.lib.productdetail.core.comment.entity.BaseComment;
import com.jd.lib.productdetail.core.comment.entity.CommentMark;
import com.jd.lib.productdetail.core.comment.entity.CooComment;
import com.jd.lib.productdetail.core.comment.entity.CooCommentPic;
import com.jd.lib.productdetail.core.comment.entity.CooCommentVideo;
import com.jd.lib.productdetail.comment.entity.CooImages;
import com.jd.lib.productdetail.core.comment.entity.DefaultComment;
import com.jd.lib.productdetail.core.comment.entity.JShowInfo;
import com.jd.lib.productdetail.core.comment.entity.MerchantReply;
import com.jd.lib.productdetail.core.comment.entity.PositionScroll;
import com.jd.lib.productdetail.core.comment.entity.QuestionInfo;
import com.jd.lib.productdetail.core.comment.util.CommentFormatUtil;
import com.jd.lib.productdetail.core.utils.ToastUtil;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDSquareLayout;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.constant.UserLevel;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.jdsdk.utils.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 评价Adapter
 */
public class CommentListAdapter extends BaseMultiItemQuickAdapter<BaseComment,CommentListViewHolder> {

    /**
     * Log tag used only when debug logging is on, to trace whether photo tiles load their image.
     */
    private static final String TAG = "CommentListAdapter";
    /**
     * Lookup keys into positionScrolls, one per carousel kind, used by scrollToSavedPosition to
     * restore the horizontal offset of the article (type 3) and question (type 4) cards.
     */
    private static final String ARTICLE_ADAPTER = "key_adapter_article";
    private static final String QUESTION_ADAPTER = "key_adapter_question";
    BaseActivity activity;

    /**
     * Saved carousel offsets, held by reference from setPositionScrolls; while it is null,
     * scrollToSavedPosition does nothing and carousels start at their first item.
     */
    private HashMap<String, PositionScroll> positionScrolls;
    CommentDataCallback dataSource;
    CommentListFragment fragment;
    /**
     * Passed to fragment.getSortName to build the page id handed to every image grid adapter.
     */
    int pageIndex;

    /**
     * Working value shared by bindComment, bindAfterComment and bindImageGrid: the callers preset
     * 100dp, but bindImageGrid always recomputes it from the row count before using it as the grid
     * height.
     */
    int imageHeight;

    /**
     * Filled by the open helpers from holder.getAdapterPosition(), so it can hold -1 when the
     * holder was no longer bound; read back through getClickedPosition.
     */
    int clickedPosition; // 记录当前点击的item position
    /**
     * Line limit handed to every ExpandTextView (main content, merchant reply and follow-up text);
     * -1 when setMaxLines received an empty value.
     */
    private int maxLines;
    /**
     * Only used as a string in the detail-page bundle; stays 0 until bindSkuInfo runs.
     */
    long wareId = 0;
    String skuId;
    String category;
    /**
     * These flags default to "0" and are forwarded unchanged as CommentPhotoActivity extras until
     * bindSkuInfo replaces them.
     */
    String skuStatus = "0";
    String youTuShaiTuFlag = "0";
    boolean showYoutuShaituBtn = true;
    private boolean fromParentFragment;

    private CardClickListener articleCallback;
    private CardClickListener questionCallback;
    /**
     * Every use in this class checks for null, so without setPlayerManager the video payloads
     * neither start nor pause playback.
     */
    MemoryController playerManager;
    CommentItemListener itemListener;
    /**
     * Created lazily in convert and dropped by clearPlayerKeys; because PlayerKey equality uses
     * only the video id, the same video recorded from two players counts once.
     */
    private Set<PlayerKey> playerKeys;
    /**
     * Blocking, thread-safe deque of exposure records; startExposureThread clears it each time it
     * launches the background runnable.
     */
    BlockingQueue<ExposureRecord> pendingExposures = new LinkedBlockingDeque<ExposureRecord>();

    /**
     * When false, photo tiles (type 5) get a null bitmap instead of loading their URL.
     */
    private boolean showImages = true;
    /**
     * Adapter position to the exposure listener last bound at that position; a rebind at the same
     * position replaces the entry, and detachAllListeners fires and empties the map.
     */
    HashMap<Integer, View.OnAttachStateChangeListener> attachListeners = new HashMap<>();
    /**
     * False from startExposureThread until detachAllListeners sets it true; public, so code
     * outside the adapter can read it.
     */
    public boolean detached = false;
    /**
     * Registers one layout per view type and then starts the exposure thread, so a thread is
     * running as soon as an adapter exists.
     */
    public CommentListAdapter(List<BaseComment> list, BaseActivity activity, CommentListFragment cMtaFragment) {
        super(list);
        this.activity = activity;
        if (positionScrolls != null) {
            positionScrolls = null;
        }
        this.fragment = cMtaFragment;
        // Types 1 and 2 share the review layout, 3 and 4 the carousel card, 0 and 7 the blank
        // page, 5 and 6 the photo tile; convert casts each item by its type, so an item's type
        // must match its class or the cast fails.
        addItemType(1, R.layout.lib_pd_comment_activity_list_item);
        addItemType(2, R.layout.lib_pd_comment_activity_list_item);
        addItemType(3, R.layout.lib_pd_comment__recycleview_item);
        addItemType(4, R.layout.lib_pd_comment__recycleview_item);
        addItemType(0, R.layout.lib_pd_comment_nodata_page);
        addItemType(7, R.layout.lib_pd_comment_nodata_page);
        addItemType(7, R.layout.lib_pd_comment_nodata_page);
        addItemType(5, R.layout.lib_pd_comment_photolist_item);
        addItemType(6, R.layout.lib_pd_comment_photolist_item);
        addItemType(9, R.layout.lib_pd_comment_default_item);
        addItemType(8, R.layout.lib_pd_comment_jshow_item);
        // Runs on every construction; a later call to startExposureThread launches a further
        // thread rather than reusing this one.
        startExposureThread();

    }

    /**
     * Stores the caller's map itself, so later changes the caller makes to it affect which offsets
     * convert restores.
     */
    public final void setPositionScrolls(HashMap<String, PositionScroll> scrolls) {
        positionScrolls = scrolls;
    }

    public final void setDataSource(CommentDataCallback callback) {
        dataSource = callback;
    }

    /**
     * An empty or null value means no limit (-1); any other text goes through Integer.parseInt, so
     * a non-numeric value throws NumberFormatException.
     */
    public final void setMaxLines(String value) {
        if (TextUtils.isEmpty(value)) {
            maxLines = -1;
        } else {
            maxLines = Integer.parseInt(value);
        }
    }

    /**
     * Must run before binding: until then skuId and category are null, and the string
     * concatenations in intents and tracking values would show them as "null".
     */
    public final void bindSkuInfo(long wareId, String skuId, int pageIndex,
                            boolean fromParentFragment, String category, String skuStatus,String youTuShaiTuFlag,boolean showYoutuShaituBtn) {
        this.wareId = wareId;
        this.skuId = skuId;
        this.pageIndex = pageIndex;
        this.fromParentFragment = fromParentFragment;
        this.category = category;
        this.skuStatus = skuStatus;
        this.youTuShaiTuFlag =youTuShaiTuFlag;
        this.showYoutuShaituBtn = showYoutuShaituBtn;

    }

    // 曝光时长统计
    static void trackExposureTime(CommentListAdapter adapter, ExposureRecord record) {
        // Sends one duration event only for a record with a positive duration; for example
        // startTime 1000 and endTime 3500 give 2500, while equal times (0) or a reversed pair are
        // skipped.
        if (adapter.fragment != null && record != null && record.getDuration() > 0L) {
            String commentType = TextUtils.isEmpty(adapter.fragment.lastCommentType) ? "-100" : adapter.fragment.lastCommentType;
            String trackingKey;
            if (TextUtils.isEmpty(adapter.fragment.trackingKey)) {
                trackingKey = "-100";
            } else {
                trackingKey = adapter.fragment.trackingKey;
            }
            // trackingKey has already become "-100" when empty, so the comment type is used
            // exactly when no tracking key is known; otherwise the tracking key wins.
            String type = TextUtils.isEmpty(trackingKey) || TextUtils.equals(trackingKey, "-100") ? commentType : trackingKey;
            // The value reads category_sku_type_commentId_testId_duration, with a missing testId
            // written as "-100", e.g. "c_s_-100_id_-100_2500".
            String value = adapter.category + "_" + adapter.skuId + "_" + type + "_" + record.commentId + "_"
                    + (TextUtils.isEmpty(record.testId) ? "-100" : record.testId) + "_" + record.getDuration();
            JDMtaUtils.onClickWithPageId(adapter.activity.getBaseContext(), "CommentsShare_SingleExpoTime",
                    adapter.activity.getThisActivity().getClass().getName(), value, "Productdetail_Comment");
            if (Log.D) {
                Log.d("Detached", ":" + record.getDuration() + "--" + value);
            }
        }
    }

    /**
     * Static forwarder into the private showInFragment, taking the adapter explicitly.
     */
    static void openVideoInFragment(CommentListAdapter adapter, CommentListViewHolder holder, View view, String mtaStr) {
        adapter.showInFragment(holder, view, mtaStr);
    }

    /**
     * Rebinds the grid from the given list with no "check all" row (hasReadMore false) and a null
     * full list, which is how a truncated nine-image grid is shown whole.
     */
    static void showAllImages(CommentListAdapter adapter, CommentListViewHolder holder, LinearLayout parentLayout,
                              int itemPosition, CooComment cooComment, List<CooImages> gridImageList, List<CooImages> all) {
        adapter.bindImageGrid(holder, parentLayout, itemPosition, cooComment, gridImageList, all, false);
    }

    // 打开评价详情页
    static void openCommentDetailPage(CommentListAdapter adapter, CooComment comment, CommentListViewHolder holder,
                                      boolean scrollToReply) {
        // A null comment does nothing; otherwise it logs the click, builds the detail bundle and
        // launches the detail page for a result.
        if (comment != null) {
            JDMtaUtils.onClickWithPageId(adapter.activity, "CommentsShare_Shareorderdetail",
                    CommentListFragment.class.getName(), comment.maidianInfo, "Productdetail_Comment");
            if (Log.D) {
                Log.d("CommentMark", "CommentsShare_Shareorderdetail--->" + comment.maidianInfo);
            }
            Bundle bundle = new Bundle();
            bundle.putString("wareId", String.valueOf(adapter.wareId));
            // The reply-area flag is only added when asked for, so the detail page sees it as
            // absent, not false, in the default case.
            if (scrollToReply) {
                bundle.putBoolean("quickScrollReplyArea", true);
            }
            bundle.putString("commentId", comment.getGuid());
            bundle.putBoolean("isCanPraise", comment.isCanPraise());
            bundle.putBoolean("isFromCommentPhoto", true);
            bundle.putBoolean("isFromCommentList", true);
            bundle.putString("category", adapter.category);
            // Request code 105 sets detail-page results apart from the photo-page launches, which
            // use 106.
            CommentDetailLauncher.launch(adapter.activity, bundle, 105);
            // Stored after the launch; if the holder is no longer bound this records -1.
            adapter.clickedPosition = holder.getAdapterPosition();
        }
    }

    /**
     * Opens a merchant video in the photo page at position 0, carrying the sku flags and tracking
     * string the normal photo entry also sends.
     */
    static void openBusinessVideo(CommentListAdapter adapter, CooCommentPic pic, CommentListViewHolder holder, View view,
                                  String mtaStr) {
        adapter.clickedPosition = holder.getAdapterPosition();
        // A holder without a valid adapter position launches nothing, although clickedPosition has
        // already been set to -1.
        if (adapter.clickedPosition >= 0) {
            Intent intent = new Intent();
            intent.putExtra("commentVideoInfo", pic);
            // Sets the class loader used to read the extras, which the photo page needs to rebuild
            // the CooCommentPic put in above.
            intent.setExtrasClassLoader(adapter.getClass().getClassLoader());
            intent.putExtra("position", 0);
            intent.putExtra("sku", adapter.skuId);
            intent.putExtra("category", adapter.category);
            intent.putExtra("isFromCommentContent", true);
            intent.putExtra("is_business_video", true);
            intent.putExtra("currentSkuStatus", adapter.skuStatus);
            intent.putExtra("youTuOrShaiTu", adapter.youTuShaiTuFlag);
            intent.putExtra("isShowYoutuShaituBtn", adapter.showYoutuShaituBtn);
            intent.putExtra("mtaStr", mtaStr);
            intent.setClass(adapter.activity, CommentPhotoActivity.class);
            ActivityStarter.startForResult(adapter.activity, adapter.fragment, intent, 106, view);
        }
    }

    /**
     * Logs the tap with a Y/N Wi-Fi prefix before the click gate, so even taps rejected by
     * canHandleClick are counted.
     */
    static void playVideo(CommentListAdapter adapter, CooCommentVideo video, CommentListViewHolder holder, View view) {
        JDMtaUtils.onClick(adapter.activity, "CommentsShare_Video", adapter.activity.getThisActivity().getClass().getName(),
                (NetUtils.isWifi() ? "Y" : "N") + "_" + adapter.skuId);
        CommentFormatUtil.getInstance();
        // Everything else runs only when CommentFormatUtil.canHandleClick returns true.
        if (CommentFormatUtil.canHandleClick()) {
            CooCommentPic pic = new CooCommentPic();
            pic.setMediaUrl(video.videoUrl);
            pic.setLargePicUrl(video.largeVideoImgUrl);
            // Media type "2" is the same marker bindSingleImage treats as a video.
            pic.setMediaType("2");
            // The reminder preference defaults to true, so off Wi-Fi the dialog appears until the
            // checkbox listener changes that preference.
            if (CommonUtil.getJdSharedPreferences().getBoolean("is_remind_none_wifi", true) && !NetUtils.isWifi()) {
                // 非WiFi网络下先弹窗提示
                JDDialog dialog = new JDDialog(adapter.activity);
                dialog.setContentView(R.layout.lib_pd_comment_video_dialog);
                dialog.messageView = (TextView) dialog.findViewById(R.id.comment_video_dialog_message);
                dialog.messageView.setText(adapter.activity.getString(R.string.lib_pd_comment_video_dailog_hint));
                dialog.posButton = (Button) dialog.findViewById(R.id.comment_video_dialog_pos_button);
                // posButton gets the cancel text and negButton the confirm text; their click
                // listeners below are assigned to match that swap.
                dialog.posButton.setText(adapter.activity.getString(R.string.lib_pd_comment_video_dailog_cancel));
                dialog.useCancelClickEvent(dialog.posButton);
                dialog.negButton = (Button) dialog.findViewById(R.id.comment_video_dialog_neg_button);
                dialog.negButton.setText(adapter.activity.getString(R.string.lib_pd_comment_video_dailog_ensure));
                dialog.useCancelClickEvent(dialog.negButton);
                dialog.setCanceledOnTouchOutside(true);
                CheckBox remindBox = (CheckBox) dialog.findViewById(R.id.comment_video_dialog_checkbox);
                remindBox.setOnCheckedChangeListener(new WifiRemindCheckListener(adapter));
                // The confirm listener receives the video, the built pic, the holder and the view
                // so it can continue playback once the user agrees.
                dialog.negButton.setOnClickListener(
                        new VideoDialogConfirmListener(adapter, remindBox, dialog, video, pic, holder, view));
                dialog.posButton.setOnClickListener(new VideoDialogCancelListener(adapter, dialog));
                dialog.show();
            } else {
                // On Wi-Fi, or with the reminder off, playback opens at once; without a fragment
                // the tracking string stays empty.
                String mtaStr = "";
                if (adapter.fragment != null) {
                    CommentSession.getInstance();
                    mtaStr = CommentSession.buildMtaString(adapter.fragment.lastCommentType, adapter.fragment.trackingKey,
                            video.testId);
                }
                adapter.showInFragment(holder, view, mtaStr);
            }
        }
    }

    // 点赞前需要登录
    static void praiseComment(CommentListAdapter adapter, String guid, CooComment comment, GiveALikeView likeView) {
        // Wraps the praise request in a runnable handed to LoginUserHelper together with the
        // needs-login prompt.
        PraiseLoginRunnable runnable = new PraiseLoginRunnable(adapter, guid, comment, likeView);
        LoginUserHelper.getInstance()
                .executeLoginRunnable(adapter.activity, runnable,
                        adapter.activity.getString(R.string.lib_pd_coo_click_usable_need_login), false);
    }

    // 点赞结果："0" 成功，"1" 已点过
    static void handlePraiseResult(CommentListAdapter adapter, String guid, String code, CooComment comment,
                                   GiveALikeView likeView) {
        // Any code other than "0" or "1", including null, only shows the error toast and leaves
        // the comment and the like view untouched.
        if ("0".equals(code)) {
            // The model changes only when the returned guid matches this comment's guid (null
            // compares as ""); e.g. a praise count of 12 becomes 13 and further praise is turned
            // off.
            if (TextUtils.equals(guid, comment.getGuid() == null ? "" : comment.getGuid())) {
                comment.setPraiseCnt(comment.getPraiseCnt() + 1);
                comment.setCanPraise(false);
            }
            // The animation and its listener are set even when the guid did not match.
            likeView.playAnimation(true);
            likeView.setListener(new PraiseSuccessAnimListener(adapter));
        } else if ("1".equals(code)) {
            if (TextUtils.equals(guid, comment.getGuid() == null ? "" : comment.getGuid())) {
                comment.setCanPraise(false);
            }
            likeView.playAnimation(false);
            likeView.setListener(new PraiseRepeatAnimListener(adapter));
        } else {
            ToastUtil.showToast(adapter.activity.getString(R.string.lib_pd_comment_error));
        }
    }

    /**
     * Full bind for one row: the view type picks the branch and the item is cast to the class that
     * type stands for.
     */
    @Override
    protected void convert(CommentListViewHolder helper, BaseComment item) {
        final CommentListViewHolder holder = helper;
        if (holder == null || item == null) {
            return;
        }
        // Recreated here after clearPlayerKeys, so video sources start being collected again on
        // the next bind.
        if (playerKeys == null) {
            playerKeys = new HashSet<>();
        }

        switch (helper.getItemViewType()) {
        case 0: { // 无数据
            final ImageView tipImage = ((ImageView) holder.getView(com.weltetia.common.R.id.jd_tip_image));
            TextView tipTextview1 = ((TextView) holder.getView(com.weltetia.common.R.id.jd_tip_tv1));
            TextView tipTextview2 = ((TextView) holder.getView(com.weltetia.common.R.id.jd_tip_tv2));
            TextView tipTextview3 = ((TextView) holder.getView(com.weltetia.common.R.id.jd_tip_tv3));
            Button button = (Button) holder.getView(com.weltetia.common.R.id.jd_tip_button);
            // Stretches the blank view to the height the fragment computes, so the placeholder
            // fills the list area.
            adjustEmptyViewHeight((View) holder.getView(R.id.evaluate_center_net_error));
            button.setVisibility(View.GONE);
            tipImage.setImageResource(com.weltetia.common.R.drawable.y_04);
            // 设置空白页文本
            tipTextview1.setText(JdSdk.getInstance().getApplicationContext().getString(R.string.lib_pd_comment_no_coo));
            tipTextview1.setTextColor(Color.parseColor("#bfbfbf"));
            tipTextview1.getPaint().setFakeBoldText(true);
            tipTextview2.setText(JdSdk.getInstance().getApplicationContext().getString(R.string.lib_pd_comment_look_another));
            tipTextview3.setText("");
            break;
        }
        case 1: { // 晒图或晒图晒单
            // Type 1 reviews delegate entirely to bindComment.
            final CooComment comment = (CooComment) item;
            bindComment(holder, comment);
            break;
        }
        case 2: { // 视频
            // Type 2 is a standalone video entry reusing the review layout, with every review-only
            // section hidden.
            final CooCommentVideo cooCommentVideo = (CooCommentVideo) item;
            final ImageView userImgURLVideo = ((ImageView) holder.getView(R.id.iv_avatar));
            View root = holder.getView(R.id.comment_list_item_root);
            JDImageUtils.displayImage(cooCommentVideo.userImgURLVideo, userImgURLVideo, new JDDisplayImageOptions()
                    .setPlaceholder(18));
            final TextView publishTv = ((TextView) holder.getView(R.id.tv_pub_time));
            FontsUtil.changeTextFont(publishTv, 4098);
            publishTv.setText(cooCommentVideo.commentDateVideo); // 时间展示
            TextView name = (TextView) holder.getView(R.id.tv_name);
            name.setText(cooCommentVideo.userNameVideo); // name展示
            // No level badge is shown beside the name for video entries.
            name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.getView(R.id.ll_content);
            // 使布局出现在图片的旁边
            layoutBesideView(true ,(LinearLayout) holder.getView(R.id.ll_name), userImgURLVideo);
            holder.getView(R.id.lib_pd_comment_mark).setVisibility(View.GONE);

            final ExpandTextView contentView = ((ExpandTextView) holder.getView(R.id.tv_content));
            contentView.setMaxLines(maxLines); // 内容展示
            contentView.setExpanded(cooCommentVideo.isCommentTvIsCollapse());
            contentView.setContent(cooCommentVideo.commentContentVideo);
            contentView.setOnToggleListener(new VideoContentToggleListener(this, cooCommentVideo));
            holder.setVisible(R.id.rb_score, false);
            // 其余可能出现评价的地方隐藏
            holder.setVisible(R.id.ll_other_attribute_container, false);
            holder.setVisible(R.id.tv_buy_date, false);
            holder.setVisible(R.id.ll_bottom_buttons, false);
            holder.setVisible(R.id.ll_content_add, false);
            holder.setVisible(R.id.icon_plus, false);
            holder.setVisible(R.id.icon_plus2, false);
            holder.setVisible(R.id.ll_merchant_reply, false);

            // 设置视频
            View videoItem = LayoutInflater.from(mContext).inflate(R.layout.lib_pd_comment_activity_list_video_item, null);
            final ItemVideoPlayer commentVideoImg = (ItemVideoPlayer) videoItem.findViewById(R.id.comment_video_img);
            // Marks this video as first before it is handed to the player.
            cooCommentVideo.setFirst(true);
            commentVideoImg.setVideoInfo(cooCommentVideo);
            // 记录播放源
            commentVideoImg.videoId = cooCommentVideo.videoId;
            // Records the player tag and video id so getPlayerKeys reports this source.
            recordPlayerKey(new PlayerKey(commentVideoImg.getPlayerTag(), commentVideoImg.videoId));
            String url = cooCommentVideo.videoRealPath;
            // An empty or null path becomes "", so Uri.parse never receives null.
            url = (!TextUtils.isEmpty(url)) ? url.trim() : "";
            commentVideoImg.setVideoUri(Uri.parse(url)); // 视频地址
            commentVideoImg.setPlayerListener(new VideoPlayerReadyListener(this, holder, commentVideoImg)
            );
            LinearLayout ll_images_container = (LinearLayout) holder.getView(R.id.ll_images_container);
            ll_images_container.setVisibility(View.VISIBLE);
            ll_images_container.removeAllViews();
            // The boolean payload path in onBindViewHolder looks for a RelativeLayout as this
            // container's first child holding the ItemVideoPlayer at index 0, so it relies on the
            // inflated layout's root matching that shape.
            ll_images_container.addView(videoItem);

            // 视频曝光统计
            JDMtaUtils.onClick(mContext, "CommentsShare_VideoAp", CommentListFragment.class.getName(), skuId);
            // Exposure listener with a null comment, because this entry is a CooCommentVideo
            // rather than a CooComment.
            bindAttachListener(holder.getAdapterPosition(), root,null);
            break;
        }
        case 3: { // 文章卡片
            // Article carousel: an optional icon header plus a horizontal list backed by a fresh
            // child adapter on each bind.
            final ArticleInfo article = (ArticleInfo) item;
            SimpleDraweeView cardIcon = (SimpleDraweeView) holder.getView(R.id.lib_pd_comment_card_icon);
            LinearLayout head = (LinearLayout) helper.getView(R.id.lib_pd_comment_card_head);
            if (TextUtils.isEmpty(article.getArticleIcon())) {
                // With no icon the whole header row is hidden.
                head.setVisibility(View.GONE);
            } else {
                head.setVisibility(View.VISIBLE);
                JDImageUtils.displayImage(article.getArticleIcon(), cardIcon);
            }
            JDImageUtils.displayImage(article.getArticleIcon(), cardIcon);
            holder.setText(R.id.lib_pd_comment_card_title, article.getArticleTitle());

            RecyclerView recyclerView =  (RecyclerView) helper.getView(R.id.comment_content_item_recycleview);

            LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(manager);
            // The child adapter gets the sku, category and article callback before it is attached,
            // so setCardCallbacks must run before this row is bound.
            CommentListArticleAdapter commentListArticleAdapter =
                    new CommentListArticleAdapter(article.getArticleList(), activity);
            commentListArticleAdapter.setSkuInfo(skuId, category, articleCallback);
            recyclerView.setAdapter(commentListArticleAdapter);
            // Restores the saved horizontal offset only when it still fits the current article
            // count.
            scrollToSavedPosition(recyclerView, ARTICLE_ADAPTER,
                    article.getArticleList() != null ? article.getArticleList().size() : 0);

            // Cleared first so a recycled RecyclerView does not collect one scroll listener per
            // bind.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new ArticleScrollListener(this) );
            break;
        }
        case 4: { // 问答卡片
            // Question carousel, bound like the article card, with an optional "more" link.
            final QuestionInfo article = (QuestionInfo) item;
            SimpleDraweeView cardIcon = (SimpleDraweeView) holder.getView(R.id.lib_pd_comment_card_icon);
            LinearLayout head = (LinearLayout) helper.getView(R.id.lib_pd_comment_card_head);
            if (TextUtils.isEmpty(article.getQuestionIcon())) {
                head.setVisibility(View.GONE);
            } else {
                head.setVisibility(View.VISIBLE);
                JDImageUtils.displayImage(article.getQuestionIcon(), cardIcon);
            }
            helper.setText(R.id.lib_pd_comment_card_title, article.getQuestionTitle());

            // 处理全部问答
            TextView card_more = (TextView) helper.getView(R.id.lib_pd_comment_card_more);
            // The "more" label and the header click are set only when more questions exist.
            if (article.isIsMoreQuestion()) {
                card_more.setVisibility(View.VISIBLE);
                head.setOnClickListener(new QuestionMoreClickListener(this));
            } else {
                card_more.setVisibility(View.GONE);
            }

            RecyclerView recyclerView =  (RecyclerView) helper.getView(R.id.comment_content_item_recycleview);

            LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);

            recyclerView.setLayoutManager(manager);
            CommentListQuestionAdapter commentListQuestionAdapter =
                    new CommentListQuestionAdapter(article.getQuestionList(), activity);
            // Passes the more flag to the child adapter together with the sku, category and
            // question callback.
            commentListQuestionAdapter.setQuestionParams(skuId, category, article.isIsMoreQuestion(), questionCallback);
            recyclerView.setAdapter(commentListQuestionAdapter);

            scrollToSavedPosition(recyclerView, QUESTION_ADAPTER,
                    article.getQuestionList() != null ? article.getQuestionList().size() : 0);
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new QuestionScrollListener(this)
            );
            break;
        }
        case 5: { // 晒图展示
            // Single photo tile: the URL is "" if the item is null.
            CooCommentPic cooCommentPic = (CooCommentPic) item;
            SimpleDraweeView image = (SimpleDraweeView) holder.getView(R.id.comment_image_item);

            String pic = cooCommentPic == null ? "" : cooCommentPic.getPicUrl();
            if (Log.D) {
                Log.d(TAG, "displayImage" + "-->" + showImages);
            }
            // With showImages false the bitmap is cleared, so a recycled tile does not keep an
            // older picture.
            if (showImages) {
                JDImageUtils.displayImage(pic, image);
            } else {
                image.setImageBitmap(null);
            }
            image.setOnClickListener(new CommentImageClickListener(this, cooCommentPic, holder));
            break;
        }
        case 6: { // 晒视频展示
            // Video tile: the same photo layout gains a centered play icon and a duration badge
            // added in code.
            final CooCommentVideo cooCommentVideo = (CooCommentVideo) item;
            RelativeLayout comment_image_item_contaienr = (RelativeLayout) holder.getView(R.id.comment_image_item_contaienr);
            SimpleDraweeView image = (SimpleDraweeView) holder.getView(R.id.comment_image_item);
            comment_image_item_contaienr.setVisibility(View.VISIBLE);
            // 动态添加播放图标和时长
            if (comment_image_item_contaienr.getChildCount() != 2) {
                ImageView imageView = new ImageView(activity);
                imageView.setImageResource(R.drawable.lib_pd_comment_video_play);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);// 居中

                TextView textView = new TextView(activity);
                FontsUtil.changeTextFont(textView);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.lib_pd_commentlist_video_time_bg);

                // The badge is 36x18dp, pinned to the top-left corner with 5dp margins.
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(DPIUtil.dip2px(36), DPIUtil.dip2px(18));
                layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams1.setMargins(DPIUtil.dip2px(5), DPIUtil.dip2px(5), 0 , 0);

                comment_image_item_contaienr.removeAllViews();
                comment_image_item_contaienr.addView(imageView, layoutParams);// 居中
                comment_image_item_contaienr.addView(textView, layoutParams1);// 左上角
            }
            // Reads the badge back by index 1, which relies on the order in which the two views
            // were added.
            View timeView = comment_image_item_contaienr.getChildAt(1);
            if (timeView instanceof TextView) {
                TextView textView = (TextView) timeView;
                // A one-character time is zero-padded: "7" shows "07秒", "15" shows "15秒", and an
                // empty time clears the badge.
                if (!TextUtils.isEmpty(cooCommentVideo.videoTime)) {
                    if (cooCommentVideo.videoTime.length() == 1) {
                        textView.setText("0" + cooCommentVideo.videoTime + "秒");
                    } else {
                        textView.setText(cooCommentVideo.videoTime + "秒");
                    }
                } else {
                    textView.setText("");
                }
            }
            JDImageUtils.displayImage(cooCommentVideo.videoImgUrl, image);
            final JDSquareLayout comment_image_item_layout = (JDSquareLayout) holder.getView(R.id.comment_image_item_layout);
            // The tap handler sits on the square layout, not on the image.
            comment_image_item_layout.setOnClickListener(new CommentVideoClickListener(this, cooCommentVideo, holder));
            break;
        }
        case 7: { // 网络异常
            // Network-error placeholder, the same as type 0 but with the error image and texts.
            final ImageView tipImage = ((ImageView) holder.getView(com.weltetia.common.R.id.jd_tip_image));
            TextView tipTextview1 = ((TextView) holder.getView(com.weltetia.common.R.id.jd_tip_tv1));
            TextView tipTextview2 = ((TextView) holder.getView(com.weltetia.common.R.id.jd_tip_tv2));
            TextView tipTextview3 = ((TextView) holder.getView(com.weltetia.common.R.id.jd_tip_tv3));
            Button button = (Button) holder.getView(com.weltetia.common.R.id.jd_tip_button);
            adjustEmptyViewHeight((View) holder.getView(R.id.evaluate_center_net_error));
            button.setVisibility(View.GONE);
            tipImage.setImageResource(com.weltetia.common.R.drawable.y_03);
            tipTextview1.setText(JdSdk.getInstance().getApplicationContext().getString(R.string.lib_pd_comment_network_fail));
            tipTextview2.setText(JdSdk.getInstance().getApplicationContext().getString(R.string.lib_pd_comment_network_chcek));
            tipTextview3.setText("");
            break;
        }
        case 9: {
            // Default-praise block whose height depends on the item's style.
            DefaultComment defaultComment = (DefaultComment) item;
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.default_icon);
            LinearLayout defaut_ll = (LinearLayout) holder.getView(R.id.default_ll);
            View default_tagLine = (View) holder.getView(R.id.default_tagLine);
            default_tagLine.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams defaultParams = (RelativeLayout.LayoutParams) defaut_ll.getLayoutParams();
            // Styles 0 and 3 give 93dp unless the height is wrap_content; 0 also hides the tag
            // line. Style 1 is half the screen height and style 2 is sixty percent of it. Any
            // other style keeps the layout height.
            switch (defaultComment.getStyle()) {
                case 0:
                    if (defaultParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                        defaultParams.height = DPIUtil.dip2px(93);
                    }
                    default_tagLine.setVisibility(View.GONE);
                    break;
                case 1:
                    defaultParams.height = DPIUtil.getHeight() / 2;
                    break;
                case 2:
                    // Integer division runs first: a 1920px screen gives 1920/100=19, times 60 =
                    // 1140px rather than 1152px.
                    defaultParams.height = DPIUtil.getHeight() / 100 * 60;
                    default_tagLine.setVisibility(View.GONE);
                    break;
                case 3:
                    if (defaultParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                        defaultParams.height = DPIUtil.dip2px(93);
                    }
                    break;
                default:
                    break;
            }
            TextView textView = (TextView) holder.getView(R.id.default_tv);
            textView.setText(defaultComment.getDefaultGoodCountText());
            // 商品的logo
            JDDisplayImageOptions options = JDDisplayImageOptions.createSimple()
                            .showImageOnFail(R.drawable.lib_pd_comment_default_icon)
                            .showImageForEmptyUri(R.drawable.lib_pd_comment_default_icon);
            JDImageUtils.displayImage(defaultComment.getDefaultGoodLogo(), simpleDraweeView, options);

            // 分类展示曝光统计
            if(fragment != null && fragment.isResumed) {
                fragment.isResumed = false;
                JDMtaUtils.onClickWithPageId(activity, "CommentsShare_DefaultFavorableExpo", CommentListFragment.class.getName(), category + "_" + skuId, "Productdetail_Comment");
            }
            break;
        }
        case 8:{

            // Promotional entry: type "1" shows a banner and "2" a strip of four pictures;
            // anything else leaves both hidden.
            JShowInfo jShowInfo = (JShowInfo) item;
            SimpleDraweeView mJshowBanner = (SimpleDraweeView) holder.getView(R.id.iv_comment_jshow_banner);
            LinearLayout mJshowCards = (LinearLayout) holder.getView(R.id.layout_comment_jshow_cards);
            mJshowBanner.setVisibility(View.GONE);
            mJshowCards.setVisibility(View.GONE);
            String jshowType = jShowInfo.getjShowType();
            if (!TextUtils.isEmpty(jshowType)) {
                if ("1".equals(jshowType)) {
                    String picUrl = jShowInfo.getBannerPicUrl();
                    if (!TextUtils.isEmpty(picUrl)) {
                        FrameLayout.LayoutParams bannerParams = (FrameLayout.LayoutParams) mJshowBanner.getLayoutParams();
                        // The top margin is 0 when the first list entry is a JShowInfo and 5dp
                        // otherwise, so the banner only sits flush at the very top.
                        if(getData().get(0) != null && getData().get(0) instanceof JShowInfo){
                            bannerParams.topMargin  = DPIUtil.dip2px(0);
                        }else{
                            bannerParams.topMargin  = DPIUtil.dip2px(5);
                        }
                        mJshowBanner.setVisibility(View.VISIBLE);
                        JDImageUtils.displayImage(picUrl, mJshowBanner);
                        String jumpUrl = jShowInfo.getBannerJumpUrl();
                        mJshowBanner.setOnClickListener(new JShowBannerClickListener(this, jumpUrl, jShowInfo));
                        if(fragment != null && fragment.hasResumed) {
                            // JshowCard曝光统计
                            fragment.hasResumed = false;
                            JDMtaUtils.onClickWithPageId(activity, "CommentsShare_MainPicsExpo", CommentListFragment.class.getName(), category + "_" + skuId + "_" + jShowInfo.getjShowType(), "Productdetail_Comment");
                        }
                    }
                } else if ("2".equals(jshowType)) {
                    List<CooImages> picList = jShowInfo.getjShowPicList();
                    // Needs at least four pictures; with fewer, the strip stays hidden.
                    if (picList != null && picList.size() != 0 && picList.size() >= 4) {
                        FrameLayout.LayoutParams cardParams = (FrameLayout.LayoutParams) mJshowCards.getLayoutParams();
                        if(getData().get(0) != null && getData().get(0) instanceof JShowInfo){
                            cardParams.topMargin  = DPIUtil.dip2px(0);
                        }else{
                            cardParams.topMargin  = DPIUtil.dip2px(10);
                        }
                        mJshowCards.setVisibility(View.VISIBLE);
                        LinearLayout topLayout = (LinearLayout) holder.getView(R.id.ll_cards_top);
                        TextView mTitle = (TextView) holder.getView(R.id.tv_cards_title);
                        TextView mJShowBtton = (TextView) holder.getView(R.id.tv_cards_more);
                        FrameLayout frameLayout = (FrameLayout) holder.getView(R.id.layout_cards_container);
                        String title = jShowInfo.getjShowTitle();
                        // An empty title falls back to the built-in Chinese text.
                        mTitle.setText(TextUtils.isEmpty(title) ? "晒单上主图，瓜分百万京豆" : title);
                        String buttonText = jShowInfo.getjShowButtonText();
                        mJShowBtton.setVisibility(TextUtils.isEmpty(buttonText) ? View.GONE : View.VISIBLE);
                        mJShowBtton.setText(buttonText);
                        topLayout.setOnClickListener(new JShowCardsClickListener(this, jShowInfo));

                        // 最多展示4张
                        List<CooImages> jShowPic = picList;
                        // Only the first four pictures are shown; subList is a view of the
                        // original list.
                        if (picList.size() > 4) {
                            jShowPic = picList.subList(0, 4);
                        }
                        // 一行4张，除去两端及图片之间的间距
                        int spaceWidth =DPIUtil.dip2px(10) + DPIUtil.dip2px(5);
                        int cardSpaceWidth = DPIUtil.dip2px(5);
                        int itemWidth = (DPIUtil.getWidth() - spaceWidth - cardSpaceWidth * 3) / 4;
                        // A new grid is built on every bind and replaces the container's previous
                        // content.
                        RecyclerView recyclerView = new RecyclerView(mContext);
                        recyclerView.setId(R.id.pd_comment_Jshow_recyleview);
                        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
                        recyclerView.setLayoutManager(manager);
                        CommentListJShowAdapter commentListJShowAdapter = new CommentListJShowAdapter(jShowPic, itemWidth ,recyclerView,skuId);
                        recyclerView.setAdapter(commentListJShowAdapter);
                        // The container is one tile high, matching a single row of four.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemWidth);
                        frameLayout.removeAllViews();
                        frameLayout.addView(recyclerView, params);
                        commentListJShowAdapter.setOnItemClickListener(new JShowItemCallback(this, jShowInfo));
                        // Banner and cards share fragment.hasResumed, so only one promotional
                        // exposure is sent per reset of that flag.
                        if(fragment != null && fragment.hasResumed) {
                            // JshowCard曝光统计
                            fragment.hasResumed = false;
                            JDMtaUtils.onClickWithPageId(activity, "CommentsShare_MainPicsExpo", CommentListFragment.class.getName(), category + "_" + skuId + "_" + jShowInfo.getjShowType(), "Productdetail_Comment");
                        }
                    }
                }
            }
            break;
        }
        default:
            break;
        }

    }

    @Override
    protected CommentListViewHolder createBaseViewHolder(View view) {

        // Supplies the adapter's own holder type for the base adapter.
        return new CommentListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentListViewHolder holder,
                                       int position, List<Object> payloads)  {

        // Empty payloads, or position -1, fall back to the full bind; otherwise only the first
        // payload is examined for a partial update.
        if (position == -1 || payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        }else {

            switch (holder.getItemViewType()) {
                case 1:
                    // Review rows take a VideoPlayerItem payload and rebind playback only when it
                    // carries a CooComment.
                    if (payloads.get(0) instanceof MemoryController.VideoPlayerItem) {
                        MemoryController.VideoPlayerItem data = (MemoryController.VideoPlayerItem) payloads.get(0);
                        BaseComment comment = data.getComment();
                        if (comment instanceof CooComment) {
                            bindVideoPlayer(holder, data, false);
                        }
                    }
                    break;
                case 2: {
                    // Standalone video rows take a Boolean payload: true starts playback, false
                    // pauses it.
                    if (payloads.get(0) instanceof Boolean) {
                        boolean play = (boolean) payloads.get(0);
                        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_images_container);
                        if (linearLayout.getChildAt(0) != null && linearLayout.getChildAt(0) instanceof RelativeLayout) {
                            RelativeLayout layout = (RelativeLayout) linearLayout.getChildAt(0);
                            if (layout.getChildAt(0) instanceof ItemVideoPlayer) {
                                final ItemVideoPlayer video_img = (ItemVideoPlayer) layout.getChildAt(0);
                                video_img.setPlayerListener(new VideoPlayerStateListener(this, holder)
                                );
                                // Both listeners are set in turn on the same player before
                                // playback is decided.
                                video_img.setPlayerListener(new AutoPlayVideoListener(this, holder));
                                // Play pauses the manager, makes this player the fragment's
                                // current one, resumes the manager and starts playback from the
                                // player's own path.
                                if (play) {
                                    if (playerManager != null) {
                                        playerManager.setPaused(true);
                                    }
                                    fragment.videoPlayer = video_img;
                                    if (fragment.videoPlayer != null) {
                                        if (playerManager != null) {
                                            playerManager.setPaused(false);
                                        }
                                        fragment.videoPlayer.setVideoUri(Uri.parse(video_img.getVideoPath()));
                                        fragment.videoPlayer.startPlay();
                                        // Missing type, key or tag are sent as "-100" in the
                                        // auto-play event.
                                        String mCommentType = TextUtils.isEmpty(fragment.lastCommentType) ? "-100" : fragment.lastCommentType;
                                        String trackingKey = TextUtils.isEmpty(fragment.trackingKey) ? "-100" : fragment.trackingKey;
                                        String trackingTag = TextUtils.isEmpty(fragment.trackingTag) ? "-100" : fragment.trackingTag;
                                        video_img.sendPlayMta(activity.getThisActivity().getClass().getName(), "CommentsShare_EmbeddedPlayAuto", category, mCommentType, "0", trackingKey, trackingTag);
                                    }
                                } else {
                                    if (playerManager != null) {
                                        playerManager.setPaused(true);
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                case 8:

                    if(payloads.get(0) instanceof MemoryController.VideoPlayerItem){
                        MemoryController.VideoPlayerItem data = (MemoryController.VideoPlayerItem) payloads.get(0);
                        BaseComment comment = data.getComment();
                        if(comment instanceof JShowInfo){
                            JShowInfo jShowInfo =(JShowInfo) comment;
                            // For promotional rows a VideoPlayerItem payload rebinds playback only
                            // when playIndex is -1 and the picture list is non-empty; the true
                            // argument asks for width and height handling.
                            if(data.getPlayIndex() == -1){
                                List<CooImages> jShowPic = jShowInfo.getjShowPicList();
                                if(jShowPic != null && !jShowPic.isEmpty()){
                                    bindVideoPlayer(holder, data, true);
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets the player's listeners, then either asks the manager to play this video at the holder's
     * position or pauses the manager, depending on whether the item is active.
     */
    private void bindVideoPlayer(CommentListViewHolder helper, MemoryController.VideoPlayerItem playerItem, boolean isNeedWidthHeight) {
        ItemVideoPlayer videoPlayer = playerItem.getPlayer();
        if (videoPlayer != null) {
            videoPlayer.setPlayerListener(new VideoPlayerAttachListener(this, helper, playerItem));
            videoPlayer.setPlayerListener(new PlayerStateListener(this, helper, playerItem));

            String key = videoPlayer.videoId;
            // The request is keyed by the player's videoId, with the callback given the width and
            // height flag.
            if (playerItem.isActive()) {
                if (playerManager != null) {
                    playerManager.requestPlay(helper.getAdapterPosition(), key, new VideoPlayCallback(this, videoPlayer, isNeedWidthHeight));
                }
            } else {
                if (playerManager != null) {
                    playerManager.setPaused(true); // 暂停
                }
            }
        }
    }

    /**
     * Read when carousel rows are bound, so setting them later only affects rows bound afterwards.
     */
    public final void setCardCallbacks(CardClickListener articleCb, CardClickListener questionCb) {
        articleCallback = articleCb;
        questionCallback = questionCb;
    }

    public final void setItemListener(CommentItemListener listener) {
        itemListener = listener;
    }

    public final void setPlayerManager(MemoryController manager) {
        playerManager = manager;
    }

    // 根据Fragment给出的高度调整空白页高度
    public final void adjustEmptyViewHeight(View view) {
        // A non-positive height from the fragment leaves the layout height unchanged.
        if (fragment != null) {
            int height = fragment.computeListHeight();
            if (height > 0) {
                view.getLayoutParams().height = height;
                view.requestLayout();
            }
        }
    }

    /**
     * Callbacks keyed by adapter position for rows and their videos being attached or detached;
     * stored through setItemListener.
     */
    public interface CommentItemListener {
        void onAttach(int position);

        void onAttachVideo(int position, MemoryController.VideoPlayerItem item);

        void onDetach(int position);

        void onDetachVideo(int position, MemoryController.VideoPlayerItem item);
    }

    /**
     * Binds a full review: avatar, mark icon, media, name, dates, membership or level badge,
     * rating, expandable text, follow-up, attributes, likes, merchant reply and click handlers, in
     * that order.
     */
    private void bindComment(CommentListViewHolder helper1, CooComment item) {
        final CommentListViewHolder holder = helper1;
        // 头像展示
        final ImageView ivImg = ((ImageView) holder.getView(R.id.iv_avatar));
        JDImageUtils.displayImage(item.getUserImgURL(), ivImg, new JDDisplayImageOptions()
                .setPlaceholder(18));
        ArrayList<CommentMark> markingList = item.markingList;
        String iconUrl = "";
        String type = "-100";
        // Only the first mark is used; a missing type is reported as "-100".
        if (markingList != null && markingList.size() > 0 && markingList.get(0) != null) {
            CommentMark commentMark = markingList.get(0);
            iconUrl = commentMark.iconUrl;
            type = TextUtils.isEmpty(commentMark.type) ? "-100" : commentMark.type;
        }
        SimpleDraweeView commentMark = (SimpleDraweeView) holder.getView(R.id.lib_pd_comment_mark);
        if (TextUtils.isEmpty(iconUrl)) {
            commentMark.setVisibility(View.GONE);
        } else {
            commentMark.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(iconUrl, commentMark, null, false);
            String value = category + "_" + skuId + "_" + item.getGuid() + "_" + type;
            // The mark exposure is sent on each bind that shows an icon.
            JDMtaUtils.onClickWithPageId(activity, "CommentsShare_MakingCommentExpo", CommentListFragment.class.getName(), value, "Productdetail_Comment");
        }

        LinearLayout ll_images_container = ((LinearLayout) holder.getView(R.id.ll_images_container));
        int imagesCount  = 0;
        List<CooImages> pictureInfos = item.getPictureInfoList();
        if (pictureInfos != null && !pictureInfos.isEmpty()) {
            imagesCount = pictureInfos.size();
            ll_images_container.setVisibility(View.VISIBLE);
            // One picture uses the single-view path and two or more use the grid.
            if (imagesCount == 1) {
                bindSingleImage(holder, ll_images_container, item, pictureInfos.get(0), 0, false);
            } else {
                imageHeight = DPIUtil.dip2px(100);
                ArrayList<CooImages> tmpImages = new ArrayList<>();
                tmpImages.addAll(pictureInfos);
                // More than nine pictures on a collapsed review keep the first nine and add a
                // "check all" row carrying the full list; e.g. 12 pictures show 9.
                if (pictureInfos.size() > 9 && !item.isOpen) {
                    while (tmpImages.size() > 9) {
                        tmpImages.remove(tmpImages.size() - 1);
                    }
                    bindImageGrid(holder, ll_images_container, 0, item, tmpImages, pictureInfos, true);
                } else {
                    bindImageGrid(holder, ll_images_container, 0, item, tmpImages, null, false);
                }
            }
        } else {
            // No pictures: the container is emptied and hidden so recycled media does not stay.
            ll_images_container.removeAllViews();
            ll_images_container.setVisibility(View.GONE);
        }

        // 展示时间
        String createDate = item.getCommentDate();
        String userNickname = item.getUserNickName();
        // Keeps the part before the first space for display.
        String shortDate = formatCommentDate(createDate);
        // 展示名字
        final TextView name = (TextView) holder.getView(R.id.tv_name);
        name.setText(userNickname);

        final TextView publishTv = ((TextView) holder.getView(R.id.tv_pub_time));
        FontsUtil.changeTextFont(publishTv, 4098);
        // tv_pub_time is set again further down with CommentFormatUtil.formatDate, and that later
        // text is what remains.
        publishTv.setText(shortDate); // 时间展示
        float score = item.getCommentScore();
        // A negative score is drawn as five stars, though the bar is hidden below for any score at
        // or under zero.
        if (score < 0) {
            score = 5.0f; // 5星显示
        }
        SimpleDraweeView iconPlus = (SimpleDraweeView) holder.getView(R.id.icon_plus);
        TextView iconPlus2 = (TextView) holder.getView(R.id.icon_plus2);
        String plusStatua = item.getPlusAvailable();
        // "101" shows the text badge and "201" with a logo id shows the image badge, each opening
        // the plus address; both clear the name's level drawable.
        if (TextUtils.equals("201", plusStatua) || TextUtils.equals("101", plusStatua)) {
            name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            final String addressAvailable = item.getPlusAddress();
            PlusClickListener clickListener = new PlusClickListener(this, addressAvailable);

            if (TextUtils.equals("101", plusStatua)) {
                iconPlus.setVisibility(View.GONE);
                iconPlus2.setVisibility(View.VISIBLE);
                iconPlus2.setOnClickListener(clickListener);
            } else if (TextUtils.equals("201", plusStatua) && !TextUtils.isEmpty(item.getPlusLogoId())) {
                iconPlus2.setVisibility(View.GONE);
                iconPlus.setVisibility(View.VISIBLE);
                // The logo is only loaded when the view has no controller yet, which avoids
                // reloading on rebinds.
                if (!iconPlus.hasController()) {
                    JDImageUtils.displayImage(UnIconConfigHelper.getPath4DraweeView(item.getPlusLogoId()), iconPlus);
                }

                iconPlus.setVisibility(View.VISIBLE);
                iconPlus.setOnClickListener(clickListener);
            }
        } else {
            iconPlus.setVisibility(View.GONE);
            iconPlus2.setVisibility(View.GONE);
            // 是否点亮等级
            if (TextUtils.equals(item.getIsShowUserLevel(), "1")) {
                name.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        UserLevel.getTypeById(item.getUserLevel()).getTumbleResId(), 0);
            } else {
                name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

        }

        GradientRatingBar ratingBar = ((GradientRatingBar) holder.getView(R.id.rb_score));
        ViewGroup.LayoutParams lp = ratingBar.getLayoutParams();
        Drawable drawableSmall = activity.getResources().getDrawable(R.drawable.lib_pd_comment_ratingbar_small_bg);
        // The bar is one pixel taller than the small star drawable.
        int height = drawableSmall.getIntrinsicHeight() + 1;
        lp.height = height;
        ratingBar.setLayoutParams(lp);

        ratingBar.setRating(score);
        // 内容展示
        final ExpandTextView contentView = ((ExpandTextView) holder.getView(R.id.tv_content));
        contentView.setMaxLines(maxLines);
        // The stored collapse state is restored so the expansion survives recycling; the listeners
        // write it back.
        contentView.setExpanded(item.isCommentTvIsCollapsed());
        contentView.setContent(
                TextUtils.isEmpty(item.getCommentData()) ? "" : CommentFormatUtil.formatContent(item.getCommentData()));
        contentView.setOnToggleListener(new CommentExpandListener(this, item));
        contentView.setOnExpandStateListener(new CommentCollapseListener(this, item));
        // 时间转换
        final TextView pubTv = ((TextView) holder.getView(R.id.tv_pub_time));
        pubTv.setText(CommentFormatUtil.formatDate(item.getCommentDate()));
        // 购买时间显示
        holder.setText(R.id.tv_buy_date, activity.getString(R.string.lib_pd_comment_buydata)
                + CommentFormatUtil.formatDate(item.getOrderDate()));

        holder.getView(R.id.ll_content);

        // 使布局出现在图片的旁边
        LinearLayout ll_name = (LinearLayout) holder.getView(R.id.ll_name);
        // A score at or below zero replaces the text with the no-comment message, hides the rating
        // bar and centers the name beside the avatar.
        if (item.getCommentScore() <= 0) {
            contentView.setContent(
                    TextUtils.isEmpty(item.getNoCommentMessage()) ? "" : CommentFormatUtil.formatContent(item.getNoCommentMessage()));
            ratingBar.setVisibility(View.GONE);
            layoutBesideView(true, ll_name, ivImg);
        } else {
            ratingBar.setVisibility(View.VISIBLE);
            layoutBesideView(false, ll_name, ivImg);
        }
        AfterComment afterComment = item.getAfterComment();
        final LinearLayout ll_content_add = (LinearLayout) holder.getView(R.id.ll_content_add);
        final TextView tv_days_add = (TextView) holder.getView(R.id.tv_days_add);
        // getAfterComment must return non-null here, since isEmpty is called on it directly.
        if (!afterComment.isEmpty()) {
            // With no main comment date, the follow-up's creation date, cut before its space, is
            // shown instead.
            if (TextUtils.isEmpty(item.getCommentDate())) {
                pubTv.setText(CommentFormatUtil
                        .formatDate(formatCommentDate(item.getAfterComment().getCreateTime())));
            }
            // 动态设置，有无图片的
            if (item.getPictureInfoList() != null && item.getPictureInfoList().size() > 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                int intMargin = DPIUtil.dip2px(10);
                layoutParams.setMargins(0, intMargin, intMargin, intMargin);
                tv_days_add.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                int intMargin = DPIUtil.dip2px(10);
                layoutParams.setMargins(0, DPIUtil.dip2px(5), intMargin, intMargin);
                tv_days_add.setLayoutParams(layoutParams);
            }
            bindAfterComment(afterComment, holder, imagesCount, item);
        } else {
            ll_content_add.setVisibility(View.GONE);
        }

        String wareAttributeStr = item.getWareAttributeStr();
        TextView ll_other_attribute_container = (TextView) holder.getView(R.id.ll_other_attribute_container);
        // Attributes are shown only when non-empty.
        if (!TextUtils.isEmpty(wareAttributeStr)) {
            ll_other_attribute_container.setVisibility(View.VISIBLE);
            ll_other_attribute_container.setText(item.getWareAttributeStr());
        } else {
            ll_other_attribute_container.setVisibility(View.GONE);
        }

        TextView textView = ((TextView) holder.getView(R.id.tv_comment_useful_count));
        FontsUtil.changeTextFont(textView);

        GiveALikeView icon = (GiveALikeView) holder.getView(R.id.commentlist_useful_img);
        // 点赞数
        textView.setText(CommentFormatUtil.formatCount(item.getPraiseCnt()));
        // A comment that can no longer be praised shows a checked icon; reset then returns the
        // view to rest after any earlier animation.
        if (item.isCanPraise()) {
            icon.setChecked(false);
        } else {
            icon.setChecked(true);
        }
        icon.reset();
        LinearLayout ll_merchant_reply = (LinearLayout) holder.getView(R.id.ll_merchant_reply);
        final ExpandTextView contentViewMerchs = ((ExpandTextView) holder.getView(R.id.tv_merchant_reply));
        contentViewMerchs.setMaxLines(maxLines);
        contentViewMerchs.setExpanded(item.isMerchantsTvIsCollapsed());
        contentViewMerchs.setOnToggleListener(new MerchantReplyExpandListener(this, item));

        // Only the first reply is shown, and only when its content is non-empty.
        if (item.getReplyList() != null && item.getReplyList().size() > 0) {
            MerchantReply merchantReply = (MerchantReply) item.getReplyList().get(0);
            if (merchantReply != null && !TextUtils.isEmpty(merchantReply.getContent())) {
                ll_merchant_reply.setVisibility(View.VISIBLE);
                String reply_name = merchantReply.getNickname();
                // An empty nickname falls back to the default reply name.
                if (TextUtils.isEmpty(reply_name)) {
                    reply_name = activity.getString(R.string.lib_pd_comment_reply_name);
                }
                SpannableString spannableString = new SpannableString(reply_name + ": " + merchantReply.getContent());
                // The red span covers the name and the colon: for "Shop" it spans indexes 0 to 5,
                // i.e. "Shop:".
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f23030")), 0,
                        reply_name.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                contentViewMerchs.setContent(spannableString);

            } else {
                ll_merchant_reply.setVisibility(View.GONE);
            }
        } else {
            ll_merchant_reply.setVisibility(View.GONE);
        }

        View layout = holder.getView(R.id.comment_list_item_root);
        final LinearLayout ll_comment_useful = (LinearLayout) holder.getView(R.id.ll_comment_useful);

        // Root taps open the review; the like and reply rows get their own handlers below.
        layout.setOnClickListener(new CommentItemClickListener(this, item, holder));
        // 添加曝光绑定
        bindAttachListener(holder.getAdapterPosition(), layout, item);
        ll_comment_useful.setOnClickListener(new CommentLikeClickListener(this, item, icon));
        final TextView replyCountTv = (TextView) holder.getView(R.id.tv_comment_reply_count);
        FontsUtil.changeTextFont(replyCountTv);
        replyCountTv.setText(CommentFormatUtil.formatCount(item.getReplyCnt()));

        LinearLayout ll_comment_reply = (LinearLayout) holder.getView(R.id.ll_comment_reply);
        ll_comment_reply.setOnClickListener(new CommentReplyClickListener(this, item, holder));
    }

    // 绑定曝光监听
    private void bindAttachListener(int position, View layout, final CooComment courComment) {
        // Keeps at most one exposure listener per view by using the view tag to find and remove
        // the previous one.
        Object tag = layout.getTag();
        if (tag != null && tag instanceof View.OnAttachStateChangeListener) {
            layout.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) tag);
        }
        View.OnAttachStateChangeListener listener = new ExposureAttachListener(this, position, courComment);
        layout.addOnAttachStateChangeListener(listener);
        layout.setTag(listener);
        // A holder without a position still gets the listener but is left out of attachListeners,
        // so detachAllListeners will not fire it.
        if (position >= 0) {
            attachListeners.put(position, listener);
        }
    }

    /**
     * Clears pending records and resets detached before launching the runnable on a new thread;
     * each call starts another thread.
     */
    public final void startExposureThread() {
        pendingExposures.clear();
        detached = false;

        new Thread(new ExposureRunnable(this) ).start();
    }

    /**
     * Fires every stored listener's detach callback, then empties the map and marks the adapter
     * detached.
     */
    public final void detachAllListeners() {
        if (attachListeners.size() > 0) {
            Iterator<Map.Entry<Integer, View.OnAttachStateChangeListener>> iterator = attachListeners.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, View.OnAttachStateChangeListener> entry = iterator.next();
                View.OnAttachStateChangeListener listener = entry.getValue();
                if (listener != null) {
                    // The callback receives a null view, so the listener cannot rely on its
                    // argument.
                    listener.onViewDetachedFromWindow(null);
                }
            }
            attachListeners.clear();
        }
        detached = true;
    }

    /**
     * true centers the name block vertically; false gives it a 1dp top margin instead.
     */
    private static void layoutBesideView(boolean flag, LinearLayout name, ImageView iv_avatar) {
        // 获得name的layout 和 iv_avatar 调整其相对位置
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (flag) {
            relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);// 垂直居中
        } else {
            relativeParams.topMargin = DPIUtil.dip2px(1);
        }
        // Places the name to the right of the avatar, so the avatar needs an id and the name's
        // parent must be a RelativeLayout.
        relativeParams.addRule(RelativeLayout.RIGHT_OF, iv_avatar.getId());//名字布局在图片的右边
        relativeParams.rightMargin = DPIUtil.dip2px(12);
        relativeParams.leftMargin = DPIUtil.dip2px(5);
        name.setLayoutParams(relativeParams);
    }

    /**
     * 单张图片或单个视频
     */
    private void bindSingleImage(CommentListViewHolder holder, LinearLayout parentLayout, CooComment item, CooImages cooImages, int position, boolean fromAfter) {
        // The first child is read before the container is emptied, so a video or image view from
        // the previous bind can be reused.
        View lastChild = parentLayout.getChildAt(0);
        parentLayout.removeAllViews();
        // Media type "2" is a video; anything else is shown as a picture.
        if (TextUtils.equals(cooImages.mediaType, "2")) {
            // 复用上次的视频控件
            ItemVideoPlayer video;
            if (lastChild != null && lastChild instanceof ItemVideoPlayer) {
                video = (ItemVideoPlayer) lastChild;
            } else {
                video = new ItemVideoPlayer(mContext);
            }
            // A square two-thirds of the width left after 71dp; if 71dp is 213px on a 1080px
            // screen, (1080-213)*2/3 = 578px.
            int imageWidth = (DPIUtil.getWidth() - DPIUtil.dip2px(71)) * 2 / 3;
            CooCommentVideo cooCommentVideo = new CooCommentVideo();
            cooCommentVideo.videoImgUrl = cooImages.getPicURL();
            cooCommentVideo.sku = skuId;
            cooCommentVideo.videoTime = cooImages.mediaLength;
            video.setVideoInfo(cooCommentVideo);

            video.setCommentGuid(item.getGuid());
            video.videoId = cooImages.mediaId;
            // Records the source so getPlayerKeys reports this video.
            recordPlayerKey(new PlayerKey(video.getPlayerTag(), video.videoId));
            video.setPlayerListener(new OneVideoPlayerListener(this, item, position, holder, video, video)
            );
            video.videoId = cooImages.mediaId; // 视频id
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
            // Different ids for the main and follow-up single video keep the two players apart in
            // one row.
            if(!fromAfter){
                video.setId(R.id.pd_comment_one_video_player);
            }else {
                video.setId(R.id.pd_add_comment_one_video_player);
            }
            parentLayout.addView(video, layoutParams);
        } else { // 单图处理
            SimpleDraweeView image;
            if (lastChild != null && lastChild instanceof SimpleDraweeView) {
                image = (SimpleDraweeView) lastChild;
            } else {
                image = new SimpleDraweeView(mContext);
            }
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int imageWidth = (DPIUtil.getWidth() - DPIUtil.dip2px(71)) * 2 / 3;
            // position is 0 for the main review and the main picture count for the follow-up, so
            // it works as an index into the combined media.
            image.setOnClickListener(new CommentPicClickListener(this, item, position, holder, image));
            JDImageUtils.displayImage(cooImages.getPicURL(), image, new ImageLoadListener(this));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
            parentLayout.addView(image, layoutParams);
        }
    }

    /**
     * Skips recording while playerKeys is null, i.e. after clearPlayerKeys until the next convert.
     */
    private void recordPlayerKey(PlayerKey key) {
        if (playerKeys != null) {
            playerKeys.add(key);
        }
    }

    /**
     * The existing grid is reused when the container's first child is a RecyclerView with a
     * CommentListImgAdapter; otherwise the container is rebuilt.
     */
    final void bindImageGrid(CommentListViewHolder holder, final LinearLayout parentLayout, int itemPosition,
                             final CooComment cooComment, final List<CooImages> gridImageList, final List<CooImages> all, boolean hasReadMore) {
        RecyclerView recyclerView = null;
        CommentListImgAdapter imgAdapter = null;
        int imageNumber, spanCount;
        View lastChild = parentLayout.getChildAt(0);
        if (lastChild != null) {
            if (lastChild instanceof RecyclerView) {
                recyclerView = (RecyclerView) lastChild;
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                imgAdapter = (adapter != null)
                    && (adapter instanceof CommentListImgAdapter) ? (CommentListImgAdapter) adapter : null;
            } else {
                parentLayout.removeAllViews();
            }
        }
        // 计算图片的大小，一行展示2或3张
        int imageWidth = (DPIUtil.getWidth() - DPIUtil.dip2px(71)) / 3;
        int ivWidth = imageWidth + DPIUtil.dip2px(5);
        imageNumber = gridImageList.size();
        // Two or four pictures use two columns; every other count uses three.
        spanCount = (imageNumber == 2 || imageNumber == 4) ? 2 : 3;
        // Height is rows times tile size: 6 pictures in 3 columns give 6*w/3 = 2 rows, and 5 give
        // 5/3+1 = 2 rows.
        imageHeight = gridImageList.size() % spanCount == 0 ? gridImageList.size() * ivWidth / spanCount : (gridImageList.size() / spanCount + 1)
            * ivWidth;
        // The width hugs exactly spanCount tiles.
        int recyclerViewWidth = ivWidth * spanCount;
        // Reuse path: the grid is detached and re-added, which also drops any older "check all"
        // row, then refilled with the new images.
        if (recyclerView != null && imgAdapter != null) {
            parentLayout.removeAllViews();
            // 复用已有的列表，全部替换数据
            imgAdapter.setOnItemClickListener(new GridImageItemListener(this, cooComment, itemPosition, holder)
            );
            recyclerView.setLayoutManager(new GridImageLayoutManager(this, mContext, spanCount));
            imgAdapter.setImages(gridImageList);
            recyclerView.setAdapter(imgAdapter);
            // fragment must be non-null here, since both paths read its sort name and tracking
            // fields.
            imgAdapter.setPageId(fragment.getSortName(pageIndex));
            imgAdapter.setTraceId(fragment.trackingKey);
            imgAdapter.setSessionId(fragment.trackingTag);
            parentLayout.addView(recyclerView, new LinearLayout.LayoutParams(recyclerViewWidth, imageHeight));
            // 处理展开
            if (hasReadMore) {
                LinearLayout LLCheckAll = addCheckLayout(parentLayout);
                LLCheckAll.setOnClickListener(new GridImageClickListener(this, holder, parentLayout, itemPosition, cooComment, all));
            }
        } else {
            parentLayout.removeAllViews();
            CommentListImgAdapter adapter = new CommentListImgAdapter(activity.getThisActivity().getClass().getName(), category, fragment.getSortName(pageIndex),
                   cooComment, gridImageList, playerKeys, skuId);
            adapter.setPageId(fragment.getSortName(pageIndex));
            adapter.setTraceId(fragment.trackingKey);
            adapter.setSessionId(fragment.trackingTag);

            recyclerView = new RecyclerView(mContext);
            RecyclerView.LayoutManager manager = new ImageGridLayoutManager(this, mContext, spanCount);
            recyclerView.setLayoutManager(manager);
            adapter.setOnItemClickListener(new GridImageAdapterCallback(this, cooComment, itemPosition, holder));
            recyclerView.setAdapter(adapter);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(recyclerViewWidth, imageHeight);
            // Only the freshly built grid gets the 10dp right margin.
            params.rightMargin = DPIUtil.dip2px(10);
            parentLayout.addView(recyclerView, params);
            // 处理展开
            if (hasReadMore) {
                LinearLayout LLCheckAll = addCheckLayout(parentLayout);
                LLCheckAll.setOnClickListener(new GridImageExpandListener(this, holder, parentLayout, itemPosition, cooComment, all));
            }
        }
    }

    /**
     * Appends the "check all" row 5dp below the grid, sized to the container's full width.
     */
    private LinearLayout addCheckLayout(LinearLayout linearLayout) {
        LinearLayout LLCheckAll = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.lib_pd_comment_activity_list_chcek, null, false);
        LinearLayout.LayoutParams p = (new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        p.topMargin = DPIUtil.dip2px(5);
        linearLayout.addView(LLCheckAll, p);
        return LLCheckAll;
    }

    /**
     * Shows the follow-up block; when the main text is empty, it also fills the main content with
     * the no-comment message or a default string.
     */
    private void bindAfterComment(AfterComment item, CommentListViewHolder holder, final int imagesSize, final CooComment cooComment) {
        final LinearLayout ll_content_add = (LinearLayout) holder.getView(R.id.ll_content_add);
        final TextView tv_days_add = (TextView) holder.getView(R.id.tv_days_add);
        final ExpandTextView tv_content_add = (ExpandTextView) holder.getView(R.id.tv_content_add);
        LinearLayout ll_images_container_add = (LinearLayout) holder.getView(R.id.ll_images_container_add);
        final ExpandTextView contentView = (ExpandTextView) holder.getView(R.id.tv_content);
        ll_content_add.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(cooComment.getCommentData())) {
            contentView.setMaxLines(maxLines);
            contentView.setExpanded(cooComment.isCommentTvIsCollapsed());
            contentView.setContent(TextUtils.isEmpty(cooComment.getNoCommentMessage()) ? activity.getString(R.string.lib_pd_comment_nomessage) : TextUtils.isEmpty(cooComment.getNoCommentMessage()) ? "" : CommentFormatUtil.formatContent(cooComment.getNoCommentMessage()));
            contentView.setOnToggleListener(new NoCommentExpandListener(this, cooComment));
            contentView.setOnExpandStateListener(new NoCommentCollapseListener(this, cooComment));
        }
        // Shows the follow-up's time text, or the default label when it is empty.
        if (TextUtils.isEmpty(item.getTimeText())) {
            tv_days_add.setText(activity.getString(R.string.lib_pd_comment_addcoo));
        } else {
            tv_days_add.setText(item.getTimeText()); // 追评几天后
        }
        if (!TextUtils.isEmpty(item.getContent())) {
            tv_content_add.setVisibility(View.VISIBLE);
            tv_content_add.setMaxLines(maxLines);
            tv_content_add.setExpanded(item.isAfterCommentTvIsCollapse());
            tv_content_add.setContent(TextUtils.isEmpty(item.getContent()) ? "" : CommentFormatUtil.formatContent(item.getContent()));
        } else {
            tv_content_add.setVisibility(View.GONE);
        }
        // Listeners are set even when the follow-up text is hidden.
        tv_content_add.setOnToggleListener(new AfterCommentTextListener(this, item, cooComment));
        tv_content_add.setOnExpandStateListener(new AfterCommentCollapseListener(this, cooComment));

        if (fragment != null) {
            // Queued via activity.post so that the runnable runs after this bind.
            activity.post(new AfterCommentLayoutRunnable(this, cooComment));
        }

        // 追评的图片展示
        List<CooImages> newImages = item.getImages();
        if (newImages != null && !newImages.isEmpty()) {
            ll_images_container_add.setVisibility(View.VISIBLE);
            if (newImages.size() == 1) {
                // The follow-up media index starts after the main pictures, so taps map to the
                // right slot.
                bindSingleImage(holder, ll_images_container_add, cooComment, newImages.get(0), imagesSize, true);
            }
            else {
                ArrayList<CooImages> tmpImages;

                imageHeight = DPIUtil.dip2px(100);
                tmpImages = new ArrayList<>();
                tmpImages.addAll(newImages);
                // Same nine-picture limit as the main media, with the full follow-up list kept for
                // the "check all" row.
                if (newImages.size() > 9 && !cooComment.isOpen) {
                    while (tmpImages.size() > 9) {
                        tmpImages.remove(tmpImages.size() - 1); // 显示9 个图片
                    }
                    bindImageGrid(holder, ll_images_container_add, imagesSize, cooComment, tmpImages, newImages, true);
                }
                else {
                    bindImageGrid(holder, ll_images_container_add, imagesSize, cooComment,tmpImages, null, false);
                }
            }
        } else {
            ll_images_container_add.removeAllViews();
            ll_images_container_add.setVisibility(View.GONE);
        }
    }

    /**
     * 截取空格之前的日期
     */
    @Nullable
    private static String formatCommentDate(String date) {
        // Returns the text before the first space, e.g. "day time" gives "day"; null, empty or a
        // leading space leave the input unchanged.
        String result = date;
        if (!TextUtils.isEmpty(result)) {
            int length = result.indexOf(" ");
            if (length > 0) {
                result = result.substring(0, length);
            }
        }
        return result;
    }

    /**
     * 打开评论详情的全屏页面
     *
     * @param item item对象
     */
    public final void openCommentDetail(CooComment item, int position, CommentListViewHolder holder, View view) {
        // Builds the tracking string from the fragment's type, key and the item's test id, or
        // leaves it empty without a fragment.
        String mtaStr = "";
        if (fragment != null) {
            CommentSession.getInstance();
            mtaStr = CommentSession.buildMtaString(fragment.lastCommentType, fragment.trackingKey, item.getTestId());
        }
        openCommentDetailWithMta(item, position, holder, view, mtaStr);
    }

    /**
     * A null item does nothing; otherwise it opens the photo page at the given media position
     * under request code 106.
     */
    final void openCommentDetailWithMta(CooComment item, int position, CommentListViewHolder holder, View view, String mtaStr) {
        if (item != null) {
            Intent intent = new Intent();
            intent.putExtra("commentInfo", item);
            intent.setExtrasClassLoader(getClass().getClassLoader());
            intent.putExtra("position", (position));
            intent.putExtra("sku", skuId);
            intent.putExtra("category", category);
            intent.putExtra("isFromCommentContent", true);
            intent.putExtra("currentSkuStatus", skuStatus);
            intent.putExtra("youTuOrShaiTu", youTuShaiTuFlag);
            intent.putExtra("isShowYoutuShaituBtn", showYoutuShaituBtn);
            intent.putExtra("mtaStr", mtaStr);
            intent.setClass(activity, CommentPhotoActivity.class);
            // When flagged, the parent fragment receives the result if one exists; fragment must
            // be non-null on this path.
            if (fromParentFragment && fragment.getParentFragment() != null) {
                ActivityStarter.startForResult(activity, fragment.getParentFragment(), intent, 106, view);
            } else {
                ActivityStarter.startForResult(activity, fragment, intent, 106, view);
            }
            // Stored after the launch, like the other open helpers.
            clickedPosition = holder.getAdapterPosition();
            // 小图入口
            String recommend = TextUtils.isEmpty(item.getTestId()) ? "-100" : item.getTestId();
            // The small-picture event carries category, sku, comment type, item index, row
            // position, comment id, tracking key and test id ("-100" if empty).
            String value = category + "_" + skuId + "_" +fragment.lastCommentType + "_" +
                    item.index + "_" + holder.getAdapterPosition() + "_" +
                    item.commentId + "_" + fragment.trackingKey + "_" + recommend;
            JDMtaUtils.onClickWithPageId(activity, "CommentsShare_SmallPic", CommentListFragment.class.getName(), value, "Productdetail_Comment");
        }
    }

    /**
     * Hands the row position to the fragment only when the holder is bound and a fragment exists.
     */
    private void showInFragment(CommentListViewHolder holder, View view, String mtaStr) {
        int position = holder.getAdapterPosition();
        if (position >= 0 && fragment != null) {
            fragment.openCommentPhoto(position, view, mtaStr);
        }
    }

    // 恢复横向列表的滚动位置
    private void scrollToSavedPosition(RecyclerView view, String key, int maxItemCount) {
        // Restores an offset only when the saved position is below maxItemCount, e.g. position 5
        // with 3 items is ignored, and only for a LinearLayoutManager.
        if (view != null && positionScrolls != null) {
            PositionScroll value = positionScrolls.get(key);
            if (value != null) {
                int position = value.getPosition();
                if (position < maxItemCount) {
                    RecyclerView.LayoutManager manager = view.getLayoutManager();
                    if (manager instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, value.getDistance());
                    }
                }
            }
        }
    }



    /**
     * If the host list uses a grid, installs a span lookup that knows this adapter.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this, gridLayoutManager));
        }
    }


    /**
     * Last row opened by one of the open helpers; -1 if that holder was unbound.
     */
    public final int getClickedPosition() {
        return clickedPosition;
    }

    /**
     * Joins the keys as "tag#id" with "@" between them, in HashSet order; empty when nothing was
     * recorded.
     */
    public final String getPlayerKeys() {
        StringBuilder builder = new StringBuilder();
        if (playerKeys != null) {
            Iterator<PlayerKey> iterator = playerKeys.iterator();
            while (iterator.hasNext()) {
                PlayerKey playerKey = iterator.next();
                builder.append(playerKey.toString());
                if (iterator.hasNext()) {
                    builder.append("@");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Dropping the set lets recordPlayerKey skip collecting until convert creates a new one.
     */
    public final void clearPlayerKeys() {
        if (playerKeys != null) {
            playerKeys = null;
        }
    }

    /**
     * One exposure interval for a comment; trackExposureTime sends it only when the duration is
     * positive.
     */
    public static final class ExposureRecord {
        public String commentId;
        public long startTime;
        public long endTime;
        public String testId;

        /**
         * Can be negative or zero if the end time is unset or earlier.
         */
        public final long getDuration() {
            return endTime - startTime;
        }
    }

    /**
     * 播放源，唯一标识
     */
    public static final class PlayerKey {
        /**
         * Used only in toString; equals and hashCode ignore it.
         */
        private final String playerTag;
        private final String videoId;

        public PlayerKey(String tag, String id) {
            playerTag = tag;
            videoId = id;
        }

        /**
         * Two keys are equal when their video ids are equal, including both being null, whatever
         * their tags.
         */
        @Override
        public final boolean equals(Object o) {
            boolean result = true;
            if (this != o) {
                if (o == null || getClass() != o.getClass()) {
                    result = false;
                } else {
                    PlayerKey key = (PlayerKey) o;
                    if (videoId != null) {
                        result = videoId.equals(key.videoId);
                    } else {
                        if (key.videoId != null) {
                            result = false;
                        }
                    }
                }
            }
            return result;
        }

        /**
         * Consistent with equals: a null id hashes to 0.
         */
        @Override
        public final int hashCode() {
            return videoId != null ? videoId.hashCode() : 0;
        }

        /**
         * Produces "tag#id", the form getPlayerKeys joins.
         */
        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(playerTag).append("#").append(videoId);
            return builder.toString();
        }
    }

}
