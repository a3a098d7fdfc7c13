/*
 * Shows a product's comment photos and videos in a three-column grid with pull-to-refresh, paged
 * load-more, a back-to-top button and an expanding button. onCreate gives the presenter the sku,
 * shadowMainSku and categoryIds, and loadData asks it for a page. Results come back through
 * onCommentsLoaded and onLoadFinished, which post runnables to the activity, and the static
 * helpers such as onCommentsResult then update the lists, page counters and footer state.
 * removeGridView tears the grid down, cancelling any request in flight, and addGridView rebuilds
 * it, reusing the cached photo list when the switch state has not changed. isRequesting blocks
 * overlapping requests; it is cleared by onCommentsResult, clearRequesting, removeGridView and
 * addGridView's restore path.
 */
package com.jd.lib.productdetail.comment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.comment.VideoPlayer.VideoLauncher;
import com.jd.lib.productdetail.comment.entity.CommentWithPhoto;
import com.jd.lib.productdetail.comment.entity.CooCommentPic;
import com.jd.lib.productdetail.core.comment.entity.CooCommentVideo;
import com.jd.lib.productdetail.comment.mvp.adapter.CommentPhotoGridAdapter;
import com.jd.lib.productdetail.comment.mvp.presenter.CommentPhotoPresenter;
import com.jd.lib.productdetail.comment.mvp.view.CommentPhotoView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseFragment;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDProgressBar;
import com.weltetia.common.unification.uniwidget.UniQaExpandingButton;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.NetUtils;

import java.util.ArrayList;

public class CommentPhotoListFragment extends MvpBaseFragment<CommentPhotoPresenter, BaseNavigator> implements CommentPhotoView {



	/**
	 * Page to request next: loadData(false) resets it to 1 and each handled result adds one, so
	 * after the first page it is 2.
	 */
	int pageNumber;
	BaseActivity activity;
	public static final String TAG = "CommentPhotoListFragment";
	ArrayList<CooCommentPic> commentPicList;
	ArrayList<CooCommentVideo> commentVideoList;
	CommentPhotoGridAdapter adapter;
	String sku;

	private String shadowMainSku;
	String categoryIds;
	RelativeLayout gridContainer;
	boolean isExpandable;
	View backToTopView;
	UniQaExpandingButton expandingButton;
	private View backToTopLayout;
	/**
	 * Set by loadData before any request; while true, further loadData calls return at once.
	 */
	boolean isRequesting;
	/**
	 * Switch state captured at the last request; addGridView reloads when the current state
	 * differs.
	 */
	private boolean loadedState;
	boolean hasMore;
	/**
	 * Grid position that addGridView restores, only when it is below the photo list size.
	 */
	int selectedPosition;
	PullToRefreshLoadMoreGridView gridView;
	int lastPosition;
	String lastKey;
	String extraKey;
	/**
	 * Copies pageNumber after each result and is compared with totalPageCount to end paging.
	 */
	int currentPage = 1;
	boolean isRefreshing;
	int maxPage;
	CheckBox noWifiCheckBox;
	/**
	 * With the default of 1, the first result makes currentPage 2, which is greater than 1, so
	 * paging ends unless this is raised.
	 */
	int totalPageCount = 1;
	Animation animation;

	private RelativeLayout loadingContainer;
	/**
	 * 评价为空时展示的界面
	 */
	private RelativeLayout emptyView;
	/** 网络错误提示语栏布局**/
	private LinearLayout errorLayout;
	//设置错误界面的图标
	private ImageView tipImage;
	private TextView tipTitle;
	private TextView tipSubtitle;
	private TextView tipAction;
	private Button tipButton;


	private RelativeLayout.LayoutParams gridLayoutParams;
	/**
	 * True while the grid has zero margins; set by modifyLayoutParams and reset to false whenever
	 * addGridView builds a grid.
	 */
	boolean isFullWidth = false;

