/*
 * Shows a product's comments in a pull-to-refresh, three-column grid, with a header of filter
 * tags, a "current product" switch, a good-rate label and a footer that either says there is no
 * more or offers the folded comments. onCreate reads the arguments and sets the presenter's query
 * parameters, onCreateView or showCommentList builds the list, and loadComments or
 * loadMoreComments starts a query. The presenter's results come back through the CommentListView
 * callbacks, which post runnables onto the list, and handleCommentList then advances the paging
 * counters and decides between more main pages, the folded-comment pages and the end of the list.
 * All adapter changes go through postListUpdate, and isQuerying makes sure that only one query
 * runs at a time. releaseListView keeps the adapter's data so that showCommentList can rebuild the
 * views from that cache, but only while the current-product switch is in the state it had when the
 * data was queried.
 */
package com.jd.lib.productdetail.comment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.comment.VideoPlayer.ItemVideoPlayer;
import com.jd.lib.productdetail.comment.presenter.adapter.CommentListAdapter;
import com.jd.lib.productdetail.comment.presenter.impl.CommentListPresenter;
import com.jd.lib.productdetail.comment.presenter.view.CommentListView;
import com.jd.lib.productdetail.core.comment.entity.BaseComment;
import com.jd.lib.productdetail.core.comment.entity.CommentData;
import com.jd.lib.productdetail.comment.entity.CommentTagInfo;
import com.jd.lib.productdetail.core.comment.entity.CooComment;
import com.jd.lib.productdetail.core.comment.entity.CooCommentPic;
import com.jd.lib.productdetail.core.comment.entity.CooCommentVideo;
import com.jd.lib.productdetail.core.comment.entity.CooNetError;
import com.jd.lib.productdetail.core.comment.entity.CooNoData;
import com.jd.lib.productdetail.core.comment.entity.DefaultComment;
import com.jd.lib.productdetail.core.comment.entity.GeneralTagInfo;
import com.jd.lib.productdetail.core.comment.entity.PositionScroll;
import com.jd.lib.productdetail.core.comment.entity.VerticalTagData;
import com.jd.lib.productdetail.core.comment.utils.CommentUtils;
import com.jd.lib.productdetail.core.common.LayoutDimens;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.ui.MvpBaseFragment;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.ui.JDProgressBar;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.unification.uniwidget.UniQaExpandingButton;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.jdsdk.utils.cache.GlobalImageCache;
import com.weltetia.sdk.oklog.OKLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 评论列表
 */
