/*
 * Shows one filterable page of product comments in a pull-to-refresh list and drives its paging.
 * queryComments hands page requests to the presenter, which answers through onQuerySuccess and
 * onQueryFailed; these post tasks to the activity, and onCommentsLoaded and onCommentsFailed apply
 * a result by updating currentPage, requestPage, isMore and the list footer. setupTagHeader builds
 * a header of tag check boxes from commentTags and generalTags when the score type is outside 1–4,
 * then builds a new adapter over comments and videoComments. addListView and removeListView create
 * and tear down the list, the button column and the video player, while the cached comments are
 * kept so the list can be rebuilt without a new query. The isQueryingComment flag lets at most one
 * query start until a result, a failure or a cancel clears it.
 */
package com.jd.lib.productdetail.comment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreListView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.comment.VideoPlayer.ItemVideoPlayer;
import com.jd.lib.productdetail.comment.mvp.adapter.CommentListAdapter;
import com.jd.lib.productdetail.comment.mvp.presenter.CommentListPresenter;
import com.jd.lib.productdetail.comment.mvp.view.CommentListView;
import com.jd.lib.productdetail.comment.entity.CommentData;
import com.jd.lib.productdetail.comment.entity.CommentTagInfo;
import com.jd.lib.productdetail.comment.entity.CooComment;
import com.jd.lib.productdetail.core.comment.entity.CooCommentVideo;
import com.jd.lib.productdetail.comment.entity.GeneralTagInfo;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseFragment;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.ui.JDProgressBar;
import com.weltetia.common.unification.uniwidget.UniQaExpandingButton;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's CommentListView; createNavigator returns null, so this fragment has no
 * navigator.
 */
public class CommentListContentFragment extends MvpBaseFragment<CommentListPresenter, BaseNavigator> implements CommentListView {
    /**
     * Log tag; the lifecycle logs add "1" to it so they can be filtered apart from query and tag
     * logs.
     */
    static String TAG = "CommentListContentFragment";
    // Arguments
    private long commentId = 0;
    /**
     * Product id passed to the presenter and the adapter, and joined with categoryIds as
     * "categoryIds_sku" in the tag exposure events.
     */
    String sku;
    /**
     * Score filter: 0 and 4 allow video comments, 0 alone ties the video player to pause, stop and
     * resume, and the tag header appears only for values <= 0 or >= 5.
     */
    int scoreType;
    /**
     * Falls back to "0" when the argument is missing, empty or the literal text "null".
     */
    private String shadowMainSku;
    String categoryIds;
    /**
     * Defaults to "A" when the argument is absent; setPictureCommentType replaces it without
     * starting a query.
     */
    String pictureCommentType;

    // UI
    BaseActivity activity;
    /**
     * Inflated once and reused; later onCreateView calls detach it from its old parent before
     * returning it again.
     */
    private View contentView;
    /**
     * Holds either the list plus the button column, or the progress container shown by
     * removeListView.
     */
    RelativeLayout container;
    /**
     * Null between removeListView and addListView; queryComments, onCommentsLoaded and
     * onCommentsFailed do nothing while it is null.
     */
    PullToRefreshLoadMoreListView listView;
    /**
     * Built once by setupTagHeader; its view tag holds the check box that belonged to the last
     * successful result, which onCommentsFailed restores.
     */
    LinearLayout tagHeaderView;
    View backToTopButton;
    UniQaExpandingButton expandButton;
    public ItemVideoPlayer videoPlayer;
    /**
     * Restored as the list selection by addListView, but only when it is less than
     * comments.size().
     */
    int selectedIndex;
    Animation enterAnimation;
    private RelativeLayout progressContainer;
    /**
     * Check box of the filter currently being requested; on failure its checked state is flipped
     * back and the last successful box takes its place.
     */
    CommentCheckBox moreCheckBox;
    private RelativeLayout noDataView;
    private LinearLayout netErrorLayout;
    private TextView tipText1;
    private TextView tipText2;
    private TextView tipText3;
    private Button tipButton;
    private ImageView tipImage;

    CommentFragmentCallback callback;

    // Data
    ArrayList<CooComment> comments;
    /**
     * Replaced by every loaded result, including load-more pages, so it always reflects the latest
     * response.
     */
    ArrayList<CooCommentVideo> videoComments;
    CommentListAdapter adapter;
    String extraParam;
    /**
     * Next page to request: a fresh query sets it to 1, and each successful result adds one.
     */
    int currentPage;
    /**
     * Cleared once requestPage exceeds maxPage; a load-more while it is false posts a
     * CommentRequestTask instead of asking the presenter.
     */
    boolean isMore = false;
    List<CommentTagInfo> commentTags;
    List<GeneralTagInfo> generalTags;
    /**
     * Row limits for the tag flow layout; isExpanded picks which of the two is applied as the
     * maximum.
     */
    int expandedRows;
    int collapsedRows;
    boolean isExpanded;
    boolean videoOnly = false;
    boolean isReport = false;
    int compactLavel;
    boolean isCompactCommentList;
    /**
     * With the default of 1, a first page makes currentPage 2, and 2 > 1 marks the list as having
     * no more pages.
     */
    int maxPage = 1;
    boolean moreChecked;
    /**
     * Copy of currentPage taken after each success; onCommentsFailed uses it to roll currentPage
     * back after a failed fresh query.
     */
    int requestPage = 1;
    /**
     * Stays -1 until onCreateView first inflates the content view.
     */
    private int screenWidth = -1;
    String queryKey;
    /**
     * Set to 0 when onResume sends tag exposures, and reset to -1 on pause for non-zero score
     * types or through resetReportPosition.
     */
    int reportPosition = -1;
    private boolean isFromPd;
    /**
     * Starts at -1; onResume sends tag exposures when it is 0 and comment tags exist.
     */
    int tagState = -1;
    /**
     * One-shot flag set by markExitAnimation and consumed by the next onCreateAnimation call.
     */
    private boolean pendingExitAnimation = false;
    /**
     * Both statuses default to "0" and are replaced only by non-empty arguments; they are passed
     * to the adapter.
     */
    private String skuStatus = "0";
    private String youTuStatus = "0";
    private boolean showYoutuButton = true;
    /**
     * Every tag box added to the header, in order: general tags first, then comment tags;
     * updateTagCounts walks this list to refresh labels.
     */
    List<CommentCheckBox> tagCheckBoxes = new ArrayList<>();
    /**
     * Switch state recorded when the last query was sent; addListView queries again when the
     * current state differs from it.
     */
    private boolean lastLoadState;
    /**
     * Decides whether the tag header is attached to the list; updateTagCounts recomputes it from
     * the latest counts.
     */
    private boolean hasTags;
    boolean isPrepareFullScreen;
    public int resumeCount;
    int scrollState;
    CommentActionListener actionListener;
    /**
     * Posted by addListView(true) in place of the 50 ms delayed setup.
     */
    Runnable updateItemRunnable = new RefreshRunnable(this);