	//非wifi网络时先弹窗确认，再播放视频
	static void playVideo(CommentPhotoListFragment fragment, CooCommentVideo video) {
		// The event value is "Y_" or "N_" by Wi-Fi state, followed by the sku.
		JDMtaUtils.onClick(fragment.activity, "CommentsShare_Video", fragment.activity.getThisActivity().getClass().getName(),
				(NetUtils.isWifi() ? "Y" : "N") + "_" + fragment.sku);
		VideoSupport.init();
		// Nothing happens when video support is unavailable after init.
		if (VideoSupport.isAvailable()) {
			// The reminder preference defaults to true, so off Wi-Fi the dialog shows until that
			// stored flag is turned off.
			if (CommonUtil.getJdSharedPreferences().getBoolean("is_remind_none_wifi", true) && !NetUtils.isWifi()) {
				JDDialog dialog = new JDDialog(fragment.activity);
				dialog.setContentView(R.layout.lib_pd_comment_video_dialog);
				dialog.messageView = (TextView) dialog.findViewById(R.id.comment_video_dialog_message);
				dialog.messageView.setText("您正在使用非wifi网络，播放会耗费流量，继续观看吗?");
				dialog.posButton = (Button) dialog.findViewById(R.id.comment_video_dialog_pos_button);
				// The positive button is labelled cancel and the negative one confirm, so the
				// confirm listener goes on negButton.
				dialog.posButton.setText("取消");
				dialog.useCancelClickEvent(dialog.posButton);
				dialog.negButton = (Button) dialog.findViewById(R.id.comment_video_dialog_neg_button);
				dialog.negButton.setText("确定");
				dialog.useCancelClickEvent(dialog.negButton);
				dialog.setCanceledOnTouchOutside(true);
				// Stored on the fragment so the checked-change listener can reach the box.
				fragment.noWifiCheckBox = (CheckBox) dialog.findViewById(R.id.comment_video_dialog_checkbox);
				fragment.noWifiCheckBox.setOnCheckedChangeListener(new NoWifiRemindCheckedListener(fragment));
				dialog.negButton.setOnClickListener(new VideoDialogConfirmListener(fragment, dialog, video));
				dialog.posButton.setOnClickListener(new VideoDialogCancelListener(fragment, dialog));
				dialog.show();
			} else {
				VideoLauncher.play(fragment.getActivity(), video);
			}
		}
	}

	//处理评价请求返回的图片和视频列表
	static void onCommentsResult(CommentPhotoListFragment fragment, boolean isLoadMore,
			ArrayList<CooCommentPic> picList, ArrayList<CooCommentVideo> videoList) {
		// A null grid means removeGridView ran while the request was out, so the result is dropped
		// without touching counters or lists.
		if (fragment.gridView == null) {
			return;
		}
		// Example: a fresh load requested page 1, so here pageNumber and currentPage become 2.
		fragment.pageNumber++;
		fragment.currentPage = fragment.pageNumber;
		fragment.isRequesting = false;
		// The video list is replaced on every result, load-more included.
		fragment.commentVideoList = videoList;
		// A fresh load replaces the photo list and builds a new adapter; load-more appends to the
		// existing list and adapter, so both must already be set.
		if (!isLoadMore) {
			fragment.commentPicList = picList;
			if (fragment.commentPicList != null && fragment.commentPicList.size() > 0) {
				// Restores the 6dp margins if an earlier empty result switched the grid to full
				// width.
				if (fragment.isFullWidth) {
					fragment.modifyLayoutParams(false);
				}
				fragment.gridView.onDataLoaded();
				fragment.adapter = new CommentPhotoGridAdapter(fragment.activity);
				fragment.refreshAdapterData();
				fragment.gridView.setAdapter(fragment.adapter);
				if (fragment.currentPage > fragment.totalPageCount) {
					fragment.hasMore = false;
					fragment.gridView.setLoadingMoreEnd();
				} else {
					fragment.gridView.setLoadingMoreSucceed();
				}
			} else {
				// With no photos, paging stops; videos alone still get an adapter, otherwise the
				// grid goes full width and shows the empty view.
				fragment.hasMore = false;
				if (fragment.commentVideoList != null && fragment.commentVideoList.size() > 0) {
					fragment.adapter = new CommentPhotoGridAdapter(fragment.activity);
					fragment.refreshAdapterData();
					fragment.gridView.setAdapter(fragment.adapter);
					fragment.gridView.setLoadingMoreEnd();
				} else {
					if (!fragment.isFullWidth) {
						fragment.modifyLayoutParams(true);
					}
					fragment.gridView.setLoadingMoreEnd();
					fragment.gridView.setEmptyView(fragment.createEmptyView());
				}
			}
			// Ends the pull-to-refresh state on every fresh-load outcome.
			fragment.gridView.onRefreshComplete();
		} else if (picList != null && picList.size() > 0) {
			fragment.commentPicList.addAll(picList);
			fragment.adapter.notifyDataSetChanged();
			if (fragment.currentPage > fragment.totalPageCount) {
				fragment.hasMore = false;
				fragment.gridView.setLoadingMoreEnd();
			} else {
				fragment.gridView.setLoadingMoreSucceed();
			}
		} else if (fragment.currentPage > fragment.totalPageCount) {
			fragment.hasMore = false;
			fragment.gridView.setLoadingMoreEnd();
		} else {
			fragment.gridView.setLoadingMoreFailed();
		}
	}