public class CommentListFragment extends MvpBaseFragment<CommentListPresenter, BaseNavigator>
        implements CommentListView {

    private static final String TAG = "CommentListFragment";

    /**
     * 缓存列表恢复时滚动到的位置
     */
    int scrollPosition;
    /**
     * 是否从商详进入
     */
    private boolean isFromPd;
    /**
     * 标签默认行数
     */
    int tagRowNum;
    /**
     * 标签最大行数
     */
    private int maxTagRowNum;
    /**
     * 类目
     */
    String category;
    /**
     * 商品编码
     */
    String sku;
    /**
     * 基础数据的接口标记 应对跨类目
     */
    String isShadowSku;
    /**
     * Set in onAttach by casting the host. It stays null when the host is not a BaseActivity,
     * which is why most public entry points check it before doing anything.
     */
    BaseActivity activity;
    /**
     * 请求参数 排序类型
     */
    int sortType;
    /**
     * 切换有图/晒图的布局
     */
    RelativeLayout changPicLayout;
    /**
     * 好评率
     */
    TextView goodRateView;
    /**
     * 根控件
     */
    private View rootView;
    /**
     * 根容器
     */
    RelativeLayout containerLayout;
    /**
     * 列表
     */
    PullToRefreshRecyclerView refreshRecyclerView;
    /**
     * 内容控件
     */
    private LinearLayout contentLayout;
    /**
     * 回到顶部按钮
     */
    View upImageView;
    /**
     * 回到顶部按钮布局
     */
    private LinearLayout upButtonLayout;
    /**
     * 当前选中的标签
     */
    CommentCheckBox selectedTagBox;
    /**
     * Built in showCommentList together with the back-to-top button. It is visible only while
     * showQuestion is set, and bindCommentData fills in its bubble text and auto-expand time.
     */
    UniQaExpandingButton qaExpandingButton;
    /**
     * Header toggle from the tag header. bindTabToggle gives it a click listener bound to the flow
     * layout and a row limit, and a sku change resets it to unchecked.
     */
    CheckedImageView tabButton;
    /**
     * 底部布局
     */
    LinearLayout footerLayout;
    /**
     * 底部没更多
     */
    LinearLayout footerNoMoreLayout;
    /**
     * Footer children found in getFooterView. hideFooter, showNoMoreFooter, showFoldedComments and
     * setNoMoreIconVisible switch them on and off, so they stay null until a footer has been
     * inflated.
     */
    private ImageView footerNoMoreIcon;
    private TextView footerNoMoreText;
    private TextView foldLookButton;
    private TextView foldHintText;
    /**
     * 当前页
     */
    public int currentPage;
    /**
     * Registered on the content layout's tree observer in showCommentList and removed in
     * reloadWithSku when the sku changes, which is why the observer it was added to is kept in
     * viewTreeObserver.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Total picture count taken from bindCommentData. openCommentPhoto parses it into the
     * "show_pic_cnt" extra and sends "1" when it is empty.
     */
    String totalImgCount;
    /**
     * 默认展示的有图/晒图标签
     */
    private String defaultTab;
    /**
     * Read when a cached list is rebuilt, to restore the fold entry in the footer. showCommentList
     * sets it to null when a switch is pending.
     */
    CommentData commentData;
    private GridSpacingItemDecoration spacingDecoration;
    /**
     * Created lazily by getExecutor for tag prefetching and shut down in onDestroy.
     */
    private ThreadPoolExecutor executor;
    /**
     * 是否展示了折叠评论入口
     */
    boolean isFolded;
    /**
     * Reset to 0 on every fresh load and sort switch. hasLoadedFoldPage reports true only once it
     * is above 0.
     */
    int alreadyLoadPage;
    /**
     * 缓存用于重建列表后快速显示
     */
    private List<BaseComment> cachedComments;
    /**
     * Created once and reused across list rebuilds. Each rebuild calls init and binds it to the
     * new list, createAdapter binds it to the new adapter, and onDestroy destroys it.
     */
    MemoryController memoryController;
    /**
     * 默认好评文案
     */
    String defaultGoodCount;
    String defaultGoodLogo;
    /**
     * 头部控件
     */
    LinearLayout headerLayout;
    /**
     * Its measured height is the scroll threshold past which updateCurrentSkuLayout shows the
     * floating current-product row when hideCurrentSku is set.
     */
    View gradeHeaderView;
    /**
     * When set, the floating current-product row stays hidden until the header scrolls away.
     * initSkuCheckState also starts that row as GONE.
     */
    boolean hideCurrentSku;
    RelativeLayout headerSkuLayout;
    CheckBox headerSkuCheckBox;
    TextView headerGoodRate;
    CommentFlowLayout tagFlowLayout;
    RelativeLayout currentSkuLayout;
    TextView changPicView;
    CheckBox currentSkuCheckBox;
    JDProgressBar loadingBar;
    CommentListAdapter adapter;
    Animation animation;
    /**
     * 评论tab标签
     */
    List<CommentTagInfo> commentTagInfos;
    /**
     * sku,图片等标签
     */
    List<GeneralTagInfo> generalTagInfos;
    /**
     * Key into commentDataCache. The values "SHAITU" and "YOUTU" make handleCommentList show the
     * picture switch layout after the first page.
     */
    String currentTab;
    /**
     * 是否使用标签最大行数
     */
    boolean useMaxTagRows;
    private boolean hasVisibleTags;
    /**
     * "A" when youTuOrShaiTuFlag is "0", otherwise "B". It is passed to every setQueryParams call.
     */
    String abTestGroup;
    int bubbleShowPage;
    private String rectangleBubbleText;
    boolean showQuestion;
    boolean showRectangleBubble;
    /**
     * Read as seconds: bindCommentData multiplies it by 1000 for the QA button's auto-expand time,
     * so 5 becomes 5000.
     */
    private int timeoutNoClick;
    private ViewTreeObserver viewTreeObserver;
    public int pageState;
    private List<VerticalTagData> verticalTags;
    /**
     * Passed to the adapter's setMaxLines each time createAdapter runs.
     */
    String adapterExtra;
    /**
     * Set by checkLoadMore when the main pages run out and no fold entry is shown; reset on a sku
     * change.
     */
    boolean isLastPageReached;
    /**
     * When above 0 after a cached list has been restored, showCommentList posts a
     * RestoreScrollRunnable 50 ms later.
     */
    int pendingScroll;
    /**
     * Horizontal scroll positions per key, filled by saveScrollPosition and handed to each new
     * adapter when a cached list is rebuilt.
     */
    HashMap<String, PositionScroll> positionScrolls;
    public ItemVideoPlayer videoPlayer;
    public boolean isResumed;
    public boolean hasResumed;
    /**
     * Sent as the show value in the session report and in the comment exposure event.
     */
    public String lastCommentType;
    /**
     * 发起查询时“当前商品”的勾选状态
     */
    private boolean querySwitchState;
    /**
     * 折叠评论页码
     */
    int foldPage;
    /**
     * Page selector from the arguments or from switchPage; reloadWithSku resets it to 0.
     */
    private int keyPage = 0;
    private SourceEntity sourceEntity = new SourceEntity("unknown", null);
    /**
     * Set by reloadWithSku only when a non-empty previous sku differs from the new one.
     * requestComments does nothing while it is set.
     */
    private boolean isSkuChanged = false;
    /**
     * Decides between queryPictureComments and queryComments, and keeps the fold stream and the
     * hidden-tag handling out of the picture mode.
     */
    boolean isPictureTab = false;
    private long productId = 0L;
    /**
     * Gate for paging. A fresh load sets it, checkLoadMore sets or clears it, and
     * showFoldedComments sets it so that the next load can reach the fold pages.
     */
    boolean canLoadMore = false;
    /**
     * Last main page reported by bindCommentData. handleCommentList treats 0 as if the current
     * page were the last one.
     */
    int maxPage = 1;
    /**
     * Single-query guard. loadComments and loadMoreComments return early while it is true, so
     * every path that ends a query has to clear it.
     */
    boolean isQuerying = false;
    /**
     * Page after the last one loaded, copied from currentPage or foldPage in handleCommentList.
     * For example, after page 1 it is 2, which is what the first-page checks look for.
     */
    int nextPage = 1;
    public boolean isCommentRefresh = false;
    /**
     * Sent as the response tag in the exposure events, with "-100" when it is empty.
     */
    public String trackingTag = "";
    /**
     * While true, onCurrentSkuChecked reverts a toggle instead of reloading. handleCommentList,
     * onQueryFailed and removeListView clear it.
     */
    boolean isTagLoading = false;
    /**
     * Set to 0 by onResume when there are tags to prefetch, and to -1 on pause or when the page is
     * hidden.
     */
    int visibleState = -1;
    int tagLoadState = -1;
    /**
     * "1" shows the header product row checked, "2" shows it unchecked, and any other value hides
     * both rows (see initSkuCheckState). It also chooses the fallback top margin for the picture
     * switch layout.
     */
    String headerVisibleState = "";
    private String youTuOrShaiTuFlag = "0";
    private boolean showYoutuShaituButton = true;
    /**
     * Tag boxes in creation order: all general tags first, then the comment tags.
     * applyTabSelection indexes it with generalTagInfos positions, relying on that order.
     */
    List<CommentCheckBox> tagBoxes = new ArrayList<>();
    /**
     * 标签数据
     */
    HashMap<String, CommentData> commentDataCache = new HashMap<>();
    /**
     * Lets buildTagViews auto-click only the first eligible tag until reloadWithSku resets it for
     * a new sku.
     */
    boolean isDefaultTagClicked = false;
    /**
     * Set when switchPage(4) arrives during a query. handleCommentList applies the picture tab
     * after the first page, and applyTabSelection clears it.
     */
    private boolean pendingShaiTuSwitch = false;
    /**
     * 是否在加载折叠评论
     */
    boolean isInferiorFolded = false;
    /**
     * Set by tab and sku switches. showCommentList then drops the tag lists and cached comments
     * before it rebuilds, and the end of handleCommentList or onQueryFailed clears it.
     */
    boolean isSwitching = false;
    /**
     * Exposure trackers given to the adapter in createAdapter and reported on every onPause.
     */
    private ExpoTracker articleExpoTracker = ExpoTracker.create("CommentsShare_ArticleFrameExpo", "Productdetail_Comment",
            CommentListFragment.class.getName());
    private ExpoTracker qaExpoTracker = ExpoTracker.create("CommentsShare_QAFrameExpo", "Productdetail_Comment",
            CommentListFragment.class.getName());
    /**
     * 是否要进行标签刷新
     */
    private boolean needTagRebuild = true;
    /**
     * Status-bar height plus 50dp, computed in onCreate. It is subtracted from the screen height
     * for listVisibleHeight and computeListHeight.
     */
    int topOffset = 0;
    /**
     * Screen height minus topOffset minus bottomHeight. For example, 1920 − 210 − 150 = 1560 px on
     * a 3x screen with no extra bar; checkFooterVisible compares content height against it.
     */
    int listVisibleHeight = 0;
    /**
     * Last estimate from computeScrollOffset, reset to 0 on fresh loads. checkFooterVisible shows
     * the footer only while it is 0 or less.
     */
    int headerOffset = 0;
    /**
     * 50dp plus any extra bottom bar of the product page, set by showCommentList or restore.
     */
    public int bottomHeight = 0;
    public String trackingKey = "";
    public String trackingParam = "";
    /**
     * Exposure keys "flag@guid" added by recordExpandState and sent, then cleared, by
     * trackCommentExpo.
     */
    public List<String> commentKeys = new ArrayList<>();
    /**
     * Once set, buildTagViews stops collecting semantic labels and stops reporting them, so each
     * sku reports its labels once until reloadWithSku resets the flag.
     */
    private boolean testIdValueFlag = false;
    /**
     * Entries "1@tagId@bury" for stand "1" tags and "0@tagId@bury" for stand "2" tags, collected
     * in buildTagViews.
     */
    private List<String> semanticLabels = new ArrayList<>();
    /**
     * Last part of the page PV parameter category_sku_testId; it falls back to "-100" when it is
     * missing or empty.
     */
    private String testIdValue = "-100";
    /**
     * Set by scrollToTagPosition just before it performs a click, which marks that click as
     * programmatic.
     */
    boolean isPendingTagClick = false;
    /**
     * Tag requested through setTagInfo and matched against a box's tag text and subtitle; cleared
     * by clearPendingTag.
     */
    private String pendingTagId = "";
    private String pendingTagType = "";
    private boolean hasPendingTag = false;
    /**
     * Posted to the content layout right after a new list is added, while the list is still
     * INVISIBLE.
     */
    Runnable layoutRunnable = new ListLayoutRunnable(this);

    /**
     * 根据首个可见条目调整切换有图/晒图布局的位置
     */
    static void updateChangePicPosition(CommentListFragment fragment) {
        if (fragment.refreshRecyclerView != null && fragment.adapter != null) {
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) fragment.refreshRecyclerView.getRefreshableView())
                    .getLayoutManager();
            int firstPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            if (firstPosition >= 0) {
                View view;
                if (layoutManager.findViewByPosition(firstPosition) == fragment.adapter.getFooterLayout()) {
                    firstPosition++;
                    view = layoutManager.findViewByPosition(firstPosition);
                } else {
                    view = layoutManager.findViewByPosition(firstPosition);
                }
                if (view == null) {
                    ViewGroup.MarginLayoutParams layoutParams =
                            (ViewGroup.MarginLayoutParams) fragment.changPicLayout.getLayoutParams();
                    if (!"1".equals(fragment.headerVisibleState) && !"2".equals(fragment.headerVisibleState)) {
                        layoutParams.setMargins(0, DPIUtil.dip2px(118.0F), DPIUtil.dip2px(10.0F), 0);
                    } else {
                        layoutParams.setMargins(0, DPIUtil.dip2px(158.0F), DPIUtil.dip2px(10.0F), 0);
                    }
                } else {
                    int bottom = view.getBottom();
                    // With the QA button showing, the Y update is posted through that button, so
                    // it runs on a later UI pass instead of now.
                    if (fragment.showQuestion && fragment.qaExpandingButton != null) {
                        fragment.qaExpandingButton.post(new ChangePicPositionRunnable(fragment, view));
                    } else {
                        fragment.changPicLayout.setY(bottom);
                    }
                }
            }
        }
    }

    /**
     * Resizes the empty-state view only when the first data item has type 0 and a child with the
     * net error id is found. A header takes adapter position 0, so data index 0 sits at position
     * 1.
     */
    static void bindNetErrorView(CommentListFragment fragment) {
        if (fragment.adapter != null && fragment.adapter.getData() != null
                && fragment.adapter.getData().size() > 0
                && ((BaseComment) fragment.adapter.getData().get(0)).getItemType() == 0
                && fragment.refreshRecyclerView != null
                && fragment.refreshRecyclerView.getRefreshableView() != null) {
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) fragment.refreshRecyclerView.getRefreshableView())
                    .getLayoutManager();
            if (layoutManager != null) {
                View view;
                if (fragment.adapter.getHeaderLayout() != null) {
                    view = layoutManager.findViewByPosition(1);
                } else {
                    view = layoutManager.findViewByPosition(0);
                }
                if (view != null) {
                    View netErrorView = view.findViewById(R.id.evaluate_center_net_error);
                    if (netErrorView != null) {
                        fragment.adapter.adjustEmptyViewHeight(netErrorView);
                    }
                }
            }
        }
    }

    /**
     * Forwards with position 0, the value used for every update that does not target a single
     * item.
     */
    static void postDataUpdate(CommentListFragment fragment, int what, ArrayList<BaseComment> list) {
        fragment.postListUpdate(what, list, 0);
    }

    /**
     * 记录横向列表的滚动位置
     */
    public static void saveScrollPosition(CommentListFragment fragment, RecyclerView view, String key) {
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        int firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        View childAt;
        int left;
        if (layoutManager.getChildCount() > 0 && (childAt = layoutManager.getChildAt(0)) != null) {
            left = childAt.getLeft();
        } else {
            left = 0;
        }
        if (fragment.positionScrolls == null) {
            fragment.positionScrolls = new HashMap<>(10);
        }
        PositionScroll scroll = fragment.positionScrolls.get(key);
        if (scroll == null) {
            scroll = new PositionScroll();
        }
        scroll.setPosition(firstPosition);
        scroll.setDistance(left);
        fragment.positionScrolls.put(key, scroll);
    }

    /**
     * Passes −1 as the row limit, unlike buildTagViews, which passes maxTagRowNum.
     */
    static void bindDefaultTabToggle(CommentListFragment fragment, CommentFlowLayout layout) {
        fragment.bindTabToggle(layout, -1);
    }

    static void applyCommentData(CommentListFragment fragment, CommentData data) {
        fragment.bindCommentData(data);
    }

    static void reportCommentExpo(CommentListFragment fragment, String showValue, String commentTabName) {
        fragment.trackCommentExpo(showValue, commentTabName);
    }

    /**
     * Goes through the synchronized handleCommentList, so it holds the same lock as getComments
     * and getPictureList.
     */
    static void deliverCommentList(CommentListFragment fragment, boolean isLoadMore, ArrayList<BaseComment> list) {
        fragment.handleCommentList(isLoadMore, list);
    }

    /**
     * Sets both product checkboxes, both row visibilities and the shared switch state from
     * headerVisibleState. For "1": checked, header row visible, floating row visible unless
     * hideCurrentSku. For "2": the same, but unchecked. For anything else: unchecked, both rows
     * hidden. On the first call no listener is attached yet, so these setChecked calls start no
     * reload.
     */
    static void initSkuCheckState(CommentListFragment fragment) {
        if ("1".equals(fragment.headerVisibleState)) {
            if (fragment.hideCurrentSku) {
                fragment.setSkuCheckState(true, View.VISIBLE, View.GONE);
            } else {
                fragment.setSkuCheckState(true, View.VISIBLE, View.VISIBLE);
            }
        } else if ("2".equals(fragment.headerVisibleState)) {
            if (fragment.hideCurrentSku) {
                fragment.setSkuCheckState(false, View.VISIBLE, View.GONE);
            } else {
                fragment.setSkuCheckState(false, View.VISIBLE, View.VISIBLE);
            }
        } else {
            fragment.setSkuCheckState(false, View.GONE, View.GONE);
        }
        // On API level 16 and lower, both checkboxes get a fixed left padding of 5dp + 20dp.
        if (Build.VERSION.SDK_INT <= 16) {
            fragment.currentSkuCheckBox.setPadding(DPIUtil.dip2px(5.0F) + DPIUtil.dip2px(20.0F), 0, 0, 0);
            fragment.headerSkuCheckBox.setPadding(DPIUtil.dip2px(5.0F) + DPIUtil.dip2px(20.0F), 0, 0, 0);
        }
        fragment.currentSkuCheckBox.setOnCheckedChangeListener(new CurrentSkuCheckedListener(fragment));
        fragment.headerSkuCheckBox.setOnCheckedChangeListener(new HeaderSkuCheckedListener(fragment));
    }

    /**
     * Sets the presenter's tag parameters first, so that the fresh load that follows the clear
     * already uses the new filter.
     */
    static void filterByTag(CommentListFragment fragment, String first, String second) {
        fragment.getPresenter().setTagParams(first, second);
        fragment.resetListData();
        fragment.loadComments(false);
    }

    static void displayFoldedComments(CommentListFragment fragment, CommentData data) {
        fragment.showFoldedComments(data);
    }

    /**
     * A null goodRate leaves both labels unchanged. Otherwise flag "1" with a non-empty rate fills
     * both the floating and the header label, and any other case hides both.
     */
    static void showGoodRate(CommentListFragment fragment, String flag, String goodRate) {
        if (fragment.activity != null && goodRate != null) {
            if ("1".equals(flag) && !TextUtils.isEmpty(goodRate)) {
                fragment.goodRateView.setText(JdSdk.getInstance().getApplicationContext()
                        .getString(R.string.lib_pd_comment_list_good_rate, goodRate));
                fragment.goodRateView.setVisibility(View.VISIBLE);
                fragment.headerGoodRate.setText(JdSdk.getInstance().getApplicationContext()
                        .getString(R.string.lib_pd_comment_list_good_rate, goodRate));
                fragment.headerGoodRate.setVisibility(View.VISIBLE);
            } else {
                fragment.goodRateView.setVisibility(View.GONE);
                fragment.headerGoodRate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * “当前商品”勾选变化；加载中时还原勾选状态
     */
    static void onCurrentSkuChecked(CommentListFragment fragment, boolean isChecked) {
        boolean checked = true;
        if (fragment.isTagLoading) {
            if (fragment.currentSkuCheckBox.isChecked()) {
                checked = false;
            }
            fragment.currentSkuCheckBox.setChecked(checked);
            fragment.headerSkuCheckBox.setChecked(checked);
        } else {
            JDMtaUtils.onClickWithPageId(fragment.activity, "CommentsShare_CurrentProduct",
                    CommentListFragment.class.getName(),
                    new StringBuilder().append(fragment.category).append("_").append(fragment.sku).append("_")
                            .append(isChecked ? 1 : 0).toString(), "Productdetail_Comment");
            CommentSwitchState.INSTANCE.setCurrentSkuChecked(isChecked);
            CommentSwitchState.INSTANCE.setSkuSwitched(true);
            fragment.resetListData();
            fragment.commentDataCache.clear();
            fragment.loadComments(false);
        }
    }

    /**
     * Acts only when the adapter has a header and one of the two product rows is not GONE. With
     * hideCurrentSku, a 400 px grade header gives VISIBLE at scrollY 401 and GONE at 400; without
     * it, the row is always VISIBLE.
     */
    static void updateCurrentSkuLayout(CommentListFragment fragment, int scrollY) {
        if (fragment.adapter != null && fragment.adapter.getHeaderLayout() != null
                && (fragment.headerSkuLayout.getVisibility() != View.GONE
                || fragment.currentSkuLayout.getVisibility() != View.GONE)) {
            if (fragment.hideCurrentSku) {
                fragment.currentSkuLayout.setVisibility(
                        scrollY > fragment.gradeHeaderView.getMeasuredHeight() ? View.VISIBLE : View.GONE);
            } else {
                fragment.currentSkuLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 查询失败时展示网络错误或默认好评
     */
    static void onQueryFailed(CommentListFragment fragment, boolean isLoadMore) {
        fragment.isQuerying = false;
        fragment.isSwitching = false;
        if (Log.D) {
            Log.d(TAG, "BUGTEST-->post-->mIsQueryComment-->" + fragment.isQuerying);
        }
        if (fragment.refreshRecyclerView != null) {
            if (fragment.adapter == null) {
                fragment.createAdapter(null);
            }
            fragment.isTagLoading = false;
            // getComments never returns null, so this checks only for an empty list.
            if (!isLoadMore && fragment.getComments().size() <= 0) {
                fragment.currentPage = fragment.nextPage;
                fragment.foldPage = fragment.nextPage;
                ArrayList<BaseComment> list = new ArrayList<>();
                if (!TextUtils.isEmpty(fragment.defaultGoodCount) && (fragment.sortType == 0 || fragment.sortType == 3)
                        && !fragment.hasSelectedTagId()) {
                    DefaultComment comment = new DefaultComment();
                    comment.setDefaultGoodCountText(fragment.defaultGoodCount);
                    comment.setDefaultGoodLogo(fragment.defaultGoodLogo);
                    comment.setStyle(2);
                    list.add(comment);
                } else {
                    list.add(new CooNetError());
                }
                fragment.postListUpdate(7, list, 0);
                fragment.postListUpdate(2, null, 0);
            } else {
                fragment.postListUpdate(4, null, 0);
            }
            fragment.refreshRecyclerView.onRefreshComplete();
        }
    }

    /**
     * Looks up the platform's "status_bar_height" dimension by name. It returns 0 when the list is
     * missing or the resource is not found.
     */
    static int getStatusBarHeight(CommentListFragment fragment) {
        if (fragment.refreshRecyclerView != null) {
            int identifier = fragment.refreshRecyclerView.getResources()
                    .getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                return fragment.refreshRecyclerView.getResources().getDimensionPixelSize(identifier);
            }
        }
        return 0;
    }

    /**
     * 根据可见条目的总高度决定是否显示底部
     */
    static void checkFooterVisible(CommentListFragment fragment) {
        if (fragment.refreshRecyclerView != null && fragment.refreshRecyclerView.getRefreshableView() != null
                && fragment.adapter != null && fragment.adapter.getData() != null
                && fragment.adapter.getData().size() > 0 && !fragment.canLoadMore) {
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) fragment.refreshRecyclerView.getRefreshableView())
                    .getLayoutManager();
            if (layoutManager != null) {
                int firstPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                int lastPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                if (firstPosition >= 0) {
                    int totalHeight = 0;
                    for (int position = firstPosition; position <= lastPosition; position++) {
                        View view = layoutManager.findViewByPosition(position);
                        // A row is skipped only when it is the last visible one, the footer is
                        // VISIBLE and it is the adapter's final item, so the footer's own height
                        // never counts toward filling the screen.
                        if ((position != lastPosition || fragment.footerLayout.getVisibility() != View.VISIBLE
                                || position != fragment.adapter.getItemCount() - 1) && view != null) {
                            totalHeight += view.getHeight();
                        }
                    }
                    if (totalHeight > fragment.listVisibleHeight) {
                        if (fragment.headerOffset <= 0 && fragment.footerLayout.getVisibility() != View.VISIBLE) {
                            if (fragment.adapter.getFooterLayout() == null) {
                                fragment.adapter.addFooterView(fragment.getFooterView());
                            }
                            fragment.showNoMoreFooter();
                        }
                    } else if (firstPosition == 0) {
                        if (totalHeight <= fragment.listVisibleHeight && fragment.footerNoMoreLayout != null
                                && fragment.footerNoMoreLayout.getVisibility() == View.VISIBLE) {
                            fragment.footerLayout.setVisibility(View.GONE);
                        }
                    } else if (totalHeight + fragment.headerOffset <= fragment.listVisibleHeight
                            && fragment.footerNoMoreLayout != null
                            && fragment.footerNoMoreLayout.getVisibility() == View.VISIBLE) {
                        fragment.footerLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * True after at least one counted page when the first item has neither type 0 nor type 7, the
     * same two types that releaseListView refuses to cache.
     */
    static boolean hasLoadedFoldPage(CommentListFragment fragment) {
        return fragment.alreadyLoadPage > 0 && fragment.getComments() != null && fragment.getComments().size() > 0
                && ((BaseComment) fragment.getComments().get(0)).getItemType() != 0
                && ((BaseComment) fragment.getComments().get(0)).getItemType() != 7;
    }

    @Nullable
    @Override
    protected CommentListPresenter createPresenter() {
        return new CommentListPresenter();
    }

    /**
     * A failed cast is only logged, and activity stays null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.activity = (BaseActivity) activity;
        } catch (Exception e) {
            if (OKLog.D) {
                OKLog.d(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Requires arguments. It copies the sku, category, shadow flag, test id and picture-tab flag
     * into fields and configures the presenter with the initial sortType of 0. topOffset depends
     * on the activity set in onAttach.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (Log.D) {
            Log.d(TAG, "-->onCreate");
        }
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        productId = arguments.getLong("id", 0L);
        sku = arguments.getString("sku");
        testIdValue = arguments.getString("testId", "-100");
        isShadowSku = arguments.getString("isShadowSku");
        category = arguments.getString("categroy");
        isFromPd = arguments.getBoolean("isFromPD", false);
        keyPage = arguments.getInt("KEY_PAGE", 0);
        String youTuOrShaiTu = arguments.getString("youTuOrShaiTu", "0");
        // An empty flag keeps the default "0", which gives group "A".
        if (!TextUtils.isEmpty(youTuOrShaiTu)) {
            youTuOrShaiTuFlag = youTuOrShaiTu;
        }
        showYoutuShaituButton = arguments.getBoolean("isShowYoutuShaituBtn", true);
        abTestGroup = "0".equals(youTuOrShaiTuFlag) ? "A" : "B";
        CommentSession.getInstance().setSkuInfo(sku, category);
        CommentSession.getInstance().enabled = true;
        getPresenter().setQueryParams(sku, isShadowSku, sortType, category, abTestGroup);
        setIsUseBasePV(false);
        // Image cache cleanup failures are only logged and do not stop creation.
        try {
            GlobalImageCache.getLruBitmapCache().cleanMost();
        } catch (Exception e) {
            if (OKLog.D) {
                OKLog.d(TAG, e.getMessage());
            }
        }
        topOffset = activity.getStatusHeight() + DPIUtil.dip2px(50.0F);
    }

    /**
     * One core thread, at most two, 2 s keep-alive and a 128-slot queue. A second thread starts
     * only after the queue is full, and once both threads are busy with the queue full, further
     * tasks are rejected by the default policy, which throws.
     */
    private ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            executor = new ThreadPoolExecutor(1, 2, 2L,
                    TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(128));
        }
        return executor;
    }

    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (Log.D) {
            Log.d(TAG, "-->onCreateView");
        }
        // The root view is inflated once and reused. Later calls skip setup and only re-check the
        // progress indicator.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.lib_pd_commentlist_fragment, null);
            containerLayout = (RelativeLayout) rootView.findViewById(R.id.comment_list_container);
            contentLayout = (LinearLayout) rootView.findViewById(R.id.commentlist_content);
            currentSkuLayout = (RelativeLayout) rootView.findViewById(R.id.commentlist_currentSkuLayout);
            currentSkuCheckBox = (CheckBox) rootView.findViewById(R.id.commentlist_currentSkuCheckBox);
            goodRateView = (TextView) rootView.findViewById(R.id.commentlist_goodRate);
            FontsUtil.changeTextFont(goodRateView);
            loadingBar = (JDProgressBar) rootView.findViewById(R.id.comment_list_loading);
            changPicLayout = (RelativeLayout) rootView.findViewById(R.id.commentlist_changpic_layout);
            changPicView = (TextView) rootView.findViewById(R.id.commentlist_changpicview);

            // With a tinted status bar, the container's top padding also covers the bar height.
            int topPadding = UnStatusBarTintUtil.isEnable(getActivity())
                    ? UnStatusBarTintUtil.getStatusBarHeight(getActivity()) + LayoutDimens.DEFAULT_SIZE
                    : LayoutDimens.DEFAULT_SIZE;
            containerLayout.setPadding(containerLayout.getPaddingLeft(), topPadding, containerLayout.getPaddingRight(),
                    containerLayout.getPaddingBottom());

            initHeaderView();
            changPicLayout.setVisibility(View.GONE);
            changPicView.setOnClickListener(new ChangePicClickListener(this));
            // On the product page ShareOrderFragment.invokeInitData builds the list when the tab shows;
            // on its own screen (CommentListActivity) nothing else does.
            if (!isFromPd) {
                showCommentList();
            }
            // Does nothing while refreshRecyclerView is null, and after showCommentList has
            // started a query the isQuerying guard makes this second call a no-op.
            loadComments(false);
        }
        // The spinner shows only when the list is empty and no fold entry is displayed;
        // getComments itself never returns null.
        if (loadingBar != null && (getComments() == null || getComments().isEmpty() && !isFolded)) {
            showProgress();
        }
        return rootView;
    }

    /**
     * 获取评论列表
     */
    final synchronized List<BaseComment> getComments() {
        return adapter != null && adapter.getData() != null ? adapter.getData() : new ArrayList<>();
    }

    /**
     * Called when the product changes under the page. The first sku assignment, when the old sku
     * is empty, is not treated as a change. pdCommentInfo overrides the picture flag, the A/B
     * group, the button flag and the test id, with "-100" for an empty id. The method only resets
     * state and query parameters; it starts no query itself.
     */
    public final void reloadWithSku(long productId, String sku, String isShadowSku,
                                    String category, PdCommentInfo pdCommentInfo) {
        if (activity != null) {
            if (Log.D) {
                Log.e(TAG, "isShadowSku-->" + isShadowSku);
            }
            if (!TextUtils.isEmpty(this.sku) && !TextUtils.equals(this.sku, sku)) {
                isSkuChanged = true;
            }
            this.productId = productId;
            this.sku = sku;
            this.isShadowSku = isShadowSku;
            this.category = category;
            keyPage = 0;
            if (pdCommentInfo != null) {
                if (!TextUtils.isEmpty(pdCommentInfo.youTuOrShaiTu)) {
                    youTuOrShaiTuFlag = pdCommentInfo.youTuOrShaiTu;
                    abTestGroup = "0".equals(youTuOrShaiTuFlag) ? "A" : "B";
                }
                showYoutuShaituButton = pdCommentInfo.isShowYoutuShaituBtn;
                testIdValue = TextUtils.isEmpty(pdCommentInfo.testId) ? "-100" : pdCommentInfo.testId;
            }
            // 切换了sku，重置标签与筛选状态
            if (isSkuChanged) {
                // isSkuChanged and selectedTagBox are cleared before requestComments below, which
                // skips its work while either is set.
                isSkuChanged = false;
                selectedTagBox = null;
                trackingKey = "";
                lastCommentType = "";
                trackingParam = "";
                defaultTab = null;
                useMaxTagRows = false;
                testIdValueFlag = false;
                isLastPageReached = false;
                headerOffset = 0;
                if (semanticLabels != null) {
                    semanticLabels.clear();
                }
                if (tabButton != null) {
                    tabButton.setChecked(false);
                }
                if (changPicLayout != null) {
                    changPicLayout.setVisibility(View.GONE);
                }
                commentDataCache.clear();
                requestComments();
                tagBoxes.clear();
                // Makes the next showCommentList drop the old sku's tag lists and cached comments.
                isSwitching = true;
                isDefaultTagClicked = false;
                headerVisibleState = "";
                defaultGoodCount = "";
                hideCurrentSku = false;
                needTagRebuild = true;
                CommentSwitchState.INSTANCE.setCurrentSkuChecked(false);
                if (currentSkuCheckBox != null) {
                    currentSkuCheckBox.setChecked(false);
                }
                CommentSwitchState.INSTANCE.setSwitchChanged(false);
                if (viewTreeObserver != null && globalLayoutListener != null) {
                    viewTreeObserver.removeGlobalOnLayoutListener(globalLayoutListener);
                }
            }
            CommentSession.getInstance().setSkuInfo(sku, this.category);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            // When the page is hidden, a pending tag request is dropped so it does not fire later.
            if (!getUserVisibleHint()) {
                if (OKLog.D) {
                    OKLog.d(TAG + "Mta", "getUserVisibleHint():" + getUserVisibleHint());
                }
                clearPendingTag();
            }
        } catch (Exception e) {
            if (OKLog.D) {
                OKLog.d(TAG, e.getMessage());
            }
        }
    }

    /**
     * 商详切回评论页时传入底部栏额外高度，按其重算列表可见高度
     */
    public final void restore(int extraBottomHeight) {
        bottomHeight = extraBottomHeight + DPIUtil.dip2px(50.0F);
        listVisibleHeight = DPIUtil.getHeight() - topOffset - bottomHeight;
    }

    public final void setShadowSkuAndCategory(String isShadowSku, String category) {
        this.isShadowSku = isShadowSku;
        this.category = category;
    }

    /**
     * 切换页面：0为全部，4为晒图
     *
     * @param keyPage
     */
    public final void switchPage(int keyPage) {
        if (activity != null) {
            this.keyPage = keyPage;
            switch (this.keyPage) {
                case 0:
                    if (!isQuerying && tagBoxes != null && !tagBoxes.isEmpty() && selectedTagBox != null
                            && !tagBoxes.get(0).getLabelText().equals(selectedTagBox.getLabelText())) {
                        tagBoxes.get(0).performClick();
                    }
                    break;
                case 4:
                    if (isQuerying) {
                        pendingShaiTuSwitch = true;
                        break;
                    }
                    isPictureTab = true;
                    setPictureMode(isPictureTab);
                    applyTabSelection();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only refreshes the presenter's parameters and starts no load. It is skipped while a sku
     * change is pending or a comment tag id is selected.
     */
    public final void requestComments() {
        if (activity != null && !isSkuChanged && !hasSelectedTagId()) {
            getPresenter().setQueryParams(sku, isShadowSku, sortType, category, abTestGroup);
        }
    }

    @Override
    public void onResume() {
        if (Log.D) {
            Log.d(TAG, "-->onResume");
        }
        super.onResume();
        CommentSession.getInstance().start();
        resumeMemory();
        if (Log.D) {
            Log.d(TAG, "-->" + CommentSession.getInstance().getSessionInfo());
        }
        // Reads as (tagLoadState 0 with comment tags) or any general tags. prefetchTagData itself
        // walks only the general tags.
        if (tagLoadState == 0 && commentTagInfos != null && commentTagInfos.size() > 0
                || generalTagInfos != null && generalTagInfos.size() > 0) {
            visibleState = 0;
            prefetchTagData();
        }
        // Copies the checkbox state back into the shared switch state, which other screens may
        // have changed.
        if (currentSkuCheckBox != null) {
            CommentSwitchState.INSTANCE.setCurrentSkuChecked(currentSkuCheckBox.isChecked());
        }
        isResumed = true;
        hasResumed = true;
        if (refreshRecyclerView != null) {
            trackSemanticExpo();
        }
        // Update 0 is posted with no list and no target position.
        postListUpdate(0, null, 0);
    }

    private void resumeMemory() {
        if (adapter != null) {
            adapter.startExposureThread();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Tag widths in buildTagViews depend on the screen width, so the tags are rebuilt after a
        // configuration change.
        buildTagViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleState = -1;
        if (articleExpoTracker != null) {
            articleExpoTracker.report(activity);
        }
        if (qaExpoTracker != null) {
            qaExpoTracker.report(activity);
        }
    }

    /**
     * Reports in this order: the video exposure, then the comment exposure, which sends and clears
     * commentKeys, then the session report before the session stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (Log.D) {
            Log.d("CommentListFragment1", "onstop---");
        }
        if (memoryController != null) {
            memoryController.stopPlay(true);
        }
        trackVideoExpo();
        trackCommentExpo(lastCommentType, trackingKey);
        CommentSession.getInstance().report(activity, CommentListFragment.class.getName(),
                lastCommentType, getCommentPosition(), trackingKey, trackingParam, trackingTag);
        CommentSession.getInstance().stop();
        pauseMemory();
    }

    @Override
    public void onDestroy() {
        // shutdownNow interrupts running prefetch tasks and discards queued ones before the
        // fragment goes away.
        if (executor != null) {
            executor.shutdownNow();
        }
        super.onDestroy();
        // Resets the shared switch state so that the next comment page starts unchecked.
        CommentSwitchState.INSTANCE.setSwitchChanged(false);
        CommentSwitchState.INSTANCE.setCurrentSkuChecked(false);
        if (memoryController != null) {
            memoryController.destroy();
        }
    }

    /**
     * 页面是否可见状态切换
     *
     * @param isVisible 是否可见
     */
    public final void onVisibilityChanged(boolean isVisible) {
        if (activity != null) {
            if (isVisible) {
                CommentSession.getInstance().start();
                resumeMemory();
            } else {
                CommentSession.getInstance().report(activity, CommentListFragment.class.getName(),
                        lastCommentType, getCommentPosition(), trackingKey, trackingParam, trackingTag);
                CommentSession.getInstance().stop();
                trackCommentExpo(lastCommentType, trackingKey);
                visibleState = -1;
                pauseMemory();
            }
        }
    }

    private void pauseMemory() {
        if (adapter != null) {
            adapter.detachAllListeners();
        }
    }

    /**
     * 离开页面时移除列表，释放内存
     */
    public final void removeListView() {
        if (activity != null && activity != null && refreshRecyclerView != null && contentLayout != null) {
            trackVideoExpo();
            if (getPresenter().getHttpRequest() != null) {
                if (Log.D) {
                    Log.d(TAG, "BUgTest-->mIsQueryComment-->" + isQuerying);
                }
                if (isQuerying) {
                    if (Log.D) {
                        Log.d(TAG, "BUgTest-->httpRequest-->mIsQueryComment-->" + isQuerying);
                    }
                    isQuerying = false;
                    getPresenter().cancelRequest();
                }
            }
            isTagLoading = false;
            if (memoryController != null) {
                memoryController.stopPlay(true);
            }
            if (qaExpandingButton != null) {
                qaExpandingButton.expand(false);
            }
            if (Log.D) {
                Log.d(TAG, "memoryControl-->removeListView");
            }
            postListUpdate(10, null, 0);
            if (Log.D) {
                Log.e(TAG, "isSwitch--->" + isSwitching);
            }
        }
    }

    /**
     * 接收要选中的标签
     *
     * @param tagInfo 包含id与type的json
     */
    public final void setTagInfo(String tagInfo) {
        if (OKLog.D) {
            OKLog.d(TAG, "tagInfo:" + tagInfo);
        }
        if (!TextUtils.isEmpty(tagInfo)) {
            JDJSONObject jsonObject = JDJSON.parseObject(tagInfo);
            pendingTagId = jsonObject.optString("id");
            pendingTagType = jsonObject.optString("type");
            hasPendingTag = true;
            if (!isQuerying) {
                scrollToTagPosition();
            }
        }
    }

    /**
     * Finds the first box whose tag text equals the pending id and whose subtitle equals the
     * pending type, marks the click as programmatic and clicks it. When the tag rows are
     * collapsed, a ScrollToTagRunnable is posted to the flow layout with the box index. The
     * pending tag is cleared whether or not a match was found.
     */
    final void scrollToTagPosition() {
        if (hasPendingTag && !TextUtils.isEmpty(pendingTagId) && !TextUtils.isEmpty(pendingTagType)
                && tagBoxes != null && !tagBoxes.isEmpty()) {
            for (int i = 0; i < tagBoxes.size(); i++) {
                CommentCheckBox commentCheckBox = tagBoxes.get(i);
                if (TextUtils.equals(commentCheckBox.getTagText(), pendingTagId)
                        && TextUtils.equals(commentCheckBox.getSubtitleText(), pendingTagType)) {
                    isPendingTagClick = true;
                    clearPendingTag();
                    if (!useMaxTagRows && tagFlowLayout != null) {
                        tagFlowLayout.post(new ScrollToTagRunnable(this, i));
                    }
                    commentCheckBox.performClick();
                    break;
                }
            }
        }
        clearPendingTag();
    }

    /**
     * 展示评论列表，必要时重建列表控件
     */
    public final void showCommentList() {
        if (activity != null) {
            if (isSwitching) {
                if (Log.D) {
                    Log.e(TAG, "isSwitch--->" + isSwitching);
                }
                if (commentTagInfos != null && commentTagInfos.size() > 0) {
                    commentTagInfos.clear();
                }
                if (generalTagInfos != null && generalTagInfos.size() > 0) {
                    generalTagInfos.clear();
                }
                if (verticalTags != null && verticalTags.size() > 0) {
                    verticalTags.clear();
                }
                if (cachedComments != null && cachedComments.size() > 0) {
                    cachedComments.clear();
                }
                commentData = null;
            }
            if (activity != null && contentLayout != null) {
                // An existing list is released first; releaseListView sets refreshRecyclerView to
                // null, so the block below always runs.
                if (refreshRecyclerView != null) {
                    releaseListView();
                }
                if (refreshRecyclerView == null) {
                    if (videoPlayer != null) {
                        videoPlayer.release();
                    }
                    contentLayout.removeAllViews();
                    // On the product page the list's bottom inset includes that page's extra
                    // bottom bar on top of the 50dp base.
                    ProductDetailActivity pdActivity = getActivity() instanceof ProductDetailActivity ? (ProductDetailActivity) getActivity() : null;
                    if (pdActivity != null) {
                        int barHeight = DPIUtil.dip2px(50.0F);
                        bottomHeight = pdActivity.getExtraBottomHeight() + barHeight;
                    } else {
                        bottomHeight = DPIUtil.dip2px(50.0F);
                    }
                    listVisibleHeight = DPIUtil.getHeight() - topOffset - bottomHeight;
                    viewTreeObserver = contentLayout.getViewTreeObserver();
                    globalLayoutListener = new ContentLayoutListener(this);
                    viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener);
                    // A three-column grid with 6dp spacing. The list starts INVISIBLE until the
                    // posted layoutRunnable runs.
                    refreshRecyclerView = new PullToRefreshRecyclerView(activity);
                    ((RecyclerView) refreshRecyclerView.getRefreshableView())
                            .setLayoutManager(new CommentGirdLayoutManager(activity, 3));
                    RecyclerView refreshableView = (RecyclerView) refreshRecyclerView.getRefreshableView();
                    spacingDecoration = new GridSpacingItemDecoration(DPIUtil.dip2px(6.0F), new CommentSpacingCallback(this));
                    refreshableView.addItemDecoration(spacingDecoration);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    );
                    contentLayout.addView(refreshRecyclerView, params);
                    refreshRecyclerView.setVisibility(View.INVISIBLE);
                    contentLayout.post(layoutRunnable);
                    ((RecyclerView) refreshRecyclerView.getRefreshableView()).setOverScrollMode(View.OVER_SCROLL_NEVER);
                    ((RecyclerView) refreshRecyclerView.getRefreshableView()).setVerticalFadingEdgeEnabled(false);
                    ((RecyclerView) refreshRecyclerView.getRefreshableView()).setVerticalScrollBarEnabled(false);
                    ((RecyclerView) refreshRecyclerView.getRefreshableView()).setFocusableInTouchMode(true);
                    refreshRecyclerView.setOnRefreshListener(new CommentRefreshListener(this));
                    refreshRecyclerView.setOnPullEventListener(new CommentPullEventListener(this));
                    ((RecyclerView) refreshRecyclerView.getRefreshableView())
                            .addOnScrollListener(new CommentScrollListener(this));
                    // The controller is kept across rebuilds but is re-initialized and bound to
                    // each new list.
                    if (memoryController == null) {
                        memoryController = new MemoryController(this);
                    }
                    memoryController.init();
                    memoryController.bindListView(refreshRecyclerView);
                    try {
                        // releaseListView sets upButtonLayout to null, so the QA button and the
                        // back-to-top button are rebuilt on every new list.
                        if (upButtonLayout == null) {
                            LinearLayout buttonLayout = new LinearLayout(activity);
                            UniQaExpandingButton expandingButton = new UniQaExpandingButton(activity);
                            expandingButton.setAutoPackUp(true);
                            expandingButton.setOnClickListener(new QaButtonClickListener(this, expandingButton));
                            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(DPIUtil.dip2px(40.0F),
                                    DPIUtil.dip2px(40.0F));
                            buttonParams.setMargins(0, 0, DPIUtil.dip2px(15.0F), DPIUtil.dip2px(15.0F));
                            buttonLayout.addView(expandingButton, buttonParams);
                            qaExpandingButton = expandingButton;
                            ImageView imageView = new ImageView(activity);
                            imageView.setBackgroundResource(R.drawable.lib_pd_comment_up_btn_selector);
                            imageView.setOnClickListener(new BackToTopClickListener(this));
                            buttonLayout.setOrientation(LinearLayout.VERTICAL);
                            buttonLayout.setGravity(Gravity.RIGHT);
                            LinearLayout.LayoutParams upImageParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            );
                            upImageParams.setMargins(0, 0, DPIUtil.dip2px(15.0F), DPIUtil.dip2px(15.0F));
                            buttonLayout.addView(imageView, upImageParams);
                            upImageView = imageView;
                            upButtonLayout = buttonLayout;
                        }
                        RelativeLayout.LayoutParams upButtonLayoutParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        upButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        upButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        upButtonLayout.setLayoutParams(upButtonLayoutParams);
                        containerLayout.addView(upButtonLayout);
                        upImageView.setVisibility(View.INVISIBLE);
                        if (showQuestion) {
                            qaExpandingButton.setVisibility(View.VISIBLE);
                        } else {
                            qaExpandingButton.setVisibility(View.GONE);
                        }
                        qaExpandingButton.setAutoPackUp(true);
                    } catch (Exception e) {
                        if (OKLog.D) {
                            OKLog.d(TAG, e.getMessage());
                        }
                    }
                    // 勾选状态未变时使用缓存的列表数据
                    if (cachedComments != null && cachedComments.size() > 0
                            && querySwitchState == CommentSwitchState.INSTANCE.isCurrentSkuChecked()) {
                        // Keeps the existing tag views for the createAdapter call below, which
                        // would otherwise rebuild them.
                        needTagRebuild = false;
                        createAdapter(cachedComments);
                        if (adapter != null && positionScrolls != null) {
                            adapter.setPositionScrolls(positionScrolls);
                        }
                        refreshVisibleItems();
                        // When the fold stream was active and the fold entry was shown, the entry
                        // is restored from commentData, except in the picture tab. checkLoadMore
                        // then runs only if paging was already stopped.
                        if (isInferiorFolded) {
                            if (isFolded) {
                                isInferiorFolded = true;
                                if (commentData != null && footerLayout != null && !isPictureTab
                                        && commentData.getmCommentsList() != null
                                        && commentData.getmCommentsList().size() > 0) {
                                    showFoldedComments(commentData);
                                }
                            }
                            if (!canLoadMore) {
                                checkLoadMore();
                            }
                        } else {
                            checkLoadMore();
                        }
                        // The saved position is restored only if it still lies inside the cached
                        // list.
                        if (scrollPosition < cachedComments.size()) {
                            RecyclerView recyclerView = (RecyclerView) refreshRecyclerView.getRefreshableView();
                            recyclerView.getLayoutManager().scrollToPosition(scrollPosition);
                            if (pendingScroll > 0) {
                                recyclerView.postDelayed(new RestoreScrollRunnable(this, recyclerView), 50L);
                            }
                        }
                        hideProgress();
                    } else {
                        // Without usable cached data, a fresh query starts from page 1.
                        loadComments(false);
                    }
                }
            }
            if (OKLog.D) {
                OKLog.d("CommentListFragment_MTA", category + "_" + sku + "_" + testIdValue);
            }
            // An empty test id becomes "-100", so the PV parameter always has three parts, such as
            // cat_sku_-100.
            if (TextUtils.isEmpty(testIdValue)) {
                testIdValue = "-100";
            }
            JDMtaUtils.sendPagePv(activity, CommentListFragment.class.getName(),
                    category + "_" + sku + "_" + testIdValue, "Productdetail_Comment", "");
            if (OKLog.D) {
                OKLog.d("CommentListFragment_MTA_after", category + "_" + sku + "_" + testIdValue);
            }
            isResumed = true;
            hasResumed = true;
            trackSemanticExpo();
        }
    }

    /**
     * Inflates the tag header once and looks up its children. Later calls do nothing, so the same
     * header view moves between adapters.
     */
    private void initHeaderView() {
        if (headerLayout == null) {
            headerLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.lib_pd_comment_header_tag, null);
            gradeHeaderView = headerLayout.findViewById(R.id.multi_dimen_grade_header);
            headerSkuLayout = (RelativeLayout) headerLayout.findViewById(R.id.commentlist_currentSkuLayout_header);
            headerSkuCheckBox = (CheckBox) headerLayout.findViewById(R.id.commentlist_currentSkuCheckBox_header);
            headerGoodRate = (TextView) headerLayout.findViewById(R.id.commentlist_goodRate_header);
            FontsUtil.changeTextFont(headerGoodRate);
            tagFlowLayout = (CommentFlowLayout) headerLayout.findViewById(R.id.tabLayout);
            tabButton = (CheckedImageView) headerLayout.findViewById(R.id.comment_tab_btn);
        }
    }

    /**
     * The checked state goes to both checkboxes and to the shared switch state, so they cannot
     * disagree afterwards.
     */
    private void setSkuCheckState(boolean checked, int headState, int commentState) {
        headerSkuCheckBox.setChecked(checked);
        headerSkuLayout.setVisibility(headState);
        currentSkuCheckBox.setChecked(checked);
        currentSkuLayout.setVisibility(commentState);
        CommentSwitchState.INSTANCE.setCurrentSkuChecked(checked);
    }

    /**
     * 在有图和晒图标签之间切换，并刷新各标签的数量与可见性
     */
    final void applyTabSelection() {
        isSwitching = true;
        if (isPictureTab) {
            defaultTab = "SHAITU";
        } else {
            defaultTab = "YOUTU";
        }
        if (generalTagInfos != null && generalTagInfos.size() > 0) {
            for (int i = 0; i < generalTagInfos.size(); i++) {
                GeneralTagInfo generalTagInfo = generalTagInfos.get(i);
                if (generalTagInfo != null) {
                    if (TextUtils.equals(generalTagInfo.identification, "SHAITU")) {
                        generalTagInfo.isDefaultTag = isPictureTab;
                        if (isPictureTab) {
                            // Index i comes from generalTagInfos and is used on tagBoxes, which
                            // works because the general tag boxes were added first.
                            if (tagBoxes.size() > i) {
                                tagBoxes.get(i).performClick();
                            }
                        } else if (tagBoxes.size() > i) {
                            tagBoxes.get(i).setVisibility(View.GONE);
                        }
                    }
                    if (TextUtils.equals(generalTagInfo.identification, "YOUTU")) {
                        generalTagInfo.isDefaultTag = !isPictureTab;
                        if (!isPictureTab) {
                            if (tagBoxes.size() > i) {
                                tagBoxes.get(i).performClick();
                            }
                        } else if (tagBoxes.size() > i) {
                            tagBoxes.get(i).setVisibility(View.GONE);
                        }
                    }
                }
            }
            if (tagBoxes.size() != 0) {
                boolean hasVisibleTag = false;
                for (int i = 0; i < tagBoxes.size(); i++) {
                    CommentCheckBox tagBox = tagBoxes.get(i);
                    if (tagBox != null) {
                        // Boxes with tag text are comment tags. They are relabeled "name count",
                        // and any positive count counts as a visible tag.
                        if (!TextUtils.isEmpty(tagBox.getTagText())) {
                            if (commentTagInfos != null && !commentTagInfos.isEmpty()) {
                                for (int j = 0; j < commentTagInfos.size(); j++) {
                                    CommentTagInfo tagInfo = commentTagInfos.get(j);
                                    if (tagInfo != null && !TextUtils.isEmpty(tagInfo.tagId)
                                            && tagInfo.tagId.equals(tagBox.getTagText())) {
                                        String tagName = tagInfo.name;
                                        int count;
                                        // A missing count is read as "0", and a non-numeric count
                                        // also falls back to 0.
                                        try {
                                            count = Integer.parseInt(TextUtils.isEmpty(tagInfo.count) ? "0" : tagInfo.count);
                                        } catch (NumberFormatException e) {
                                            if (OKLog.D) {
                                                OKLog.d(TAG, e.getMessage());
                                            }
                                            count = 0;
                                        }
                                        tagBox.setText(tagName + " " + CommentUtils.formatCount(tagInfo.count));
                                        if (count > 0) {
                                            hasVisibleTag = true;
                                        }
                                    }
                                }
                            }
                        } else if (generalTagInfos != null && !generalTagInfos.isEmpty()) {
                            for (int j = 0; j < generalTagInfos.size(); j++) {
                                GeneralTagInfo generalTagInfo = generalTagInfos.get(j);
                                if (generalTagInfo != null && !TextUtils.isEmpty(generalTagInfo.type)
                                        && generalTagInfo.type.equals(tagBox.getSubtitleText())) {
                                    String tagName = generalTagInfo.name;
                                    int count;
                                    try {
                                        count = Integer.parseInt(TextUtils.isEmpty(generalTagInfo.count) ? "0" : generalTagInfo.count);
                                    } catch (NumberFormatException e) {
                                        if (OKLog.D) {
                                            OKLog.d(TAG, e.getMessage());
                                        }
                                        count = 0;
                                    }
                                    tagBox.setText(tagName + " " + CommentUtils.formatCount(generalTagInfo.count));
                                    // A zero-count general tag without isShowZeroTag stays visible
                                    // only while the product switch has not changed, or while it
                                    // is the checked box; otherwise it is hidden.
                                    if (count == 0 && !generalTagInfo.isShowZeroTag) {
                                        if (tagBox.getVisibility() == View.VISIBLE) {
                                            if (!CommentSwitchState.INSTANCE.isSkuSwitched()) {
                                                hasVisibleTag = true;
                                            } else if (tagBox.isChecked()) {
                                                hasVisibleTag = true;
                                            } else {
                                                tagBox.setVisibility(View.GONE);
                                            }
                                        }
                                    } else if (!TextUtils.equals(generalTagInfo.identification, "YOUTU")
                                            && !TextUtils.equals(generalTagInfo.identification, "SHAITU")) {
                                        if (!generalTagInfo.isDefaultTag) {
                                            tagBox.setVisibility(View.GONE);
                                        } else if (count > 0) {
                                            tagBox.setVisibility(View.VISIBLE);
                                        } else if (tagBox.getVisibility() == View.VISIBLE) {
                                            hasVisibleTag = true;
                                        }
                                    } else {
                                        if (TextUtils.isEmpty(defaultTab)) {
                                            tagBox.setVisibility(generalTagInfo.isDefaultTag ? View.VISIBLE : View.GONE);
                                        } else {
                                            tagBox.setVisibility(TextUtils.equals(defaultTab, generalTagInfo.identification)
                                                    ? View.VISIBLE : View.GONE);
                                        }
                                        if (tagBox.getVisibility() == View.VISIBLE) {
                                            hasVisibleTag = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Stored only when boxes exist; an empty box list leaves the previous value.
                hasVisibleTags = hasVisibleTag;
            }
        }
        pendingShaiTuSwitch = false;
        if (isPictureTab) {
            JDMtaUtils.onClick(activity, "CommentsShare_PictureTabExpo", CommentListFragment.class.getName(), sku);
        } else {
            JDMtaUtils.onClick(activity, "CommentsShare_GraphTabExpo", CommentListFragment.class.getName(), sku);
        }
    }

    /**
     * 预加载类型不小于4的通用标签数据
     */
    final void prefetchTagData() {
        if (generalTagInfos != null && generalTagInfos.size() > 0) {
            for (int i = 0; i < generalTagInfos.size(); i++) {
                GeneralTagInfo generalTagInfo = generalTagInfos.get(i);
                int count = 0;
                int type;
                try {
                    count = Integer.parseInt(TextUtils.isEmpty(generalTagInfo.count) ? "0" : generalTagInfo.count);
                    type = Integer.parseInt(TextUtils.isEmpty(generalTagInfo.type) ? "0" : generalTagInfo.type);
                } catch (NumberFormatException e) {
                    if (OKLog.D) {
                        OKLog.d(TAG, e.getMessage());
                    }
                    type = 0;
                }
                if (type >= 4) {
                    if (type == 4) {
                        getExecutor().execute(new PictureTagTask(this));
                    }
                    if (count > 0 || generalTagInfo.isShowZeroTag) {
                        getExecutor().execute(new GeneralTagTask(this, generalTagInfo));
                    }
                }
            }
        }
    }

    /**
     * Without an adapter there is nothing to clear, so update 9 is only posted once a list exists.
     */
    final void resetListData() {
        if (adapter != null) {
            postListUpdate(9, null, 0);
        }
    }

    /**
     * 查询评论
     *
     * @param isLoadMore 是否加载下一页
     */
    final void loadComments(boolean isLoadMore) {
        if (refreshRecyclerView != null) {
            if (isQuerying) {
                if (Log.D) {
                    Log.d(TAG, "BUGTEST-->mIsQueryComment-->" + isQuerying);
                }
            } else {
                isQuerying = true;
                if (!isLoadMore) {
                    currentPage = 1;
                    foldPage = 1;
                    canLoadMore = true;
                    isInferiorFolded = false;
                    isFolded = false;
                    alreadyLoadPage = 0;
                    headerOffset = 0;
                    if (footerLayout != null) {
                        hideFooter();
                    }
                }
                if (isLoadMore && !canLoadMore) {
                    if (adapter != null) {
                        postListUpdate(2, null, 0);
                    }
                    isQuerying = false;
                } else {
                    // Saves the switch state this query ran with; showCommentList reuses cached
                    // data only while the state still matches.
                    querySwitchState = CommentSwitchState.INSTANCE.isCurrentSkuChecked();
                    if (isPictureTab) {
                        getPresenter().queryPictureComments(isLoadMore, currentPage);
                    } else {
                        getPresenter().queryComments(isLoadMore, currentPage);
                    }
                }
            }
        }
    }

    /**
     * 加载折叠评论
     */
    final void loadMoreComments() {
        if (refreshRecyclerView != null) {
            if (isQuerying) {
                if (Log.D) {
                    Log.d(TAG, "BUGTEST-->mIsQueryComment-->" + isQuerying);
                }
            } else {
                isQuerying = true;
                if (!canLoadMore) {
                    if (adapter != null) {
                        postListUpdate(2, null, 0);
                    }
                    isQuerying = false;
                } else {
                    querySwitchState = CommentSwitchState.INSTANCE.isCurrentSkuChecked();
                    getPresenter().queryFoldComments(foldPage);
                }
            }
        }
    }

    /**
     * Requires the footer views to exist. It leaves the no-more block VISIBLE inside the hidden
     * footer, so simply showing the footer later displays it.
     */
    final void hideFooter() {
        footerLayout.setVisibility(View.GONE);
        foldHintText.setVisibility(View.GONE);
        foldLookButton.setVisibility(View.GONE);
        footerNoMoreLayout.setVisibility(View.VISIBLE);
        isFolded = false;
    }

    /**
     * 清除挂起的标签
     */
    private void clearPendingTag() {
        if (hasPendingTag) {
            hasPendingTag = false;
            pendingTagId = "";
            pendingTagType = "";
        }
    }

    /**
     * 处理查询到的评论列表
     */
    private synchronized void handleCommentList(boolean isLoadMore, ArrayList<BaseComment> list) {
        // On the last main page (or when maxPage is 0), with items present, the product switch
        // checked and no tag id: a style-0 default good comment is appended and the footer shows
        // text instead of the icon.
        if ((currentPage == maxPage || maxPage == 0) && !isInferiorFolded
                && (getComments().size() > 0 || list != null && list.size() > 0)
                && CommentSwitchState.INSTANCE.isCurrentSkuChecked() && !hasSelectedTagId()) {
            if (!TextUtils.isEmpty(defaultGoodCount) && (sortType == 0 || sortType == 3)) {
                DefaultComment comment = new DefaultComment();
                comment.setDefaultGoodCountText(defaultGoodCount);
                comment.setDefaultGoodLogo(defaultGoodLogo);
                comment.setStyle(0);
                list.add(comment);
                setNoMoreIconVisible(false);
            } else {
                setNoMoreIconVisible(true);
            }
        } else {
            setNoMoreIconVisible(true);
        }
        // Only the active stream's counter advances, and nextPage mirrors it. For example, fold
        // page 1 makes foldPage 2 and nextPage 2.
        if (isInferiorFolded) {
            foldPage++;
            nextPage = foldPage;
        } else {
            currentPage++;
            nextPage = currentPage;
        }
        if (tagFlowLayout != null && selectedTagBox != null) {
            tagFlowLayout.setTag(selectedTagBox);
        }
        if (refreshRecyclerView != null) {
            if (!isLoadMore) {
                if (list != null && list.size() != 0) {
                    if (adapter == null) {
                        createAdapter(list);
                        refreshVisibleItems();
                    } else {
                        if (headerLayout != null) {
                            buildTagViews();
                        }
                        if (adapter != null) {
                            adapter.bindSkuInfo(productId, sku, sortType, isFromPd, category, headerVisibleState,
                                    youTuOrShaiTuFlag, showYoutuShaituButton);
                            postListUpdate(7, list, 0);
                            refreshVisibleItems();
                        }
                    }
                    checkLoadMore();
                } else {
                    if (adapter == null) {
                        createAdapter(list);
                    }
                    if (headerLayout != null) {
                        buildTagViews();
                    }
                    // An empty first page with the product switch unchecked, outside the picture
                    // tab and with no tag id, moves straight to the fold stream. isQuerying is
                    // cleared first because loadMoreComments refuses to run while it is set.
                    if (!isPictureTab && !CommentSwitchState.INSTANCE.isCurrentSkuChecked() && !hasSelectedTagId()) {
                        if (adapter != null) {
                            postListUpdate(0, null, 0);
                        }
                        if (!isInferiorFolded) {
                            isInferiorFolded = true;
                            isQuerying = false;
                            loadMoreComments();
                            return;
                        }
                    } else if (!TextUtils.isEmpty(defaultGoodCount) && (sortType == 0 || sortType == 3)
                            && !hasSelectedTagId()) {
                        DefaultComment comment = new DefaultComment();
                        comment.setDefaultGoodCountText(defaultGoodCount);
                        comment.setDefaultGoodLogo(defaultGoodLogo);
                        comment.setStyle(2);
                        list.add(comment);
                        postListUpdate(7, list, 0);
                        setNoMoreIconVisible(false);
                    } else {
                        CooNoData noData = new CooNoData();
                        if (adapter != null) {
                            ArrayList<BaseComment> noDataList = new ArrayList<>();
                            noDataList.add(noData);
                            postListUpdate(7, noDataList, 0);
                        }
                    }
                    checkLoadMore();
                }
                refreshRecyclerView.onRefreshComplete();
            } else if (list != null && list.size() > 0) {
                // When rows already exist, new pages are appended through a posted
                // AppendCommentsRunnable; into an empty list they go directly as update 7.
                if (getComments().size() > 0) {
                    activity.post(new AppendCommentsRunnable(this, list));
                } else {
                    postListUpdate(7, list, 0);
                }
                checkLoadMore();
            } else {
                checkLoadMore();
            }
            // nextPage is at most 2 only right after the first page. For example, page 1 loaded
            // gives nextPage 2, so the picture switch layout and a deferred switch to the picture
            // tab are handled once per fresh load.
            if (nextPage <= 2) {
                if (!TextUtils.equals(currentTab, "SHAITU") && !TextUtils.equals(currentTab, "YOUTU")) {
                    changPicLayout.setVisibility(View.GONE);
                } else {
                    post(new ShowChangePicRunnable(this));
                    post(new ChangePicDelayedRunnable(this), 100);
                }
                if (pendingShaiTuSwitch) {
                    isPictureTab = true;
                    setPictureMode(isPictureTab);
                    // The busy flags are cleared before applyTabSelection, whose performClick
                    // calls run tag click listeners while the fragment is no longer marked as
                    // querying.
                    isQuerying = false;
                    isTagLoading = false;
                    isSwitching = false;
                    applyTabSelection();
                }
            }
            isQuerying = false;
            isTagLoading = false;
            isSwitching = false;
        }
    }

    /**
     * Does nothing without a memory controller. Otherwise it enables the autoplay check and
     * re-evaluates the visible rows after 100 ms, once the new data has been laid out.
     */
    private void refreshVisibleItems() {
        if (memoryController != null) {
            memoryController.setAutoPlayCheck(true);
            ((RecyclerView) refreshRecyclerView.getRefreshableView()).postDelayed(new VisibleItemsRunnable(this), 100L);
        }
    }

    /**
     * 根据页码判断是否还能加载更多，或转去加载折叠评论
     */
    final void checkLoadMore() {
        if (nextPage > maxPage) {
            if (adapter != null) {
                if (nextPage > maxPage && !isInferiorFolded && !isPictureTab
                        && !CommentSwitchState.INSTANCE.isCurrentSkuChecked() && !hasSelectedTagId()) {
                    isInferiorFolded = true;
                    canLoadMore = true;
                    isQuerying = false;
                    if (adapter != null) {
                        postListUpdate(3, null, 0);
                    }
                } else {
                    if (!isFolded) {
                        isLastPageReached = true;
                    }
                    postListUpdate(2, null, 0);
                    canLoadMore = false;
                }
            }
        } else {
            canLoadMore = true;
            isQuerying = false;
            if (adapter != null) {
                postListUpdate(3, null, 0);
            }
        }
    }

    /**
     * Shows the footer with only the no-more block, hiding both fold controls.
     */
    final void showNoMoreFooter() {
        footerLayout.setVisibility(View.VISIBLE);
        footerNoMoreLayout.setVisibility(View.VISIBLE);
        foldHintText.setVisibility(View.GONE);
        foldLookButton.setVisibility(View.GONE);
    }

    /**
     * The adapter must be assigned before getFooterView runs, because the footer inspects
     * adapter.getData() to choose between icon and text. The item animator is turned off before
     * the adapter is attached.
     */
    private void createAdapter(List<BaseComment> comments) {
        adapter = new CommentListAdapter(comments, activity, this);
        adapter.setMaxLines(adapterExtra);
        adapter.setItemListener(new CommentItemListener(this));
        buildTagViews();
        adapter.setOnLoadMoreListener(new CommentLoadMoreListener(this));
        adapter.bindSkuInfo(productId, sku, sortType, isFromPd, category, headerVisibleState, youTuOrShaiTuFlag,
                showYoutuShaituButton);
        adapter.setCardCallbacks(articleExpoTracker, qaExpoTracker);
        adapter.addFooterView(getFooterView());
        ((RecyclerView) refreshRecyclerView.getRefreshableView()).setItemAnimator(null);
        ((RecyclerView) refreshRecyclerView.getRefreshableView()).setAdapter(adapter);
        if (memoryController != null) {
            memoryController.bindAdapter(adapter);
            adapter.setPlayerManager(memoryController);
        }
    }

    /**
     * 生成标签视图并按需添加列表头部
     */
    private void buildTagViews() {
        if (headerLayout == null) {
            initHeaderView();
        }
        // Captured before the rebuild, so the header decision at the end uses the product row's
        // visibility at entry.
        boolean isHeaderSkuShown = headerSkuLayout.getVisibility() == View.VISIBLE;
        boolean hasTagView = false;
        if (commentTagInfos != null && commentTagInfos.size() > 0 || generalTagInfos != null && generalTagInfos.size() > 0) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            if (needTagRebuild) {
                List<CommentTagInfo> tmpTagList = commentTagInfos;
                List<GeneralTagInfo> tmpGeneralList = generalTagInfos;
                CommentFlowLayout layout = tagFlowLayout;
                isQuerying = false;
                if (layout != null) {
                    if ((tmpTagList == null || tmpTagList.size() <= 0) && (tmpGeneralList == null || tmpGeneralList.size() <= 0)) {
                        hasTagView = true;
                    } else {
                        layout.removeAllViews();
                        layout.setCheckIndex(-1);
                        tagBoxes.clear();
                        // Expanded tags use maxTagRowNum as the row limit, collapsed ones use
                        // tagRowNum.
                        if (useMaxTagRows) {
                            layout.setMaxRows(maxTagRowNum);
                        } else {
                            layout.setMaxRows(tagRowNum);
                        }
                        layout.setMaxFlowCount(maxTagRowNum);
                        layout.setFlowStateListener(new TagFlowStateListener(this, layout));
                        layout.setSpacing(activity.getResources().getDimensionPixelSize(R.dimen.coo_tag_top),
                                activity.getResources().getDimensionPixelSize(R.dimen.coo_tag_top));
                        layout.enableChildSizeMeasure();
                        // Worked example: a 1080 px, 3x screen gives (1080 − 90 − 90) / 4 = 225
                        // px. A 720 px, 2x screen gives (720 − 60 − 40) / 3 = 206 px. Screens of
                        // 720 px or less fit three first-row tags instead of four.
                        int quarterWidth = (DPIUtil.getWidth() - DPIUtil.dip2px(30.0F) - DPIUtil.dip2px(30.0F)) / 4;
                        int firstRowTagWidth = DPIUtil.getWidth() <= 720
                                ? (DPIUtil.getWidth() - DPIUtil.dip2px(30.0F) - DPIUtil.dip2px(20.0F)) / 3 : quarterWidth;
                        ViewGroup.LayoutParams commentItemParams = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, DPIUtil.dip2px(27.0F));
                        ViewGroup.LayoutParams firstRowParams = new ViewGroup.LayoutParams(firstRowTagWidth,
                                DPIUtil.dip2px(27.0F));
                        boolean isSelectedTagExist = false;
                        if (tmpGeneralList != null && tmpGeneralList.size() > 0) {
                            for (int i = 0; i < tmpGeneralList.size(); i++) {
                                GeneralTagInfo generalTagInfo = tmpGeneralList.get(i);
                                if (generalTagInfo != null) {
                                    CommentCheckBox tabBox = (CommentCheckBox) LayoutInflater.from(activity)
                                            .inflate(R.layout.lib_pd_comment_checkable_item, null, false);
                                    if (TextUtils.equals("PLUS", tmpGeneralList.get(i).identification)) {
                                        tabBox.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity,
                                                R.drawable.lib_pd_commentlist_plus_bg), null, null, null);
                                        tabBox.enableIconDrawables();
                                        tabBox.setDipPadding(15, 15);
                                    }
                                    if (generalTagInfo.isFirstRowTag) {
                                        tabBox.setBackgroundResource(R.drawable.lib_pd_coo_firstrow_tag_textview_selector);
                                        tabBox.enableSmallTextMode();
                                        tabBox.setDipPadding(1, 1);
                                    }
                                    String tabName = tmpGeneralList.get(i).name;
                                    String identification = tmpGeneralList.get(i).identification;
                                    int tabCount;
                                    try {
                                        tabCount = Integer.parseInt(TextUtils.isEmpty(tmpGeneralList.get(i).count)
                                                ? "0" : tmpGeneralList.get(i).count);
                                    } catch (NumberFormatException e) {
                                        if (OKLog.D) {
                                            OKLog.d(TAG, e.getMessage());
                                        }
                                        tabCount = 0;
                                    }
                                    // Entries without a name get no box, so they are missing from
                                    // tagBoxes.
                                    if (!TextUtils.isEmpty(tabName)) {
                                        String tabText = tabName + " "
                                                + CommentUtils.formatCount(tmpGeneralList.get(i).count);
                                        FontsUtil.changeTextFont(tabBox);
                                        tabBox.setText(tabText);
                                        String type = tmpGeneralList.get(i).type;
                                        tabBox.setSubtitleText(type);
                                        tabBox.setLabelText(identification);
                                        tabBox.setOnClickListener(new GeneralTagClickListener(this, tabBox, tabName,
                                                generalTagInfo, identification, type));
                                        // With no earlier selection, any named box sets
                                        // isSelectedTagExist, so the uncheck runnable below can
                                        // only fire when a selected box no longer matches.
                                        if (selectedTagBox == null) {
                                            isSelectedTagExist = true;
                                        }
                                        if (selectedTagBox != null
                                                && TextUtils.equals(selectedTagBox.getLabelText(), tabBox.getLabelText())) {
                                            if (!tabBox.isChecked()) {
                                                tabBox.setChecked(true);
                                            }
                                            selectedTagBox = tabBox;
                                            hasVisibleTags = true;
                                            isSelectedTagExist = true;
                                        } else if (!TextUtils.equals(generalTagInfo.identification, "YOUTU")
                                                && !TextUtils.equals(generalTagInfo.identification, "SHAITU")) {
                                            // Non-picture general tags are hidden when they are
                                            // not the default, or when their count is 0 and they
                                            // are not shown at zero. The first one that remains is
                                            // auto-clicked.
                                            if (tabCount == 0 && !generalTagInfo.isShowZeroTag || !generalTagInfo.isDefaultTag) {
                                                tabBox.setVisibility(View.GONE);
                                            } else {
                                                if (!isDefaultTagClicked) {
                                                    tabBox.performClick();
                                                    isDefaultTagClicked = true;
                                                }
                                                hasVisibleTags = true;
                                            }
                                        } else {
                                            // Picture tags follow defaultTab when it is set,
                                            // otherwise their own default flag, and a zero count
                                            // without the zero flag hides them regardless.
                                            if (TextUtils.isEmpty(defaultTab)) {
                                                tabBox.setVisibility(generalTagInfo.isDefaultTag ? View.VISIBLE : View.GONE);
                                            } else {
                                                tabBox.setVisibility(TextUtils.equals(defaultTab, generalTagInfo.identification)
                                                        ? View.VISIBLE : View.GONE);
                                            }
                                            if (tabCount == 0 && !generalTagInfo.isShowZeroTag) {
                                                tabBox.setVisibility(View.GONE);
                                            }
                                            if (tabBox.getVisibility() == View.VISIBLE) {
                                                hasVisibleTags = true;
                                            }
                                        }
                                        tagBoxes.add(tabBox);
                                        if (generalTagInfo.isFirstRowTag) {
                                            tabBox.setLayoutParams(firstRowParams);
                                            layout.addView(tabBox);
                                        } else {
                                            tabBox.setLayoutParams(commentItemParams);
                                            layout.addView(tabBox);
                                        }
                                    }
                                }
                            }
                        }
                        if (tmpTagList != null && tmpTagList.size() > 0) {
                            for (int i = 0; i < tmpTagList.size(); i++) {
                                CommentCheckBox tagBox = (CommentCheckBox) LayoutInflater.from(activity)
                                        .inflate(R.layout.lib_pd_comment_checkable_item, null, false);
                                CommentTagInfo tmpInfo = tmpTagList.get(i);
                                if (tmpInfo != null) {
                                    // Stand "1" and "2" get their own backgrounds; any other stand
                                    // gets the plain background and grey text.
                                    if (TextUtils.equals("1", tmpTagList.get(i).stand)) {
                                        tagBox.setBackgroundResource(R.drawable.lib_pd_coo_warm_tag_textview_selector);
                                    } else if (TextUtils.equals("2", tmpTagList.get(i).stand)) {
                                        tagBox.setBackgroundResource(R.drawable.lib_pd_coo_cold_tag_textview_selector);
                                    } else {
                                        tagBox.setBackgroundResource(R.drawable.lib_pd_coo_tag_textview_bg);
                                        tagBox.setTextColor(Color.parseColor("#a4a6a9"));
                                    }
                                    String tmpTagName = tmpTagList.get(i).name;
                                    int tabCount;
                                    try {
                                        tabCount = Integer.parseInt(TextUtils.isEmpty(tmpTagList.get(i).count)
                                                ? "0" : tmpTagList.get(i).count);
                                    } catch (NumberFormatException e) {
                                        if (OKLog.D) {
                                            OKLog.d(TAG, e.getMessage());
                                        }
                                        tabCount = 0;
                                    }
                                    if (!TextUtils.isEmpty(tmpTagName)) {
                                        String tagText = tmpTagName + " "
                                                + CommentUtils.formatCount(tmpTagList.get(i).count);
                                        FontsUtil.changeTextFont(tagBox);
                                        tagBox.setText(tagText);
                                        String type = tmpTagList.get(i).type;
                                        String tagId = tmpTagList.get(i).tagId;
                                        String stand = TextUtils.equals("1", tmpTagList.get(i).stand) ? "1" : "0";
                                        // The label joins the entry id and the tag id; it is the
                                        // key used to restore the selection after a rebuild.
                                        String label = tmpInfo.id + tagId;
                                        String ckeKeyWordBury = tmpTagList.get(i).ckeKeyWordBury;
                                        tagBox.setSubtitleText(type);
                                        tagBox.setTagText(tagId);
                                        tagBox.setHintText(tmpTagList.get(i).name + " 0");
                                        tagBox.setLabelText(label);
                                        // Only filterable tags get a click listener and feed
                                        // semantic labels. The others are made unclickable and
                                        // grey.
                                        if (tmpTagList.get(i).canBeFiltered) {
                                            if (TextUtils.equals("1", tmpTagList.get(i).stand)) {
                                                String semanticLabel = "1@" + tmpTagList.get(i).tagId + "@"
                                                        + tmpTagList.get(i).ckeKeyWordBury;
                                                if (!testIdValueFlag) {
                                                    semanticLabels.add(semanticLabel);
                                                }
                                            }
                                            if (TextUtils.equals("2", tmpTagList.get(i).stand)) {
                                                String semanticLabel = "0@" + tmpTagList.get(i).tagId + "@"
                                                        + tmpTagList.get(i).ckeKeyWordBury;
                                                if (!testIdValueFlag) {
                                                    semanticLabels.add(semanticLabel);
                                                }
                                            }
                                            tagBox.setOnClickListener(new CommentTagClickListener(this, type, stand, tagId,
                                                    ckeKeyWordBury, tagBox, tmpInfo, label));
                                        } else {
                                            tagBox.setClickable(false);
                                            tagBox.setBackgroundResource(R.drawable.lib_pd_coo_tag_textview_bg);
                                            tagBox.setTextColor(Color.parseColor("#a4a6a9"));
                                        }
                                        if (selectedTagBox == null) {
                                            isSelectedTagExist = true;
                                        }
                                        if (selectedTagBox != null
                                                && TextUtils.equals(selectedTagBox.getLabelText(), tagBox.getLabelText())) {
                                            if (!tagBox.isChecked()) {
                                                tagBox.setChecked(true);
                                            }
                                            selectedTagBox = tagBox;
                                            hasVisibleTags = true;
                                            // The check index is offset by the number of general
                                            // tag entries, which come first in the layout.
                                            layout.setCheckIndex((tmpGeneralList == null ? 0 : tmpGeneralList.size()) + i);
                                            isSelectedTagExist = true;
                                        } else if (tabCount == 0) {
                                            tagBox.setVisibility(View.GONE);
                                        } else {
                                            if (!isDefaultTagClicked) {
                                                tagBox.performClick();
                                                isDefaultTagClicked = true;
                                            }
                                            hasVisibleTags = true;
                                        }
                                        tagBoxes.add(tagBox);
                                        tagBox.setLayoutParams(commentItemParams);
                                        layout.addView(tagBox);
                                        // After the last comment tag, the collected labels are
                                        // reported once and further collection stops.
                                        if (i == tmpTagList.size() - 1 && !testIdValueFlag) {
                                            trackSemanticExpo();
                                            testIdValueFlag = true;
                                        }
                                    }
                                }
                            }
                        }
                        // The previous selection has no box anymore, so clearing it is posted.
                        if (selectedTagBox != null && !isSelectedTagExist) {
                            post(new UncheckSelectedTagRunnable(this));
                        }
                        bindTabToggle(layout, maxTagRowNum);
                        layout.setOnClickListener(new TagFlowClickListener(this));
                        hasTagView = true;
                    }
                } else {
                    hasTagView = true;
                }
            } else {
                // Skipping consumes the flag, so the following call rebuilds again.
                needTagRebuild = true;
                hasTagView = true;
            }
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }
        // The header is added once per adapter, when there are tags, the header product row was
        // visible, or hideCurrentSku is set.
        if ((hideCurrentSku || isHeaderSkuShown || hasTagView) && adapter != null && adapter.getHeaderLayout() == null
                && headerLayout != null) {
            adapter.addHeaderView(headerLayout);
        }
    }

    private void bindTabToggle(CommentFlowLayout layout, int maxRows) {
        tabButton.setOnClickListener(new TabButtonClickListener(this, layout, maxRows));
    }

    /**
     * Does nothing at all, not even the superclass call, without an activity, list and adapter.
     * Requests 0, 105 and 106 update the clicked comment in place; 101 restores the picture list
     * after the photo viewer. Adapter positions include the header, so they are shifted down by
     * one before indexing the data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activity != null && refreshRecyclerView != null && adapter != null && getComments() != null) {
            // Request 0 adds the returned reply count to the stored one. For example, 3 stored
            // plus 2 returned gives 5.
            if (resultCode == Activity.RESULT_OK && requestCode == 0) {
                if (data != null && data.hasExtra("replyTimes") && adapter.getClickedPosition() != -1) {
                    int replyCount = data.getIntExtra("replyTimes", 0);
                    try {
                        int position = adapter.getClickedPosition();
                        if (adapter != null && adapter.getHeaderLayoutCount() > 0) {
                            position--;
                        }
                        if (position >= 0 && position < getComments().size() && adapter != null) {
                            BaseComment item = (BaseComment) getComments().get(position);
                            if (item instanceof CooComment) {
                                int oldReplyCnt = ((CooComment) item).getReplyCnt();
                                ((CooComment) item).setReplyCnt(oldReplyCnt + replyCount);
                                postListUpdate(0, null, 0);
                            }
                        }
                    } catch (Exception e) {
                        if (OKLog.D) {
                            OKLog.d(TAG, e.getMessage());
                        }
                    }
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == 105) {
                if (data != null && data.hasExtra("replyTimes") && data.hasExtra("isCanPraise")
                        && data.hasExtra("praiseCnt") && adapter.getClickedPosition() != -1) {
                    int replyCnt = data.getIntExtra("replyTimes", 0);
                    boolean isCanPraise = data.getBooleanExtra("isCanPraise", false);
                    int praiseCnt = data.getIntExtra("praiseCnt", 0);
                    String viewCount = data.getStringExtra("viewCount");
                    try {
                        updateCommentReply(replyCnt, isCanPraise, praiseCnt, viewCount, adapter.getClickedPosition());
                    } catch (Exception e) {
                        if (OKLog.D) {
                            OKLog.d(TAG, e.getMessage());
                        }
                    }
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == 106) {
                if (data != null && data.hasExtra("replyTimes") && data.hasExtra("isCanPraise")
                        && data.hasExtra("praiseCnt") && adapter.getClickedPosition() != -1) {
                    boolean isFromCommentPhoto = data.getBooleanExtra("to_comment_photo_fragment", false);
                    int replyCnt = data.getIntExtra("replyTimes", 0);
                    boolean isCanPraise = data.getBooleanExtra("isCanPraise", false);
                    int praiseCnt = data.getIntExtra("praiseCnt", 0);
                    String viewCount = data.getStringExtra("viewCount");
                    try {
                        updateCommentReply(replyCnt, isCanPraise, praiseCnt, viewCount, adapter.getClickedPosition());
                        // Returning from the photo page also switches to the picture tab.
                        if (isFromCommentPhoto) {
                            isPictureTab = true;
                            setPictureMode(isPictureTab);
                            applyTabSelection();
                        }
                    } catch (Exception e) {
                        if (OKLog.D) {
                            OKLog.d(TAG, "Exception:" + e.getMessage());
                        }
                    }
                }
            } else if (requestCode == 101) {
                if (adapter != null && getActivity() != null && refreshRecyclerView != null
                        && refreshRecyclerView.getRefreshableView() != null && isPictureTab) {
                    ArrayList<CooCommentPic> pictures = CommentPhotoCache.getInstance().getPictures();
                    BaseComment firstComment;
                    CooCommentVideo cooCommentVideo;
                    if (getComments() != null && getComments().size() > 0
                            && (firstComment = (BaseComment) getComments().get(0)).getItemType() == 6) {
                        cooCommentVideo = (CooCommentVideo) firstComment;
                    } else {
                        cooCommentVideo = null;
                    }
                    ArrayList<BaseComment> tmp = new ArrayList<>();
                    if (cooCommentVideo != null) {
                        tmp.add(cooCommentVideo);
                    }
                    for (CooCommentPic pic : pictures) {
                        tmp.add(pic);
                    }
                    if (adapter != null) {
                        postListUpdate(7, tmp, 0);
                    }
                    if (data != null) {
                        currentPage = data.getIntExtra("pagenumber", 1);
                        nextPage = currentPage;
                        boolean isFirstPageLeft = data.getBooleanExtra("is_first_page_left", false);
                        boolean isLastPageRight = data.getBooleanExtra("is_last_page_right", false);
                        // Restores the viewer's page. When the viewer ended at its first page the
                        // list scrolls to the top, at its last page to the end, otherwise it
                        // shifts by 35dp along the x axis.
                        if (isFirstPageLeft) {
                            ((RecyclerView) refreshRecyclerView.getRefreshableView()).getLayoutManager().scrollToPosition(0);
                        } else if (isLastPageRight) {
                            ((RecyclerView) refreshRecyclerView.getRefreshableView()).getLayoutManager()
                                    .scrollToPosition(getComments().size() - 1);
                        } else {
                            ((RecyclerView) refreshRecyclerView.getRefreshableView()).smoothScrollBy(-DPIUtil.dip2px(35.0F), 0);
                        }
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Never consumes a key event.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public final void onListVisibilityChanged(boolean isLoadMore) {
        activity.post(new ListVisibilityRunnable(this, isLoadMore));
    }

    /**
     * A result that arrives after the list is gone is dropped; otherwise it is handled on the UI
     * thread through a post on the list.
     */
    @Override
    public final void onCommentDataResult(boolean isLoadMore, CommentData data) {
        if (refreshRecyclerView != null && refreshRecyclerView.getRefreshableView() != null) {
            ((RecyclerView) refreshRecyclerView.getRefreshableView()).post(new CommentDataResultRunnable(this, data, isLoadMore));
        }
    }

    /**
     * Copies the tag lists, the bubble settings and the paging limits from a result. All numeric
     * fields are parsed in one try block, so a bad value keeps the previous value for itself and
     * for every field after it. For example, a non-numeric tag row count also leaves maxTagRowNum,
     * bubbleShowPage and timeoutNoClick unchanged.
     */
    private void bindCommentData(CommentData data) {
        commentTagInfos = data.getTagInfos();
        generalTagInfos = data.getGeneralTagInfo();
        rectangleBubbleText = data.getRectangleBubbleText();
        showQuestion = data.isShowQuestion();
        showRectangleBubble = data.isShowRectangleBubble();
        verticalTags = data.getVerticalTagList();
        try {
            maxPage = Integer.parseInt(data.getMaxPage());
            tagRowNum = Integer.parseInt(data.getTagRowNum());
            maxTagRowNum = Integer.parseInt(data.getMaxTagRowNum());
            bubbleShowPage = Integer.parseInt(data.getPageNumShowBubble());
            timeoutNoClick = Integer.parseInt(data.getTimeoutNoClick());
        } catch (NumberFormatException e) {
            if (OKLog.D) {
                OKLog.d(TAG, e.getMessage());
            }
        }
        if (qaExpandingButton != null && showQuestion) {
            if (TextUtils.isEmpty(rectangleBubbleText)) {
                rectangleBubbleText = JdSdk.getInstance().getApplicationContext()
                        .getString(R.string.lib_pd_comment_rectangleBubbleText);
            }
            // Texts longer than 16 characters are cut to their first 16 and get "..." appended; a
            // 20-character text becomes 16 + "...".
            if (!TextUtils.isEmpty(rectangleBubbleText) && rectangleBubbleText.length() > 16) {
                rectangleBubbleText = rectangleBubbleText.substring(0, 16) + "...";
            }
            qaExpandingButton.message.setText(rectangleBubbleText);
            qaExpandingButton.setAutoExpandTime(timeoutNoClick * 1000);
            qaExpandingButton.setVisibility(View.VISIBLE);
            JDMtaUtils.onClickWithPageId(activity, "CommentsShare_QACircleBubbleExpo",
                    CommentListFragment.class.getName(), category + "_" + sku, "Productdetail_Comment");
        }
        totalImgCount = data.getmTotalImgCount();
    }

    @Override
    public final void onMoreCommentDataResult(boolean isLoadMore, CommentData data) {
        // Like onCommentDataResult, dropped when no list exists, otherwise handled in a posted
        // runnable.
        if (refreshRecyclerView != null && refreshRecyclerView.getRefreshableView() != null) {
            ((RecyclerView) refreshRecyclerView.getRefreshableView())
                    .post(new MoreCommentDataResultRunnable(this, data, isLoadMore));
        }
    }

    @Override
    public final void onTopBarVisibilityChanged(boolean isShow) {
        activity.post(new TopBarVisibilityRunnable(this, isShow));
    }

    /**
     * Posts FirstPageLoadedRunnable onto the list; like the other result callbacks, dropped when
     * no list exists.
     */
    @Override
    public final void onFirstPageLoaded(CommentData data) {
        if (refreshRecyclerView != null && refreshRecyclerView.getRefreshableView() != null) {
            ((RecyclerView) refreshRecyclerView.getRefreshableView()).post(new FirstPageLoadedRunnable(this, data));
        }
    }

    /**
     * 展示折叠评论入口
     */
    private void showFoldedComments(CommentData comment) {
        if (TextUtils.isEmpty(comment.getFoldGuideText())) {
            foldHintText.setVisibility(View.GONE);
        } else {
            foldHintText.setText(comment.getFoldGuideText());
            foldHintText.setVisibility(View.VISIBLE);
        }
        footerNoMoreLayout.setVisibility(View.GONE);
        foldLookButton.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.VISIBLE);
        isFolded = true;
        foldLookButton.setOnClickListener(new FoldLookClickListener(this));
        if (adapter != null) {
            activity.post(new FoldScrollRunnable(this));
            activity.post(new FoldSmoothScrollRunnable(this));
        }
        canLoadMore = true;
        JDMtaUtils.onClickWithPageId(activity, "CommentsShare_InferiorCommentFoldExpo",
                CommentListFragment.class.getName(), getSortTrackingKey(), "Productdetail_Comment");
    }

    /**
     * For example "cat_sku_" followed by getSortName, or "-100" as the last part while a tag id is
     * selected.
     */
    @NonNull
    final String getSortTrackingKey() {
        return category + "_" + sku + "_" + getSortName(sortType);
    }

    @Override
    public void showProgress() {
        post(new ShowProgressRunnable(this));
    }

    @Override
    public void hideProgress() {
        post(new HideProgressRunnable(this));
    }

    /**
     * 打开图片查看界面
     *
     * @param clickPosition 点击位置
     * @param view          跳转view
     * @param mtaStr        埋点参数
     */
    public final void openCommentPhoto(int clickPosition, View view, String mtaStr) {
        int position = adapter != null && adapter.getHeaderLayoutCount() > 0 ? clickPosition - 1 : clickPosition;
        Intent intent = new Intent();
        intent.setClass(activity, CommentPhotoActivity.class);
        intent.setExtrasClassLoader(getClass().getClassLoader());
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("sku", sku);
        bundle.putString("category", category);
        bundle.putBoolean("isFromCommentPhoto", true);
        bundle.putInt("pagenumber", nextPage);
        bundle.putString("mtaStr", mtaStr);
        List<BaseComment> comments = getComments();
        BaseComment firstComment;
        boolean hasVideo;
        if (comments != null && !comments.isEmpty() && (firstComment = comments.get(0)) != null) {
            hasVideo = firstComment.getItemType() == 2 || firstComment.getItemType() == 6;
        } else {
            hasVideo = false;
        }
        if (hasVideo && getComments().size() > 0) {
            bundle.putParcelable("commentVideoInfo", (CooCommentVideo) getComments().get(0));
        }
        // A non-numeric total is only logged, and the extra is left out.
        try {
            if (TextUtils.isEmpty(totalImgCount)) {
                totalImgCount = "1";
            }
            bundle.putInt("show_pic_cnt", Integer.parseInt(totalImgCount));
        } catch (Exception e) {
            if (OKLog.D) {
                OKLog.d(TAG, e.getMessage());
            }
        }
        intent.putExtras(bundle);
        ArrayList<CooCommentPic> pictures = getPictureList();
        CommentPhotoCache.getInstance().setPictures(pictures);
        if (isFromPd) {
            ActivityStarter.startForResult(activity, this, intent, 101, view);
        } else {
            ActivityStarter.startForResult(activity, intent, 101, view);
        }
    }

    /**
     * 更新评论回复/点赞数
     */
    private void updateCommentReply(int replyTimes, boolean isCanPraise, int praiseCnt, String viewCount,
                                    int clickPosition) {
        int position;
        if (adapter != null && adapter.getHeaderLayoutCount() > 0) {
            position = clickPosition - 1;
        } else {
            position = clickPosition;
        }
        List<BaseComment> comments = getComments();
        if (position >= 0 && position < comments.size() && adapter != null) {
            if (comments.get(position) instanceof CooComment) {
                ((CooComment) comments.get(position)).setReplyCnt(replyTimes);
                ((CooComment) comments.get(position)).setCanPraise(isCanPraise);
                ((CooComment) comments.get(position)).setPraiseCnt(praiseCnt);
                if (!TextUtils.isEmpty(((CooComment) comments.get(position)).getViewCount()) && !TextUtils.isEmpty(viewCount)) {
                    ((CooComment) comments.get(position)).setViewCount(viewCount);
                }
            }
            postListUpdate(5, null, clickPosition);
        }
    }

    /**
     * 获取评论图片列表
     */
    private ArrayList<CooCommentPic> getPictureList() {
        ArrayList<CooCommentPic> pictures = new ArrayList<>();
        synchronized (this) {
            List<BaseComment> comments = getComments();
            if (comments != null && comments.size() > 0) {
                for (BaseComment comment : comments) {
                    if (comment.getItemType() == 5) {
                        pictures.add((CooCommentPic) comment);
                    }
                }
            }
            return pictures;
        }
    }

    /**
     * Every adapter change is posted as a ListUpdateRunnable onto the list; with no list the
     * update is dropped.
     */
    private void postListUpdate(int what, ArrayList<BaseComment> list, int position) {
        if (refreshRecyclerView != null && refreshRecyclerView.getRefreshableView() != null) {
            ((RecyclerView) refreshRecyclerView.getRefreshableView()).post(new ListUpdateRunnable(this, what, list, position));
        }
    }

    /**
     * 释放列表，保留数据用于重建
     */
    final void releaseListView() {
        if (adapter != null) {
            cachedComments = adapter.getData();
            adapter.removeHeaderView(headerLayout);
        }
        if (cachedComments != null && cachedComments.size() > 0) {
            BaseComment firstComment = cachedComments.get(0);
            if (firstComment != null && (firstComment.getItemType() == 0 || firstComment.getItemType() == 7)) {
                cachedComments.clear();
            }
        }
        if (contentLayout != null) {
            contentLayout.removeAllViews();
        }
        if (upButtonLayout != null) {
            upButtonLayout.removeAllViews();
        }
        refreshRecyclerView = null;
        spacingDecoration = null;
        adapter = null;
        upButtonLayout = null;
        footerLayout = null;
    }

    /**
     * Inflates the footer once per list. When the last data item is a DefaultComment, it shows the
     * text instead of the icon. Any exception returns an empty View and leaves footerLayout null,
     * so a later call tries again.
     */
    final View getFooterView() {
        try {
            if (footerLayout == null) {
                footerLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.lib_pd_comment_foot, null);
                foldLookButton = (TextView) footerLayout.findViewById(R.id.comment_fold_look_btn);
                foldHintText = (TextView) footerLayout.findViewById(R.id.comment_fold_hint_tv);
                footerNoMoreLayout = (LinearLayout) footerLayout.findViewById(R.id.comment_footer_nomore);
                footerNoMoreIcon = (ImageView) footerLayout.findViewById(R.id.iv_footer_no_more);
                footerNoMoreText = (TextView) footerLayout.findViewById(R.id.tv_footer_no_more);
                if (adapter.getData() != null && adapter.getData().size() > 0
                        && adapter.getData().get(adapter.getData().size() - 1) instanceof DefaultComment) {
                    footerNoMoreIcon.setVisibility(View.GONE);
                    footerNoMoreText.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            if (OKLog.D) {
                OKLog.d(TAG, e.getMessage());
            }
            return new View(activity);
        }
        return footerLayout;
    }

    /**
     * 底部“没有更多”显示图标或文字
     *
     * @param showIcon 是否显示图标
     */
    final void setNoMoreIconVisible(boolean showIcon) {
        if (footerNoMoreIcon != null && footerNoMoreText != null) {
            if (showIcon) {
                footerNoMoreIcon.setVisibility(View.VISIBLE);
                footerNoMoreText.setVisibility(View.GONE);
            } else {
                footerNoMoreIcon.setVisibility(View.GONE);
                footerNoMoreText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 计算列表应显示高度
     *
     * @return 无适配器时为-1
     */
    public final int computeListHeight() {
        int listHeight;
        if (adapter == null) {
            listHeight = -1;
        } else {
            View headerView = adapter.getHeaderLayout();
            listHeight = DPIUtil.getHeight() - topOffset - bottomHeight;
            if (headerView != null) {
                listHeight -= headerView.getHeight();
            }
        }
        return listHeight;
    }

    /**
     * Returns "" without an activity and "-100" when a tag id is selected. Otherwise 1, 2 and 3
     * map to their own strings, 4 outside the picture tab to its own string, 4 in the picture tab
     * and 100 to the "p" string, and any other value to "all".
     */
    public final String getSortName(int sortTypeValue) {
        String result;
        if (activity == null) {
            result = "";
        } else if (hasSelectedTagId()) {
            result = "-100";
        } else {
            result = JdSdk.getInstance().getApplicationContext().getString(R.string.lib_pd_comment_list_all);
            switch (sortTypeValue) {
                case 1:
                    return JdSdk.getInstance().getApplicationContext().getString(R.string.lib_pd_comment_list_b);
                case 2:
                    return JdSdk.getInstance().getApplicationContext().getString(R.string.lib_pd_comment_list_c);
                case 3:
                    return JdSdk.getInstance().getApplicationContext().getString(R.string.lib_pd_comment_list_g);
                case 4:
                    if (!isPictureTab) {
                        return JdSdk.getInstance().getApplicationContext().getString(R.string.lib_pd_comment_list_s);
                    }
                    break;
                case 100:
                    break;
                default:
                    return result;
            }
            result = JdSdk.getInstance().getApplicationContext().getString(R.string.lib_pd_comment_list_p);
        }
        return result;
    }

    /**
     * 获取当前列表已加载的页数
     */
    final int getCommentPosition() {
        return isInferiorFolded ? foldPage + currentPage - 1 : nextPage - 1;
    }

    final void setPictureMode(boolean isPictureTab) {
        if (memoryController != null) {
            memoryController.setPictureTab(isPictureTab);
        }
    }

    /**
     * 统计视频曝光
     */
    final void trackVideoExpo() {
        if (selectedTagBox != null && adapter != null && !TextUtils.isEmpty(adapter.getPlayerKeys())) {
            StringBuilder builder = new StringBuilder();
            builder.append(category).append("_").append(sku)
                    .append("_").append(selectedTagBox.getText().toString().split(" ")[0])
                    .append("_").append(adapter.getPlayerKeys());
            JDMtaUtils.onClickWithPageId(activity, "CommentsShare_VideoExpo", CommentListFragment.class.getName(),
                    builder.toString(), "Productdetail_Comment");
        }
    }

    /**
     * 记录评论是否带展开按钮，用于曝光统计
     */
    public final void recordExpandState(CooComment comment) {
        boolean mainCommentHasExpandBtn = comment.isMainCommentHasExpandBtn();
        boolean addCommentHasExpandBtn = comment.isAddCommentHasExpandBtn();
        String expandKey = new StringBuilder()
                .append(!mainCommentHasExpandBtn && !addCommentHasExpandBtn ? 0 : 1).append("@")
                .append(comment.getGuid()).toString();
        if (commentKeys.size() <= 100 && !commentKeys.contains(expandKey)) {
            commentKeys.add(expandKey);
        }
    }

    /**
     * 统计评论曝光
     */
    private void trackCommentExpo(String showValue, String commentTabName) {
        if (commentKeys != null && commentKeys.size() != 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < commentKeys.size(); i++) {
                builder.append(commentKeys.get(i));
                if (i != commentKeys.size() - 1) {
                    builder.append("_");
                }
            }
            String commentKeysParam = builder.toString();
            if (TextUtils.isEmpty(category)) {
                category = "0";
            }
            String responseTagFlag = TextUtils.isEmpty(trackingTag) ? "-100" : trackingTag;
            int currentPosition = getCommentPosition();
            String currentState = showValue + "_" + commentTabName + "_" + category + "_" + sku + "_"
                    + currentPosition + "_" + responseTagFlag;
            JDMtaUtils.onClickWithPageId(activity, "CommentsShare_CommentExpo", CommentListFragment.class.getName(),
                    commentKeysParam, currentState, "Productdetail_Comment");
            commentKeys.clear();
        }
    }

    /**
     * 语义标签曝光
     */
    private void trackSemanticExpo() {
        if (semanticLabels != null && semanticLabels.size() != 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < semanticLabels.size(); i++) {
                builder.append(semanticLabels.get(i));
                if (i != semanticLabels.size() - 1) {
                    builder.append("_");
                }
            }
            String labelsParam = builder.toString();
            String semanticLabelState = category + "_" + sku;
            JDMtaUtils.onClickWithPageId(activity, "CommentsShare_SemanticLableExpo", CommentListFragment.class.getName(),
                    labelsParam, semanticLabelState, "Productdetail_Comment");
        }
    }

    /**
     * Only boxes that carry tag text count. In buildTagViews, only comment tags get tag text.
     */
    final boolean hasSelectedTagId() {
        return selectedTagBox != null && !TextUtils.isEmpty(selectedTagBox.getTagText());
    }

    /**
     * 计算列表的滚动距离
     */
    static int computeScrollOffset(CommentListFragment fragment, RecyclerView view) {
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        int headerHeight = fragment.adapter != null && fragment.adapter.getHeaderLayout() != null
                ? fragment.adapter.getHeaderLayout().getMeasuredHeight() : 0;
        int firstPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        int offset;
        if (firstPosition == -1) {
            offset = -1;
        } else {
            View firstView = layoutManager.findViewByPosition(firstPosition);
            int height = firstView.getHeight();
            int decoratedBottom = layoutManager.getDecoratedBottom(firstView);
            if (firstPosition == 0) {
                firstPosition++;
                offset = firstPosition * height - decoratedBottom;
            } else {
                firstPosition++;
                offset = firstPosition * height - decoratedBottom + headerHeight;
            }
            fragment.headerOffset = offset;
        }
        return offset;
    }

    /**
     * 切换排序类型，有缓存时直接展示缓存数据
     */
    static void switchSortType(CommentListFragment fragment, String sortTypeValue, boolean force) {
        try {
            int newSortType = Integer.parseInt(sortTypeValue);
            if (fragment.sortType == newSortType && !force) {
                fragment.isTagLoading = false;
                return;
            }
            fragment.sortType = newSortType;
        } catch (NumberFormatException e) {
            if (OKLog.D) {
                OKLog.d(TAG, e.getMessage());
            }
        }
        fragment.getPresenter().setQueryParams(fragment.sku, fragment.isShadowSku, fragment.sortType,
                fragment.category, fragment.abTestGroup);
        fragment.resetListData();
        if (fragment.commentDataCache.get(fragment.currentTab) != null) {
            ArrayList<BaseComment> list = fragment.commentDataCache.get(fragment.currentTab).getmCommentsList();
            if (list != null && list.size() > 0) {
                fragment.currentPage = 1;
                fragment.foldPage = 1;
                fragment.canLoadMore = true;
                fragment.isInferiorFolded = false;
                fragment.isFolded = false;
                fragment.alreadyLoadPage = 0;
                if (fragment.footerLayout != null) {
                    fragment.hideFooter();
                }
                fragment.bindCommentData(fragment.commentDataCache.get(fragment.currentTab));
                if (fragment.refreshRecyclerView != null && fragment.refreshRecyclerView.getRefreshableView() != null) {
                    ((RecyclerView) fragment.refreshRecyclerView.getRefreshableView())
                            .post(new ShowCachedCommentsRunnable(fragment, list));
                }
            } else {
                fragment.loadComments(false);
            }
        } else {
            fragment.loadComments(false);
        }
    }
}