    /**
     * onActionDone is called from onActivityResult for request code 106 when the result asks for
     * it.
     */
    public interface CommentActionListener {
        void onActionData(ArrayList<String> imgUrls, String commentType);

        void onActionDone();
    }

    /**
     * Applies a loaded page: clears the query flag, advances the page counters, then either
     * replaces the comments (fresh load) or appends to them (load-more), and sets the footer by
     * comparing requestPage with maxPage. For example, with maxPage 3, a fresh load moves
     * currentPage from 1 to 2; 2 is not greater than 3, so isMore stays true.
     */
    void onCommentsLoaded(boolean isLoadMore, ArrayList<CooComment> newComments,
            ArrayList<CooCommentVideo> newVideoComments) {
        isQueryingComment = false;
        currentPage++;
        requestPage = currentPage;
        isReport = false;
        // Marks the current box as the one matching loaded data, which is the state
        // onCommentsFailed returns to.
        if (tagHeaderView != null && moreCheckBox != null) {
            // remember the tag box that belongs to the loaded result
            tagHeaderView.setTag(moreCheckBox);
            moreChecked = moreCheckBox.isChecked();
        }
        if (listView != null) {
            videoComments = newVideoComments;
            if (!isLoadMore) {
                comments = newComments;
                // setupTagHeader builds a new adapter on each call, so the notify on the old
                // adapter only covers the old reference.
                if (comments != null && comments.size() != 0) {
                    if (adapter == null) {
                        setupTagHeader();
                    } else {
                        setupTagHeader();
                        adapter.notifyDataSetChanged();
                    }
                    if (requestPage > maxPage) {
                        isMore = false;
                        listView.setReachEndInvisible();
                    }
                } else if (videoComments != null && videoComments.size() > 0) {
                    setupTagHeader();
                    if (requestPage > maxPage) {
                        isMore = false;
                        listView.setReachEndInvisible();
                    } else {
                        listView.setLoadingMoreFailed();
                    }
                } else {
                    if (adapter == null) {
                        setupTagHeader();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    if (requestPage > maxPage) {
                        isMore = false;
                        // Same test setupTagHeader uses, so the empty view is used only when no
                        // tag header would be shown.
                        boolean showTagHeader = (scoreType <= 0 || scoreType >= 5)
                                && (commentTags != null && commentTags.size() > 0
                                || generalTags != null && generalTags.size() > 0);
                        if (!showTagHeader) {
                            ((ListView) listView.getRefreshableView()).setEmptyView(getNoCommentView());
                        } else {
                            // keep the tag header visible and show the empty hint as a list item
                            CooComment emptyComment = new CooComment();
                            emptyComment.setShowEmptyView(true);
                            if (comments == null) {
                                comments = new ArrayList<>();
                            }
                            comments.add(emptyComment);
                            setupTagHeader();
                            listView.setReachEndInvisible();
                        }
                    } else {
                        ((ListView) listView.getRefreshableView()).setEmptyView(getNetErrorView());
                    }
                }
                // Every fresh result ends the pull-to-refresh state, whichever branch ran.
                listView.onRefreshComplete();
            } else if (comments != null && comments.size() != 0 && newComments != null && newComments.size() > 0) {
                comments.addAll(newComments);
                adapter.notifyDataSetChanged();
                if (requestPage > maxPage) {
                    isMore = false;
                    listView.setReachEndInvisible();
                } else {
                    listView.setLoadingMoreSucceed();
                }
            } else if (requestPage > maxPage) {
                isMore = false;
                listView.setReachEndInvisible();
            } else {
                listView.setLoadingMoreFailed();
            }
        }
    }

    /**
     * Clears the query flag first so the next request can start, then restores the tag selection
     * and page counter and shows the network error view.
     */
    void onCommentsFailed(boolean isLoadMore) {
        isQueryingComment = false;
        if (Log.D) {
            Log.d(TAG, "BUGTEST-->post-->mIsQueryComment-->" + isQueryingComment);
        }
        if (listView != null) {
            isReport = false;
            if (tagHeaderView != null) {
                // roll the tag selection back to the one of the last loaded result
                if (moreCheckBox != null) {
                    // Undoes the toggle that started this request, then re-checks the box saved in
                    // the header's tag with the checked state saved at the last success.
                    moreCheckBox.setChecked(!moreCheckBox.isChecked());
                }
                CommentCheckBox lastCheckBox = (CommentCheckBox) tagHeaderView.getTag();
                if (lastCheckBox != null) {
                    lastCheckBox.setChecked(moreChecked);
                    moreCheckBox = lastCheckBox;
                }
            }
            if (!isLoadMore) {
                // Undoes the reset to page 1 made by queryComments: after a success left
                // currentPage and requestPage at 2, a failed fresh query puts currentPage back to
                // 2.
                currentPage = requestPage;
                listView.setLoadingMoreFailed();
            }
            if (isLoadMore) {
                listView.setLoadingMoreFailed();
            } else {
                listView.onRefreshComplete();
            }
            ((ListView) listView.getRefreshableView()).setEmptyView(getNetErrorView());
        }
    }

    /**
     * True only for score types 0 and 4 with a non-empty video list.
     */
    boolean hasVideoComments() {
        return (scoreType == 0 || scoreType == 4) && videoComments != null && !videoComments.isEmpty();
    }

    /**
     * Always returns true after setting the flag; the loaded and failed handlers clear it again.
     */
    boolean markReport() {
        isReport = true;
        return true;
    }

    /**
     * Empties the cached lists in place, leaving the list objects themselves in the fields.
     */
    void clearData() {
        if (comments != null && comments.size() > 0) {
            comments.clear();
        }
        if (videoComments != null && videoComments.size() > 0) {
            videoComments.clear();
        }
        if (commentTags != null && commentTags.size() > 0) {
            commentTags.clear();
        }
        if (generalTags != null && generalTags.size() > 0) {
            generalTags.clear();
        }
    }

    @Nullable
    @Override
    protected CommentListPresenter createPresenter() {
        // Uses the activity stored by onAttach; it stays null if that cast failed.
        return new CommentListPresenter(activity);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host activity that is not a BaseActivity leaves the field null; addListView and
            // removeListView then return early.
            this.activity = (BaseActivity) activity;
        } catch (Exception exception) {
            if (Log.D) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Without the one-shot flag the default animation is used; with it the factory builds type
        // 4 and the flag is cleared.
        if (!pendingExitAnimation) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        } else {
            pendingExitAnimation = false;
            return CommentAnimationFactory.createAnimation(4, enter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Log.D) {
            Log.d(TAG + "1", "onPause---");
        }
        // Only score type 0 owns a running player; other types reset the report position instead.
        if (scoreType == 0 && videoPlayer != null) {
            videoPlayer.pauseVideo();
        } else {
            reportPosition = -1;
        }
    }

    @Override
    public void onStop() {
        // Leaves the comment session before super.onStop, and onResume starts it again.
        CommentSession.getInstance().leave(activity, CommentListContentFragment.class.getName());
        super.onStop();
        if (Log.D) {
            Log.d(TAG + "1", "onstop---");
        }
        if (scoreType == 0 && videoPlayer != null) {
            videoPlayer.stopVideo();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (Log.D) {
            Log.d(TAG + "1", "-->onCreate");
        }
        // Reads all arguments before super.onCreate; getArguments must be non-null. The key
        // "categroyIds" is read exactly as spelled.
        Bundle args = getArguments();
        commentId = args.getLong("id", 0);
        sku = args.getString("sku");
        scoreType = args.getInt("scoreType", 0);
        shadowMainSku = args.getString("shadowMainSku", "0");
        categoryIds = args.getString("categroyIds", "");
        pictureCommentType = args.getString("pictureCommentType", "A");
        if (TextUtils.isEmpty(shadowMainSku) || TextUtils.equals("null", shadowMainSku)) {
            shadowMainSku = "0";
        }
        isFromPd = args.getBoolean("isFromPD", false);
        String skuStatus = args.getString("currentSkuStatus", "0");
        if (!TextUtils.isEmpty(skuStatus)) {
            this.skuStatus = skuStatus;
        }
        String youTuStatus = args.getString("youTuOrShaiTu", "0");
        if (!TextUtils.isEmpty(youTuStatus)) {
            this.youTuStatus = youTuStatus;
        }
        showYoutuButton = args.getBoolean("isShowYoutuShaituBtn", true);
        super.onCreate(savedInstanceState);
        // Pushes the query parameters to the presenter before onCreateView sends the first query.
        getPresenter().setQueryParams(sku, shadowMainSku, scoreType, categoryIds, pictureCommentType);
    }

    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (Log.D) {
            Log.d(TAG + "1", "-->onCreateView");
        }
        // First call inflates the layout, builds the list and sends page 1; later calls reuse the
        // view, removing it from its old parent because a view can have only one parent.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.lib_pd_commentlist_content_fragment, null);
            screenWidth = DPIUtil.getWidth();
            this.container = (RelativeLayout) contentView.findViewById(R.id.comment_list_container);
            addListView(false);
            if (Log.D) {
                Log.d(TAG, "-->onCreateView-->initview");
            }
            // Usually a no-op: addListView has already sent the query when there are no cached
            // comments, and isQueryingComment makes this second call return at once.
            queryComments(false);
        } else {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }

        return contentView;
    }