	static boolean hasVideos(CommentPhotoListFragment fragment) {
		return fragment.commentVideoList != null && !fragment.commentVideoList.isEmpty();
	}

	/**
	 * Clears the request flag; the return value is always false.
	 */
	static boolean clearRequesting(CommentPhotoListFragment fragment) {
		fragment.isRequesting = false;
		return false;
	}

	static void switchToFullWidth(CommentPhotoListFragment fragment) {
		fragment.modifyLayoutParams(true);
	}

	/**
	 * Lists are emptied in place rather than dropped, so anything holding the same list objects
	 * sees them empty; empty or null lists are skipped.
	 */
	static void clearCommentData(CommentPhotoListFragment fragment) {
		if (fragment.commentPicList != null && fragment.commentPicList.size() > 0) {
			fragment.commentPicList.clear();
		}
		if (fragment.commentVideoList != null && fragment.commentVideoList.size() > 0) {
			fragment.commentVideoList.clear();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		if (Log.D) {
			Log.d(TAG, "onAttach");
		}
		// A failed cast is swallowed and leaves activity null, which makes addGridView and
		// removeGridView return early.
		try {
			this.activity = (BaseActivity) activity;
		} catch (Exception e) {
			if (Log.D) {
				e.printStackTrace();
			}
		}
		super.onAttach(activity);
	}

	@Nullable
	@Override
	protected CommentPhotoPresenter createPresenter() {
		return new CommentPhotoPresenter();
	}

	@Override
	protected BaseNavigator createNavigator() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (Log.D) {
			Log.d(TAG, "onCreate");
		}

		// Arguments are required; without a bundle the next line throws.
		Bundle bundle = getArguments();
		sku = bundle.getString("sku");

		// A missing or empty shadowMainSku, or the literal "null", becomes "0".
		shadowMainSku = bundle.getString("shadowMainSku", "0");
		if (TextUtils.isEmpty(shadowMainSku) || TextUtils.equals("null", shadowMainSku)) {
			shadowMainSku = "0";
		}
		categoryIds = bundle.getString("categroyIds", "");

		// The presenter gets its ids here, before the first loadData call in onCreateView.
		getPresenter().setParams(sku, shadowMainSku, categoryIds);
		fromProductDetail = bundle.getBoolean("isFromPD", false);
		super.onCreate(savedInstanceState);
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (Log.D) {
			Log.d(TAG, "onCreateView");
		}
		View rootView = inflater.inflate(R.layout.lib_pd_comment_photolist_fragment, container, false);
		gridContainer = (RelativeLayout) rootView.findViewById(R.id.comment_photo_cantainer);
		// If addGridView already started a request, the loadData call below returns at once on
		// isRequesting; otherwise it starts a fresh first-page load.
		addGridView(false);
		loadData(false);
		return rootView;
	}
	private boolean isAnimationPending = false;
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		// markAnimationPending makes the next transition use the custom animation once; the flag
		// is then reset so later transitions use the default.
		if (!isAnimationPending) return super.onCreateAnimation(transit, enter, nextAnim);
		isAnimationPending = false;
		return CommentAnimationFactory.create(3, enter);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
		// Session tracking starts on each resume and is closed again in onStop.
		CommentSession.getInstance().start();
		if (Log.D) {
			Log.d(TAG, "-->" + CommentSession.getInstance().getSessionInfo());
		}
	}

	@Override
	public void onPause() {
		if (Log.D) {
			Log.d(TAG, "onPause");
		}
		super.onPause();
	}

	@Override
	public void onStop() {
		if (Log.D) {
			Log.d(TAG, "onStop");
		}
		CommentSession.getInstance().leave(thisActivity, CommentPhotoListFragment.class.getName());
		super.onStop();
	}

	@Override
	public void onDestroy() {
		if (Log.D) {
			Log.d(TAG, "onDestroy");
		}
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		if (Log.D) {
			Log.d(TAG, "onDetach");
		}

		super.onDetach();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key events are never consumed here.
		return false;
	}

	CommentListContentFragment.CommentActionListener contentListener;
	boolean fromProductDetail = false;

	/**
	 * One instance is reused for main-thread callers; the delayed path creates a new runnable on
	 * each call.
	 */
	Runnable addGridRunnable = new GridShowRunnable(this);
	/**
	 * Needs both activity and container, and builds only when gridView is null, so repeated calls
	 * do nothing until removeGridView nulls it.
	 */
	public final void addGridView(boolean mainThreadCaller){
		if (activity == null || gridContainer == null)
		{
			return;
		}

		if(gridView == null){
			Log.d(TAG, "memoryControl-->addGridView");
			// Clears the container, which also drops a loading spinner left by removeGridView.
			gridContainer.removeAllViews();
			gridView = new PullToRefreshLoadMoreGridView(activity);
			LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			param.leftMargin = DPIUtil.dip2px(6);
			param.rightMargin = DPIUtil.dip2px(6);
			param.topMargin = DPIUtil.dip2px(6);
			isFullWidth =false;
			if(gridView.getRefreshableView() != null){
				gridView.getRefreshableView().setHorizontalSpacing(DPIUtil.dip2px(6));
				gridView.getRefreshableView().setVerticalSpacing(DPIUtil.dip2px(6));
				gridView.getRefreshableView().setNumColumns(3);
				gridView.getRefreshableView().setSelector(com.weltetia.common.R.color.transparent);
				gridView.getRefreshableView().setVerticalFadingEdgeEnabled(false);
				gridView.getRefreshableView().setVerticalScrollBarEnabled(false);

			}
			gridContainer.addView(gridView, param);
			// The grid is added invisible; a runnable is then posted, at once for main-thread
			// callers or after 50 ms otherwise.
			gridView.setVisibility(View.INVISIBLE);

			if (mainThreadCaller) gridContainer.post(addGridRunnable); else gridContainer.postDelayed(new GridShowDelayedRunnable(this), 50);

			try
			{
				// removeGridView nulls this layout, so each new grid gets a fresh one; the
				// back-to-top bottom margin is 10dp when expandable and 30dp otherwise.
				if (backToTopLayout == null)
				{
					LinearLayout layout = new LinearLayout(activity);
					ImageView btn = new ImageView(activity);
					btn.setBackgroundResource(R.drawable.lib_pd_c_up_button);
					btn.setOnClickListener(new BackToTopClickListener(this));
					layout.setOrientation(LinearLayout.VERTICAL);
					layout.setGravity(Gravity.RIGHT);
					LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					if (isExpandable)
					{
						parm.setMargins(0, 0, DPIUtil.dip2px(12),
								DPIUtil.dip2px(10));
					}
					else
					{
						parm.setMargins(0, 0, DPIUtil.dip2px(12),
								DPIUtil.dip2px(30));
					}
					layout.addView(btn, parm);
					backToTopView = btn;
					expandingButton = new UniQaExpandingButton(thisActivity);
					LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(DPIUtil.dip2px(39),DPIUtil.dip2px(39));
					param1.setMargins(0,0,DPIUtil.dip2px(12),DPIUtil.dip2px(30));
					layout.addView(expandingButton,param1);
					expandingButton.setAutoPackUp(true);
					expandingButton.setOnClickListener(new ExpandingButtonClickListener(this));

					backToTopLayout = layout;
				}
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				// Added after the grid, so it is drawn above it in the RelativeLayout.
				gridContainer.addView(backToTopLayout, params);
				backToTopView.setVisibility(View.INVISIBLE);
				if (isExpandable)
				{
					expandingButton.setVisibility(View.VISIBLE);
				}
				else
				{
					expandingButton.setVisibility(View.GONE);
				}
				expandingButton.setAutoPackUp(true);
			}catch (Exception e){
				if (Log.E) {
					e.printStackTrace();
				}
			}

			gridView.setOnRefreshListener(new GridRefreshListener(this));
			gridView.setOnLoadMoreListener(new GridLoadMoreListener(this));
			gridView.setOnScrollListener(new GridScrollListener(this));
			gridView.setOnItemClickListener(new GridItemClickListener(this));
			//数据存在但状态已改变，重新加载
			if(commentPicList != null && commentPicList.size() > 0 && loadedState != CommentSwitchState.INSTANCE.isCurrentSkuChecked()) {
				loadData(false);
				return;
			}
			// With cached photos and an unchanged switch state, the grid is rebuilt from memory
			// without a request.
			if(commentPicList != null && commentPicList.size() > 0){
				adapter = new CommentPhotoGridAdapter(activity);
				refreshAdapterData();
				gridView.setAdapter(adapter);
				//恢复到刚进来的位置
				if(selectedPosition<commentPicList.size())
				{
					gridView.getRefreshableView().setSelection(selectedPosition);
				}
				// Uses the same end test as onCommentsResult; otherwise paging is re-enabled with
				// isRequesting cleared and the footer reset.
				if(currentPage > totalPageCount){
					hasMore = false;
					gridView.setLoadingMoreEnd();
				}else{
					hasMore = true;
					isRequesting = false;
					gridView.resetFooter();
				}
			} else {
				loadData(false);
			}
		}
	}

	public final void removeGridView(boolean showLoading) {
		if (activity == null || gridContainer == null || gridView == null) return;

		// A request is cancelled only when the presenter holds one and the flag is set.
		if (getPresenter().getRequest() != null && isRequesting) {
			getPresenter().cancelRequest();
			isRequesting = false;
		}
		if(expandingButton != null) expandingButton.expand(false);

		Log.d(TAG, "memoryControl-->removeGridView");
		gridContainer.removeAllViews();

		if (showLoading) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			// The spinner container is built once and reused on later calls.
			if (loadingContainer == null) {
				loadingContainer = new RelativeLayout(activity);
				loadingContainer.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				JDProgressBar progressBar = new JDProgressBar(activity);
				RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(DPIUtil.dip2px(34), DPIUtil.dip2px(34));
				params2.addRule(RelativeLayout.CENTER_IN_PARENT);
				loadingContainer.addView(progressBar, params2);
			}
			gridContainer.addView(loadingContainer, params);
		}
		// With gridView null, loadData, onCommentsLoaded and onCommentsResult all return early
		// until addGridView rebuilds it.
		gridView = null;
		backToTopLayout = null;
	}

	public final void loadData(boolean isLoadMode) {
		// Example: a refresh resets to page 1, resets the footer, scrolls to the top and requests
		// page 1. Load-more with hasMore false posts NoMoreDataRunnable instead, and isRequesting
		// is still left set.
		if (gridView == null || isRequesting) return;
		isRequesting = true;
		if (!isLoadMode) {
			pageNumber = 1;
			hasMore = true;
			gridView.resetFooter();
			gridView.getRefreshableView().setSelection(0);
		}
		if (isLoadMode && !hasMore) {
			activity.post(new NoMoreDataRunnable(this));
		} else {
			// Captured so addGridView can tell whether the switch state changed since this
			// request.
			loadedState = CommentSwitchState.INSTANCE.isCurrentSkuChecked();
			this.getPresenter().loadComments(isLoadMode, pageNumber );
		}
	}

	final View createErrorView() {
		try {
			// Both views share one emptyView instance, and each call rewrites its texts; any
			// failure returns a blank View instead.
			initEmptyView();
			//如果加载失败就设置网络请求信息
			tipImage.setImageResource(com.weltetia.common.R.drawable.y_03);
			tipTitle.setText("网络请求失败");
			tipSubtitle.setText("请检查您的网络");
			tipAction.setText("下拉刷新");
		} catch (Exception e) {
			if (Log.E) {
				e.printStackTrace();
			}
			return new View(activity);
		}
		return emptyView;
	}

	final View createEmptyView() {
		try {
			initEmptyView();
			//如果评价为空就设置界面请求相关信息
			tipImage.setImageResource(com.weltetia.common.R.drawable.y_04);
			tipTitle.setText("没有相应的评价");
			tipTitle.setTextColor(Color.parseColor("#bfbfbf"));
			tipTitle.getPaint().setFakeBoldText(true);
			tipSubtitle.setText("看看其他的～");
			tipAction.setText("");

		} catch (Exception e) {
			if (Log.E) {
				e.printStackTrace();
			}
			return new View(activity);
		}
		return emptyView;
	}

	private void initEmptyView(){
		// Inflated once on first use, with no parent, and the tip button is always hidden.
		if (emptyView == null) {
			//显示错误界面
			emptyView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.lib_pd_comment_nodata, null);
			errorLayout = (LinearLayout) emptyView.findViewById(R.id.evaluate_center_net_error);
			// Colour 0 is fully transparent.
			errorLayout.setBackgroundColor(0);
			tipImage = (ImageView) emptyView.findViewById(com.weltetia.common.R.id.jd_tip_image);
			tipTitle = (TextView) emptyView.findViewById(com.weltetia.common.R.id.jd_tip_tv1);
			tipSubtitle = (TextView) emptyView.findViewById(com.weltetia.common.R.id.jd_tip_tv2);
			tipAction = (TextView) emptyView.findViewById(com.weltetia.common.R.id.jd_tip_tv3);
			tipButton = (Button) emptyView.findViewById(com.weltetia.common.R.id.jd_tip_button);
			tipButton.setVisibility(View.INVISIBLE);

		}
	}

	CommentFragmentCallback callback;

	final void modifyLayoutParams(boolean fullScreen) {
		// The first layout params seen are cached and edited in place; gridView must be non-null
		// here.
		if (gridLayoutParams == null) {
			gridLayoutParams = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
		}
		if (fullScreen) {
			gridLayoutParams.topMargin = 0;
			gridLayoutParams.leftMargin = 0;
			gridLayoutParams.rightMargin = 0;
			isFullWidth = true;
		} else {
			gridLayoutParams.topMargin = DPIUtil.dip2px(6);
			gridLayoutParams.leftMargin = DPIUtil.dip2px(6);
			gridLayoutParams.rightMargin = DPIUtil.dip2px(6);
			isFullWidth = false;
		}
		Log.d(TAG, "modifyLayoutParams-->" + fullScreen);
		gridView.setLayoutParams(gridLayoutParams);
	}

	final void refreshAdapterData(){
		// Only non-empty lists are pushed, so an empty list leaves the adapter holding its
		// previous one.
		if(commentPicList != null && commentPicList.size() > 0){
			adapter.setPicList(commentPicList);
		}
		if(commentVideoList != null && commentVideoList.size() > 0){
			adapter.setVideoList(commentVideoList);
		}
	}

	public final void setContentListener(CommentListContentFragment.CommentActionListener contentListener) {
		this.contentListener = contentListener;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Results with other request codes are ignored, and only non-OK results go to super.
			if (requestCode == 101) {
				if (adapter == null || getActivity() == null || gridView == null || gridView.getRefreshableView() == null) return;

				// The photo list is taken from CommentPicCache and the page from the pagenumber
				// extra, default 1. The grid then scrolls to the top, towards the bottom or back
				// by 35dp, and the first-page flag is checked first.
				commentPicList = CommentPicCache.getInstance().getPicList();
				refreshAdapterData();
				Log.d(TAG, "onActivityResult-->mCommentPicList-->" + commentPicList.size());
				adapter.notifyDataSetChanged();

				if (data != null) {
					pageNumber = data.getIntExtra("pagenumber", 1);
					currentPage = pageNumber;
					boolean isFirstPageLeftHitted = data.getBooleanExtra("is_first_page_left", false);
					boolean isLastPageRightHitted = data.getBooleanExtra("is_last_page_right", false);
					if (isFirstPageLeftHitted) {
						Log.d(TAG, "onActivityResult-->firstPageLeft");
						if (Build.VERSION.SDK_INT > 11)
						{
							gridView.getRefreshableView().smoothScrollToPositionFromTop(0,0);
						}
						else
						{
							gridView.getRefreshableView().setSelection(0);
						}
					} else if (isLastPageRightHitted) {
						Log.d(TAG, "onActivityResult-->lastPageRight");
						gridView.getRefreshableView().tryToScrollToBottomSmoothly();
					} else {
						Log.d(TAG, "onActivityResult-->normal back");
						gridView.getRefreshableView().smoothScrollBy(-DPIUtil.dip2px(35), 0);
					}
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	//网络请求回来初始化状态的处理
	@Override
	public final void onLoadFinished(boolean isError) {
		// Results are not applied here but posted through the activity as runnables.
		activity.post(new LoadFinishedRunnable(this, isError));
	}

	@Override
	public final void onCommentsLoaded(boolean isError, CommentWithPhoto result) {
		// A result that arrives after removeGridView is dropped.
		if (gridView != null) {
			activity.post(new CommentsLoadedRunnable(this, isError, result));
		}
	}

	@Override
	public void showProgress() {

	}

	@Override
	public void hideProgress() {

	}

	public final void markAnimationPending() {
		isAnimationPending = true;
	}

	public final boolean getLoadedState() {
		return loadedState;
	}

	public final void setCallback(CommentFragmentCallback commentFragmentCallback) {
		this.callback = commentFragmentCallback;
	}
}
