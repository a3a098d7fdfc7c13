/*
 * Recommendation page shown inside a ScrollPageLayout. It is an MVP view for RecommendPresenter.
 * reload stores a keyword and source tag, and loading starts only when setUserVisible(true) is
 * called. Presenter callbacks (showProgress, showList, showEmpty) post runnables that change the
 * views, each checking the destroyed flag first. When the page is hidden, its rows are parked in
 * cachedList, and they are restored when it is shown again, so no second request is made. Exposure
 * tracking is flushed on hide and on stop. All list changes go through refreshList, which avoids
 * notifying the adapter during a layout pass.
 */
package com.jd.lib.productdetail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.views.scrollpage.PageRecyclerView;
import com.jd.lib.productdetail.core.views.scrollpage.ScrollPageLayout;
import com.jd.lib.productdetail.recommend.PdInfoRecommendAdapter;
import com.jd.lib.productdetail.recommend.RecommendGirdLayoutManager;
import com.jd.lib.productdetail.recommend.RecommendPresenter;
import com.jd.lib.productdetail.recommend.callback.RecommendCallback;
import com.jd.lib.productdetail.recommend.entity.RecommendChildEntity;
import com.jd.lib.productdetail.recommend.entity.RecommendMultiItemEntity;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseFragment;
import com.weltetia.common.ui.LottieLoadingView;
import com.weltetia.jdsdk.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class PdInfoRecommendFragment extends MvpBaseFragment<RecommendPresenter, BaseNavigator> implements ScrollPageLayout.IScrollFragment, RecommendCallback {
    PageRecyclerView recyclerView;
    /**
     * Backing list handed to the adapter. It is mutated in place, never replaced, so the adapter
     * keeps seeing the same list instance.
     */
    List<RecommendMultiItemEntity> dataList = new ArrayList<>();
    private PdInfoRecommendAdapter adapter;
    private RecommendGirdLayoutManager layoutManager;
    private ScrollPageLayout scrollPageLayout;
    /**
     * Holds the rows while the page is hidden, so showing it again can restore them without a new
     * request.
     */
    private List<RecommendMultiItemEntity> cachedList = new ArrayList<>();
    /**
     * Set in onDestroy. Every posted runnable checks it so late callbacks do not touch released
     * views.
     */
    boolean destroyed = false;
    /**
     * True while a presenter load is in flight. onDestroy and reload use it to decide whether
     * cancelLoading is needed.
     */
    boolean loadingRequested = false;
    /**
     * Whether the load for the current keyword has already been started. Cleared by reload so the
     * next show fetches again.
     */
    private boolean requested = false;
    View netErrorView;
    ImageView tipImage;
    TextView tipTitle;
    TextView tipSubtitle;
    TextView tipHint;
    Button retryButton;
    LottieLoadingView loadingView;
    private View rootView;
    String keyword;
    String sourceTag;
    private String extraParam;
    /**
     * setUserVisible ignores calls until the views exist.
     */
    private boolean viewCreated = false;
    private int pageIndex = 0;
    /**
     * Only updated by setUserVisible once the view is created. It gates the exposure work in
     * onStart and onStop.
     */
    private boolean visibleToUser = false;

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return new RecommendPresenter();
    }


    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }


    @Override
    public void showProgress() {
        post(new ShowProgressRunnable(this));
    }

    @Override
    public void hideProgress() {
        post(new HideProgressRunnable(this));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsUseBasePV(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept across view recreation, so the same hierarchy is returned
        // again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.lib_pd_recommend_page_fragment, null);
        }
        netErrorView = rootView.findViewById(R.id.layout_net_error);
        tipImage = netErrorView.findViewById(com.weltetia.common.R.id.jd_tip_image);
        tipTitle = netErrorView.findViewById(com.weltetia.common.R.id.jd_tip_tv1);
        tipSubtitle = netErrorView.findViewById(com.weltetia.common.R.id.jd_tip_tv2);
        tipHint = netErrorView.findViewById(com.weltetia.common.R.id.jd_tip_tv3);
        retryButton = netErrorView.findViewById(com.weltetia.common.R.id.jd_tip_button);
        loadingView = rootView.findViewById(R.id.recommend_loadding);
        // The presenter is attached before the list is set up. Callbacks that arrive early are
        // posted and then check for a null list.
        getPresenter().attachUI(this);
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.lib_pd_recommend_page_fragment, null);
        }
        recyclerView = rootView.findViewById(R.id.lib_pd_recommend_page_recycler);
        // Links the list to the scroll page layout given through setScrollPageLayout. onDestroy
        // unlinks it.
        recyclerView.setParentContainer(scrollPageLayout);
        adapter = new PdInfoRecommendAdapter(dataList);
        layoutManager = new RecommendGirdLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new RecommendSpanSizeLookup());
        // From here on, setUserVisible will act.
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records exposure data again for rows that are on screen when the page is visible. Any
        // exception, such as a stale index past the list end, is swallowed so onStart always
        // completes.
        try {
            if (visibleToUser && layoutManager != null && adapter != null && adapter.getData() != null && adapter.expoDataStore != null) {
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                if (first >= 0 && last >= 0) {
                    // Walks visible positions inclusively. For example, first 2 and last 5 check
                    // rows 2, 3, 4 and 5, and only child rows with a non-empty exposure value are
                    // stored.
                    for (int i = first; i <= last; i++) {
                        if (adapter.getData()
                                .get(i) instanceof RecommendChildEntity && dataList.get(i) instanceof RecommendChildEntity) {
                            RecommendChildEntity childEntity = (RecommendChildEntity) dataList.get(i);
                            if (!TextUtils.isEmpty(childEntity.exposureSourceValue)) {
                                adapter.expoDataStore.putExpoData(childEntity.exposureSourceValue);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Exposure is flushed only if the page is visible and the adapter still exists.
        if (!visibleToUser || adapter == null) {
            return;
        }
        adapter.sendExpo();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set first, so any runnable still queued becomes a no-op.
        destroyed = true;
        LottieLoadingView.freeLottieMemory(loadingView);
        // Cancels an unfinished recommend request so its result is not delivered.
        if (loadingRequested) {
            getPresenter().cancelLoading();
        }
        loadingRequested = false;
        requested = false;
        // The list is emptied and the adapter notified while the list and adapter still exist,
        // before the references are nulled below.
        dataList.clear();
        refreshList();
        if (recyclerView != null) {
            recyclerView.setParentContainer(null);
        }
        getPresenter().detachUI(this);
        recyclerView = null;
        adapter = null;
        layoutManager = null;
    }


    /**
     * Lays out a two-column grid. Items of type 3 take one span, so two fit per row, and every
     * other type takes both spans.
     */
    final class RecommendSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        public final int getSpanSize(int position) {
            // With no adapter or no rows, -1 is returned.
            if (adapter == null || dataList.size() <= 0) {
                return -1;
            }
            if (dataList.get(position).getItemType() == 3) {
                return 1;
            }
            return 2;
        }
    }

    @Override
    public final void loadData() {
        // With the network up, the empty state is shown. Without it, the retry screen is posted.
        if (NetUtils.isNetworkAvailable()) {
            showEmpty();
        } else {
            post(new NetErrorRunnable(this));
        }
    }

    @Override
    public final void showEmpty() {
        post(new EmptyRunnable(this));
    }

    @Override
    public final void showList(List<RecommendMultiItemEntity> data) {
        post(new SetListRunnable(this, data));
    }

    public final void reload(String keyword, String sourceTag, String extraParam) {
        // Clearing requested makes the next setUserVisible(true) start a fresh load for the new
        // keyword. This method itself sends no request.
        requested = false;
        if (loadingRequested) {
            getPresenter().cancelLoading();
            loadingRequested = false;
        }
        this.keyword = keyword;
        this.sourceTag = sourceTag;
        this.extraParam = extraParam;
        // Both lists are cleared so no rows from the old keyword survive, either on screen or
        // parked in the cache.
        cachedList.clear();
        dataList.clear();
        refreshList();
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }

    }

    public final void setUserVisible(boolean visibleToUser) {
        // Before the activity or views exist the call is dropped entirely, and visibleToUser keeps
        // its old value.
        if (thisActivity == null || !viewCreated) {
            return;
        }
        this.visibleToUser = visibleToUser;
        if (visibleToUser) {
            if (adapter != null) {
                adapter.setTrackParams(keyword, sourceTag, extraParam);
            }
            // An empty keyword shows the empty state without asking the presenter.
            if (TextUtils.isEmpty(keyword)) {
                showEmpty();
            } else if (!requested) {
                requested = true;
                loadingRequested = true;
                getPresenter().loadRecommend(keyword, sourceTag);
            } else {
                // Later shows restore the parked rows. For example, ten rows parked on hide become
                // ten rows here.
                dataList.addAll(cachedList);
                refreshList();
                recyclerView.setVisibility(View.VISIBLE);
            }

        } else {
            if (adapter != null) {
                adapter.sendExpo();
            }
            // On hide, pending exposures are sent, then the current rows move into cachedList and
            // the list is emptied. For example, ten rows leave the cache at 10 and the list at 0.
            cachedList.clear();
            cachedList.addAll(dataList);
            dataList.clear();
            refreshList();
        }
    }

    @Override
    public ScrollPageLayout.IScrollPage getScrollView() {
        return recyclerView;
    }

    @Override
    public void setScrollPageLayout(ScrollPageLayout layout) {
        scrollPageLayout = layout;
    }

    final void refreshList() {
        // Nothing to notify before onCreateView or after onDestroy.
        if (recyclerView == null) {
            return;
        }
        // Notifying during a layout pass makes RecyclerView throw, so in that case the notify is
        // deferred through the activity instead.
        if (!recyclerView.isComputingLayout()) {
            notifyDataChanged();
        } else if (thisActivity != null) {
            thisActivity.post(new NotifyRunnable(this));
        }
    }

    final void notifyDataChanged() {
        // Rechecked here because the deferred call may still land during a layout pass. In that
        // case it is skipped silently.
        if (recyclerView != null && adapter != null && !recyclerView.isComputingLayout()) {
            adapter.notifyDataSetChanged();
        }
    }

}