    @Override
    public void onResume() {
        if (Log.D) {
            Log.d(TAG + "1", "-->onResume");
        }
        // Resumes the player only for score type 0, when it is in state 6, was paused by the
        // system, and resumeCount is below 2.
        if (videoPlayer != null && videoPlayer.currentState == 6 && videoPlayer.pausedBySystem && scoreType == 0 && resumeCount < 2) {
            videoPlayer.resumeVideo();
        }
        super.onResume();
        CommentSession.getInstance().start();
        if (Log.D) {
            Log.d(TAG, "-->" + CommentSession.getInstance().getSessionInfo());
        }
        // Sends tag exposure events again on each resume when tags are present, and sets
        // reportPosition to 0.
        if (tagState == 0 && commentTags != null && commentTags.size() > 0 || generalTags != null && generalTags.size() > 0) {
            reportPosition = 0;
            sendTagExposureMta();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Log.D) {
            Log.d(TAG + "1", "-->onDestroy");
        }
    }

    /**
     * Always returns false, so key events are never consumed here.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Cancels an in-flight query, releases and drops the video player, collapses the expand button
     * and empties the container; comments and tags stay cached so addListView can rebuild without
     * a query.
     */
    public final void removeListView(boolean fg_needShowProgress) {
        if (activity == null || listView == null || container == null) {
            return;
        }
        if (getPresenter().getRequest() != null) {
            // cancel query comment
            Log.d(TAG, "BUgTest-->mIsQueryComment-->" + isQueryingComment);
            // Clearing the flag before cancelling lets the next queryComments call go through.
            if (isQueryingComment) {
                Log.d(TAG, "BUgTest-->httpRequest-->mIsQueryComment-->" + isQueryingComment);
                isQueryingComment = false;
                getPresenter().cancelRequest();
            }
        }
        // release the player
        if (videoPlayer != null) {
            videoPlayer.pauseVideo();
            videoPlayer.releaseVideo(true);
            videoPlayer = null;
        }
        if (expandButton != null) {
            expandButton.expand(false);
        }
        Log.d(TAG, "memoryControl-->removeListView");
        container.removeAllViews();
        if (fg_needShowProgress) {
            // -1 is MATCH_PARENT and rule 13 is CENTER_IN_PARENT, so the progress container fills
            // the container and is centered.
            android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(-1, -1);
            layoutParams.addRule(13);
            // The progress container and its 34dp progress bar are built once and reused on later
            // calls.
            if (progressContainer == null) {
                progressContainer = new RelativeLayout(activity);
                RelativeLayout.LayoutParams progressBarLayout = new RelativeLayout.LayoutParams(-1, -1);
                progressContainer.setLayoutParams(progressBarLayout);
                JDProgressBar progressBar = new JDProgressBar(activity);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DPIUtil.dip2px(34), DPIUtil.dip2px(34));
                params.addRule(13);
                progressContainer.addView(progressBar, params);
                progressContainer = progressContainer;
            }
            container.addView(progressContainer, layoutParams);
        }
        // Nulling the list re-arms addListView and makes queryComments return; nulling the button
        // column makes addListView build it again.
        listView = null;
        backToTopLayout = null;
    }

    /**
     * Does nothing while a list exists. It builds a new list, shows it hidden, schedules setup
     * (posted at once with postDelay, otherwise after 50 ms), then either queries or rebuilds from
     * the cached comments.
     */
    public final void addListView(boolean postDelay) {
        if (activity == null || container == null || listView != null) {
            return;
        }
        // release the player
        if (videoPlayer != null) {
            // Releases the old player before the container is emptied; removeListView passes true
            // here and also drops the reference.
            videoPlayer.releaseVideo(false);
        }
        container.removeAllViews();
        Log.d(TAG, "memoryControl-->addListView");
        listView = new PullToRefreshLoadMoreListView(activity);
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(-1, -1);
        container.addView(listView, layoutParams);
        listView.setVisibility(View.INVISIBLE);
        if (postDelay) {
            container.post(updateItemRunnable);
        } else {
            container.postDelayed(new DelayedListSetup(this), 50);
        }
        ((ListView) listView.getRefreshableView()).setHeaderDividersEnabled(false);
        ((ListView) listView.getRefreshableView()).setFooterDividersEnabled(false);
        ((ListView) listView.getRefreshableView()).setDividerHeight(0);
        ((ListView) listView.getRefreshableView()).setOverScrollMode(View.OVER_SCROLL_NEVER);
        ((ListView) listView.getRefreshableView()).setVerticalFadingEdgeEnabled(false);
        ((ListView) listView.getRefreshableView()).setVerticalScrollBarEnabled(false);
        ((ListView) listView.getRefreshableView()).setFocusableInTouchMode(true);
        ((ListView) listView.getRefreshableView()).setSelector(com.weltetia.common.R.color.transparent);
        listView.setOnRefreshListener(new PullRefreshListener(this));
        listView.setOnLoadMoreListener(new ListLoadMoreListener(this));
        listView.setOnScrollListener(new ListScrollListener(this));
        try {
            // Always null after removeListView, so the button column is rebuilt each time the list
            // is rebuilt.
            if (backToTopLayout == null) {
                LinearLayout buttonLayout = new LinearLayout(activity);
                ImageView upButton = new ImageView(activity);
                upButton.setBackgroundResource(R.drawable.lib_pd_c_up_button);
                upButton.setOnClickListener(new BackToTopClickListener(this));
                buttonLayout.setOrientation(LinearLayout.VERTICAL);
                // 0x05 is Gravity.RIGHT, so both buttons line up on the right edge.
                buttonLayout.setGravity(0x05);
                LinearLayout.LayoutParams backToTopParams = new LinearLayout.LayoutParams(-2, -2);
                // The compact list uses a 10dp bottom margin instead of 30dp for the back-to-top
                // button.
                if (isCompactCommentList) {
                    backToTopParams.setMargins(0, 0, DPIUtil.dip2px(12), DPIUtil.dip2px(10));
                } else {
                    backToTopParams.setMargins(0, 0, DPIUtil.dip2px(12), DPIUtil.dip2px(30));
                }
                buttonLayout.addView(upButton, backToTopParams);
                backToTopButton = upButton;

                expandButton = new UniQaExpandingButton(activity);
                LinearLayout.LayoutParams expandButtonParams = new LinearLayout.LayoutParams(DPIUtil.dip2px(39), DPIUtil.dip2px(39));
                expandButtonParams.setMargins(0, 0, DPIUtil.dip2px(12), DPIUtil.dip2px(30));
                buttonLayout.addView(expandButton, expandButtonParams);
                expandButton.setAutoPackUp(true);
                expandButton.setOnClickListener(new ExpandButtonClickListener(this));
                backToTopLayout = buttonLayout;
            }
            RelativeLayout.LayoutParams backToTopParams2 = new RelativeLayout.LayoutParams(-2, -2);
            backToTopParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            backToTopParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            backToTopLayout.setLayoutParams(backToTopParams2);
            container.addView(backToTopLayout);
            // The back-to-top button starts hidden; the expand button is shown only for the
            // compact comment list.
            backToTopButton.setVisibility(View.INVISIBLE);
            if (isCompactCommentList) {
                expandButton.setVisibility(View.VISIBLE);
            } else {
                expandButton.setVisibility(View.GONE);
            }
            expandButton.setAutoPackUp(true);
        } catch (Exception exception1) {
            if (Log.E) {
                exception1.printStackTrace();
            }
        }
        // Queries again when nothing is cached or the current-sku switch changed since the last
        // query; otherwise rebuilds the header and adapter from the cache and restores the footer
        // and position.
        if (comments == null || comments.size() <= 0 || lastLoadState != CommentSwitchState.INSTANCE.isCurrentSkuChecked()) {
            queryComments(false);
        } else {
            setupTagHeader();
            if (requestPage > maxPage) {
                isMore = false;
                listView.setReachEndInvisible();
            } else {
                isMore = true;
                // Clears the flag on the cached path so a later load-more can start.
                isQueryingComment = false;
                listView.resetFooter();
            }
            if (selectedIndex < comments.size()) {
                ((ListView) listView.getRefreshableView()).setSelection(selectedIndex);
            }
        }
    }

    /**
     * Sends one exposure event per general tag whose count parses to more than zero, only for
     * score types outside 1–4; an unparsable count skips that tag.
     */
    final void sendTagExposureMta() {
        if (scoreType <= 0 || scoreType >= 5) {
            if (Log.D) {
                Log.d(TAG, "sendTagExoMta-->sendTagExoMta");
            }
            if (generalTags != null && generalTags.size() > 0) {
                for (int i = 0; i < generalTags.size(); i++) {
                    try {
                        int count = Integer.parseInt(TextUtils.isEmpty(generalTags.get(i).count) ? "0"
                                : generalTags.get(i).count);
                        if (count > 0) {
                            JDMtaUtils.onClickWithPageId(activity, generalTags.get(i).exposureEventId, activity
                                    .getClass().getName(), categoryIds + "_" + sku, "Productdetail_Comment");
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * An unparsable value keeps the old score type, but the parameters are still pushed and a
     * fresh query is still sent.
     */
    public final void setScoreType(String scoreType) {
        try {
            this.scoreType = Integer.parseInt(scoreType);
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
        }
        getPresenter().setQueryParams(sku, shadowMainSku, this.scoreType, categoryIds, pictureCommentType);
        queryComments(false);
    }

    /**
     * Sets the extra score and sort parameters on the presenter, then starts a fresh query from
     * page 1.
     */
    public final void refreshWithParams(String scoreType, String sortType) {
        getPresenter().setExtraParams(scoreType, sortType);
        queryComments(false);
    }

    /**
     * Codes 0, 105 and 106 with RESULT_OK update the clicked comment through the adapter, and only
     * when an item was clicked (position not -1) and the needed extras exist; any other
     * combination goes to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "commentlistContentFragment->onActivityResult");
        if (activity == null || listView == null || adapter == null || comments == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            if (data != null && data.hasExtra("replyTimes") && adapter.getClickedPosition() != -1) {
                int replyNum = data.getIntExtra("replyTimes", 0);
                try {
                    adapter.updateReplyTimes(replyNum);
                } catch (Exception exception) {
                    if (Log.D) {
                        exception.printStackTrace();
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 105) {
            if (Log.D) {
                Log.d(TAG, "onActivityResult-->EvaluateDetail");
            }
            if (data != null && data.hasExtra("replyTimes") && data.hasExtra("isCanPraise") && data.hasExtra("praiseCnt")
                    && adapter.getClickedPosition() != -1) {
                int replyNum = data.getIntExtra("replyTimes", 0);
                boolean isPraise = data.getBooleanExtra("isCanPraise", false);
                int praiseCount = data.getIntExtra("praiseCnt", 0);
                String viewCount = data.getStringExtra("viewCount");
                try {
                    adapter.updateCommentState(replyNum, isPraise, praiseCount, viewCount);
                } catch (Exception exception2) {
                    if (Log.D) {
                        exception2.printStackTrace();
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 106) {
            if (data != null && data.hasExtra("replyTimes") && data.hasExtra("isCanPraise") && data.hasExtra("praiseCnt")
                    && adapter.getClickedPosition() != -1) {
                // Read before the update, but acted on only after updateCommentState succeeds; an
                // exception skips the listener call.
                boolean needToCommentFragment = data.getBooleanExtra("to_comment_photo_fragment", false);
                data.getBooleanExtra("should_show_toast", true);
                int replyNum = data.getIntExtra("replyTimes", 0);
                boolean isCanPraise = data.getBooleanExtra("isCanPraise", false);
                int praiseCount = data.getIntExtra("praiseCnt", 0);
                String viewCount = data.getStringExtra("viewCount");
                try {
                    adapter.updateCommentState(replyNum, isCanPraise, praiseCount, viewCount);
                    if (needToCommentFragment) {
                        if (actionListener != null) {
                            actionListener.onActionDone();
                        }
                    }
                } catch (Exception exception2) {
                    if (Log.D) {
                        exception2.printStackTrace();
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Set by queryComments and cleared by the loaded and failed handlers, by a cancel in
     * removeListView and by the cached path of addListView.
     */
    boolean isQueryingComment = false;

    /**
     * Ignores calls while no list exists or a query is running. A fresh query resets to page 1,
     * re-enables more and scrolls to the top; a load-more without more pages posts a task instead
     * of calling the presenter.
     */
    public final void queryComments(boolean fg_loadmore) {
        if (listView == null) {
            return;
        }
        if (isQueryingComment) {
            Log.d(TAG, "BUGTEST-->mIsQueryComment-->" + isQueryingComment);
            return;
        }
        isQueryingComment = true;
        if (!fg_loadmore) {
            currentPage = 1;
            isMore = true;
            listView.resetFooter();
            ((ListView) listView.getRefreshableView()).setSelection(0);
        }
        if (fg_loadmore && !isMore) {
            activity.post(new CommentRequestTask(this));
        } else {
            // Records the switch state that this request is based on, for the check in
            // addListView.
            lastLoadState = CommentSwitchState.INSTANCE.isCurrentSkuChecked();
            getPresenter().queryComments(fg_loadmore, currentPage);
        }
    }

    /**
     * Builds the tag header once, when the score type is outside 1–4 and tags exist; later calls
     * only refresh counts. It then attaches or removes the header according to hasTags and always
     * sets a new adapter.
     */
    final void setupTagHeader() {
        // tag header is only shown for scores outside 1-4
        if ((scoreType <= 0 || scoreType >= 5)
                && (commentTags != null && commentTags.size() > 0 || generalTags != null && generalTags.size() > 0)) {
            // First build: fills the flow layout with general tags first, then comment tags, with
            // row limits chosen by isExpanded.
            if (tagHeaderView == null) {
                tagHeaderView = (LinearLayout) activity.getLayoutInflater().inflate(
                        R.layout.lib_pd_comment_header_tag, null);
                PDFlowLayoutMoreView flowLayout = (PDFlowLayoutMoreView) tagHeaderView
                        .findViewById(R.id.tabLayout);
                List<CommentTagInfo> tempCommentTags = commentTags;
                List<GeneralTagInfo> tempGeneralTags = generalTags;
                if (flowLayout != null
                        && (tempCommentTags != null && tempCommentTags.size() > 0
                        || tempGeneralTags != null && tempGeneralTags.size() > 0)) {
                    flowLayout.removeAllItems();
                    flowLayout.setRowLimits(collapsedRows, expandedRows);
                    if (isExpanded) {
                        flowLayout.setMaxRows(expandedRows);
                    } else {
                        flowLayout.setMaxRows(collapsedRows);
                    }
                    flowLayout.setFlowSpacing(activity.getResources().getDimensionPixelSize(R.dimen.coo_tag_top),
                            activity.getResources().getDimensionPixelSize(R.dimen.coo_tag_top));
                    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-2, -2);
                    CommentCheckBox item;
                    // general tags
                    if (tempGeneralTags != null && tempGeneralTags.size() > 0) {
                        // Each general tag with a non-empty name becomes a box labelled "name
                        // count", or "name 9999+" above 9999; for example 42 gives "name 42" and
                        // 12345 gives "name 9999+".
                        for (int i = 0; i < tempGeneralTags.size(); i++) {
                            item = (CommentCheckBox) LayoutInflater.from(activity).inflate(
                                    R.layout.lib_pd_comment_checkable_item, null, false);
                            if (TextUtils.equals("PLUS", tempGeneralTags.get(i).identification)) {
                                item.setCompoundDrawablesWithIntrinsicBounds(
                                        ContextCompat.getDrawable(activity, R.drawable.lib_pd_commentlist_plus_bg),
                                        null, null, null);
                                item.enableIconDrawables();
                                item.setDipPadding(15, 15);
                            }
                            String name = tempGeneralTags.get(i).name;
                            String identification = tempGeneralTags.get(i).identification;
                            int count;
                            try {
                                count = Integer.parseInt(TextUtils.isEmpty(tempGeneralTags.get(i).count) ? "0"
                                        : tempGeneralTags.get(i).count);
                            } catch (NumberFormatException e) {
                                count = 0;
                                e.printStackTrace();
                            }
                            if (!TextUtils.isEmpty(name)) {
                                if (count > 9999) {
                                    name = name + " 9999+";
                                } else {
                                    name = name + " " + count;
                                }
                                item.setText(name);
                                final GeneralTagInfo tagInfo = tempGeneralTags.get(i);
                                String type = tempGeneralTags.get(i).type;
                                // The subtitle holds the tag type; updateTagCounts matches general
                                // tags by it and treats a subtitle of "0" as a comment tag.
                                item.setSubtitleText(type);
                                item.setLabelText(i + name + count);
                                item.setOnClickListener(new TagClickListener(this, item, type, identification, tagInfo));
                                // A zero-count box is still added to tagCheckBoxes and the layout,
                                // hidden, so updateTagCounts can show it when its count rises.
                                if (count == 0) {
                                    item.setVisibility(View.GONE);
                                } else {
                                    hasTags = true;
                                }
                                tagCheckBoxes.add(item);
                                flowLayout.addFlowView(item, layoutParams);
                            }
                        }
                    }
                    // comment tags
                    if (tempCommentTags != null && tempCommentTags.size() > 0) {
                        if (Log.D) {
                            Log.d("CommTags", tempCommentTags.size() + "");
                        }
                        for (int i = 0; i < tempCommentTags.size(); i++) {
                            item = (CommentCheckBox) LayoutInflater.from(activity).inflate(
                                    R.layout.lib_pd_comment_checkable_item, null, false);
                            // Background depends on stand: "1" and "2" get selector backgrounds,
                            // anything else a grey background and text.
                            if (TextUtils.equals("1", tempCommentTags.get(i).stand)) {
                                item.setBackgroundResource(R.drawable.lib_pd_coo_warm_tag_textview_selector);
                            } else if (TextUtils.equals("2", tempCommentTags.get(i).stand)) {
                                item.setBackgroundResource(R.drawable.lib_pd_coo_cold_tag_textview_selector);
                            } else {
                                item.setBackgroundResource(R.drawable.lib_pd_coo_tag_textview_bg);
                                item.setTextColor(Color.parseColor("#a4a6a9"));
                            }

                            String name = tempCommentTags.get(i).name;
                            int count = 0;
                            try {
                                count = Integer.parseInt(TextUtils.isEmpty(tempCommentTags.get(i).count) ? "0"
                                        : tempCommentTags.get(i).count);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // Comment tags are added only with a non-empty name and a count above
                            // zero, so they never start hidden.
                            if (!TextUtils.isEmpty(name) && count > 0) {

                                if (count > 9999) {
                                    name = name + " 9999+";
                                } else {
                                    name = name + " " + count;
                                }
                                item.setText(name);
                                final String requestType = tempCommentTags.get(i).type;
                                final String id = tempCommentTags.get(i).tagId;
                                // fgStand is "1" only for stand "1"; stand "2" and others pass
                                // "0".
                                String fgStand = "0";
                                if (TextUtils.equals("1", tempCommentTags.get(i).stand)) {
                                    fgStand = "1";
                                }
                                item.setSubtitleText(requestType);
                                item.setTagText(id);
                                item.setLabelText(i + id + name + count);

                                // A tag that cannot filter gets no click listener and is turned
                                // grey, overriding the stand background.
                                if (tempCommentTags.get(i).canBeFiltered) {
                                    item.setOnClickListener(new TagFilterClickListener(this,item, id,
                                            requestType, fgStand));
                                } else {
                                    item.setClickable(false);
                                    item.setBackgroundResource(R.drawable.lib_pd_coo_tag_textview_bg);
                                    item.setTextColor(Color.parseColor("#a4a6a9"));
                                }
                                tagCheckBoxes.add(item);
                                flowLayout.addFlowView(item, layoutParams);
                                hasTags = true;
                            }
                        }
                    }
                    flowLayout.setOnMoreToggleListener(new FlowLayoutListener(this, flowLayout));
                    flowLayout.setOnClickListener(new MoreTagClickListener(this));
                }
            } else {
                updateTagCounts();
            }

            // Adds the header only when the list reports exactly one header view, and removes it
            // when there is more than one and no tag has data.
            if (hasTags) {
                if (((ListView) listView.getRefreshableView()).getHeaderViewsCount() == 1) {
                    ((ListView) listView.getRefreshableView()).addHeaderView(tagHeaderView);
                }
            } else if (((ListView) listView.getRefreshableView()).getHeaderViewsCount() > 1) {
                try {
                    ((ListView) listView.getRefreshableView()).removeHeaderView(tagHeaderView);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        // A new adapter is created and set on every call, so callers that had a reference to the
        // old one are updating a detached adapter.
        adapter = new CommentListAdapter(activity, this);
        adapter.setAdapterCallback(new AdapterCallback(this));
        adapter.setProductInfo(commentId, sku, scoreType, isFromPd, categoryIds, skuStatus, youTuStatus, showYoutuButton);
        if (comments != null && comments.size() > 0) {
            adapter.setComments(comments);
        }
        if (videoComments != null && videoComments.size() > 0) {
            adapter.setVideoComments(videoComments, videoOnly);
        }
        listView.setAdapter(adapter);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    /**
     * Fills the shared no-data view with the error image and three tip texts; if that throws, an
     * empty View is returned so setEmptyView still receives a view.
     */
    final View getNetErrorView() {
        try {
            initNoDataView();
            tipImage.setImageResource(com.weltetia.common.R.drawable.y_03);
            tipText1.setText("网络请求失败");
            tipText2.setText("请检查您的网络");
            tipText3.setText("下拉刷新");
        } catch (Exception exception) {
            if (Log.E) {
                exception.printStackTrace();
            }
            return new View(activity);
        }
        return noDataView;
    }

    /**
     * Inflates the no-data view once and caches its parts; the tip button is always hidden.
     */
    private void initNoDataView() {
        if (noDataView == null) {
            noDataView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.lib_pd_comment_nodata, null);
            netErrorLayout = (LinearLayout) noDataView.findViewById(R.id.evaluate_center_net_error);
            netErrorLayout.setBackgroundColor(0);
            tipImage = (ImageView) noDataView.findViewById(com.weltetia.common.R.id.jd_tip_image);
            tipText1 = (TextView) noDataView.findViewById(com.weltetia.common.R.id.jd_tip_tv1);
            tipText2 = (TextView) noDataView.findViewById(com.weltetia.common.R.id.jd_tip_tv2);
            tipText3 = (TextView) noDataView.findViewById(com.weltetia.common.R.id.jd_tip_tv3);
            tipButton = (Button) noDataView.findViewById(com.weltetia.common.R.id.jd_tip_button);
            tipButton.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Refreshes labels and visibility of existing boxes from the latest tags and sets hasTags to
     * whether any box still has data. Comment tags are matched by tagId, general tags by type,
     * with the same "9999+" cap as setupTagHeader.
     */
    final void updateTagCounts() {
        if (tagCheckBoxes.size() == 0)
            return;

        boolean hasData = false;
        for (int i = 0; i < tagCheckBoxes.size(); i++) {
            CommentCheckBox currentCheckBox = tagCheckBoxes.get(i);
            if (currentCheckBox == null) {
                continue;
            }
            // Comment boxes get new text only; their visibility is never changed here.
            if ("0".equals(currentCheckBox.getSubtitleText())) {// comment's tags
                if (commentTags == null || commentTags.isEmpty()) {
                    continue;
                }
                for (int j = 0; j < commentTags.size(); j++) {
                    CommentTagInfo currentInfo = commentTags.get(j);
                    if (currentInfo != null && !TextUtils.isEmpty(currentInfo.tagId)
                            && currentInfo.tagId.equals(currentCheckBox.getTagText())) {
                        String name = currentInfo.name;
                        int count = 0;
                        try {
                            count = Integer.parseInt(
                                    TextUtils.isEmpty(currentInfo.count) ? "0" : currentInfo.count);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (count > 9999) {
                            name = name + " 9999+";
                        } else {
                            name = name + " " + count;
                        }

                        currentCheckBox.setText(name);
                        if (count > 0)
                            hasData = true;
                    }
                }
            } else {
                // general tags
                if (generalTags == null || generalTags.isEmpty()) {
                    continue;
                }
                for (int j = 0; j < generalTags.size(); j++) {
                    GeneralTagInfo currentInfo = generalTags.get(j);
                    if (currentInfo == null || TextUtils.isEmpty(currentInfo.type)
                            || !currentInfo.type.equals(currentCheckBox.getSubtitleText())) {
                        continue;
                    }
                    String name = currentInfo.name;
                    int count = 0;
                    try {
                        count = Integer.parseInt(
                                TextUtils.isEmpty(currentInfo.count) ? "0" : currentInfo.count);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (count > 9999) {
                        name = name + " 9999+";
                    } else {
                        name = name + " " + count;
                    }

                    currentCheckBox.setText(name);
                    // A zero-count general box that is already hidden stays hidden. A visible one
                    // keeps counting as data unless the sku was switched; after a switch it stays
                    // only if checked, otherwise it is hidden.
                    if (count == 0) {
                        if (currentCheckBox.getVisibility() != View.VISIBLE) {
                            continue;
                        }
                        if (!CommentSwitchState.INSTANCE.isSkuSwitched()) {
                            hasData = true;
                            continue;
                        }
                        if (currentCheckBox.isChecked()) {
                            hasData = true;
                        } else {
                            currentCheckBox.setVisibility(View.GONE);
                        }
                    } else {
                        // Any positive count shows the box again, including boxes hidden when the
                        // header was first built.
                        currentCheckBox.setVisibility(View.VISIBLE);
                        hasData = true;
                    }
                }
            }
        }
        hasTags = hasData;
    }

    /**
     * Reuses the same no-data view as the error view, with the other image, grey bold first line
     * and an empty third line.
     */
    final View getNoCommentView() {
        try {
            initNoDataView();
            tipImage.setImageResource(com.weltetia.common.R.drawable.y_04);
            tipText1.setText("没有相应的评价");
            tipText1.setTextColor(Color.parseColor("#bfbfbf"));
            tipText1.getPaint().setFakeBoldText(true);
            tipText2.setText("看看其他的～");
            tipText3.setText("");
        } catch (Exception exception) {
            if (Log.E) {
                exception.printStackTrace();
            }
            return new View(activity);
        }
        return noDataView;
    }

    public final void setActionListener(CommentActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public final void onQueryFailed(boolean isLoadMore) {
        // Presenter callbacks are posted through the activity, so the result is applied later
        // rather than inside the callback.
        activity.post(new NotifyTask(this, isLoadMore));
    }

    @Override
    public final void onQuerySuccess(boolean isLoadMore, CommentData commentData) {
        activity.post(new CommentDataTask(this, isLoadMore, commentData));
    }

    public final String getLastQueryKey() {
        return queryKey;
    }

    public final String getCurrentKey() {
        return getPresenter().getCurrentKey();
    }

    public final int getScoreType() {
        return scoreType;
    }

    public final void resetReportPosition() {
        reportPosition = -1;
    }

    /**
     * Makes the next onCreateAnimation use the factory animation once.
     */
    public final void markExitAnimation() {
        pendingExitAnimation = true;
    }

    /**
     * Updates the query parameters only; the new type applies from the next query.
     */
    public final void setPictureCommentType(String pictureCommentType) {
        this.pictureCommentType = pictureCommentType;
        getPresenter().setQueryParams(sku, shadowMainSku, scoreType, categoryIds, pictureCommentType);
    }

    public final boolean getLastLoadState() {
        return lastLoadState;
    }

    public final void setCallback(CommentFragmentCallback callback2) {
        callback = callback2;
    }

    /**
     * Column of the back-to-top and expand buttons, aligned to the container's bottom-right corner
     * and rebuilt after each removeListView.
     */
    private View backToTopLayout;
}
