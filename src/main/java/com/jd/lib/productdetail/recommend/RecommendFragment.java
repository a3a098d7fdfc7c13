/*
 * Shows the recommendation tab. The arguments give the sku, shop and vender, loadIfNeeded asks
 * RecommendPresenter for recommendations once per sku, and the presenter answers through the
 * RecommendCallback methods, each of which posts a Runnable that changes the views. A request
 * needs a created view, a visible tab and a non-empty sku, and updateData resets the requested
 * flag only when the sku changes. dataList is shared by the fragment, its adapter and the span
 * lookup, and it outlives view recreation.
 */
package com.jd.lib.productdetail.recommend;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.recommend.callback.RecommendCallback;
import com.jd.lib.productdetail.recommend.entity.RecommendMultiItemEntity;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseFragment;
import com.weltetia.jdsdk.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * B方案（tab页）中的推荐页：同店/相似商品推荐列表。tab可见时才按商品请求推荐；
 * 空、断网时显示提示页，断网可重试。
 */
public class RecommendFragment extends MvpBaseFragment<RecommendPresenter, BaseNavigator> implements RecommendCallback {

    /**
     * Set at the start of onDestroy and never reset.
     */
    boolean destroyed;
    boolean reloading;
    RecyclerView recyclerView;
    PdInfoRecommendAdapter adapter;
    /**
     * One list instance serves the fragment's whole lifetime: each new adapter in onCreateView
     * wraps it, so data already loaded survives a view recreation.
     */
    final List<RecommendMultiItemEntity> dataList = new ArrayList<>();
    View progressView;
    View emptyLayout;
    ImageView emptyImageView;
    TextView emptyTitleView;
    TextView emptyMessageView;
    TextView emptyTipView;
    TextView reloadButton;
    String sku;
    String shopId;
    String venderId;
    private View rootView;
    private boolean tabVisible;
    /** 当前商品是否已请求过 */
    private boolean requested;

    @Override
    protected BasePresenter createPresenter() {
        return new RecommendPresenter();
    }

    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsUseBasePV(false);
        Bundle args = getArguments();
        if (args != null) {
            sku = args.getString("skuId");
            shopId = args.getString("shopId");
            venderId = args.getString("venderId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused when the view is created again; inflating with
        // a null parent means the XML root's layout params are not applied.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.lib_pd_recommend_page_fragment, null);
        }
        recyclerView = (RecyclerView) rootView.findViewById(R.id.lib_pd_recommend_page_recycler);
        progressView = rootView.findViewById(R.id.recommend_loadding);
        emptyLayout = rootView.findViewById(R.id.layout_net_error);
        emptyImageView = (ImageView) emptyLayout.findViewById(com.weltetia.common.R.id.jd_tip_image);
        emptyTitleView = (TextView) emptyLayout.findViewById(com.weltetia.common.R.id.jd_tip_tv1);
        emptyMessageView = (TextView) emptyLayout.findViewById(com.weltetia.common.R.id.jd_tip_tv2);
        emptyTipView = (TextView) emptyLayout.findViewById(com.weltetia.common.R.id.jd_tip_tv3);
        reloadButton = (TextView) emptyLayout.findViewById(com.weltetia.common.R.id.jd_tip_button);
        emptyLayout.setVisibility(View.GONE);
        // A new adapter is made on each view creation, but always over the same dataList.
        adapter = new PdInfoRecommendAdapter(dataList);
        RecommendGirdLayoutManager layoutManager = new RecommendGirdLayoutManager(getActivity(), 2);
        // The span lookup asks this fragment about each position, so with two spans the product
        // cards sit two to a row.
        layoutManager.setSpanSizeLookup(new RecommendSpanLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Earlier calls returned early because recyclerView was still null, so a tab that is
        // already visible loads here.
        if (tabVisible) {
            loadIfNeeded();
        }
        return rootView;
    }

    /**
     * 推荐tab是否可见；第一次可见时请求
     */
    public void setTabVisible(boolean visible) {
        tabVisible = visible;
        if (visible) {
            loadIfNeeded();
            // Data already loaded is shown again when the tab becomes visible, without a new
            // request.
            if (!dataList.isEmpty()) {
                post(new ShowListRunnable(this));
            }
        } else if (adapter != null) {
            adapter.sendExpo();
        }
    }

    /**
     * 商品变化：清空后在可见时重新请求
     */
    public void updateData(String sku, String shopId, String venderId) {
        // TextUtils.equals treats two nulls as equal, so a null-to-null update keeps both the data
        // and the requested flag.
        boolean changed = !TextUtils.equals(this.sku, sku);
        this.sku = sku;
        this.shopId = shopId;
        this.venderId = venderId;
        if (changed) {
            requested = false;
            dataList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        if (tabVisible) {
            loadIfNeeded();
        }
    }

    private void loadIfNeeded() {
        // All three checks must pass; recyclerView is null before onCreateView and after
        // onDestroy. If the sku is empty, requested stays false, so a later call can still load.
        if (!requested && recyclerView != null && !TextUtils.isEmpty(sku)) {
            // The flag is set before the call, so repeated visibility changes cannot send a second
            // request for the same sku.
            requested = true;
            adapter.setTrackParams(sku, "Productdetail_MainPage", "productDetail");
            getPresenter().loadRecommend(sku, shopId);
        }
    }

    /**
     * 断网重试而列表尚未创建时重新请求
     */
    final void reloadPage() {
        // Clearing the flag forces a new request for the same sku, which still has to pass the
        // view and sku checks in loadIfNeeded.
        requested = false;
        loadIfNeeded();
    }

    int spanSize(int position) {
        // Positions outside the list take the full row, so with an empty list every position gives
        // 2.
        if (position < 0 || position >= dataList.size()) {
            return 2;
        }
        // Product cards take one of two columns; headers and the footer take the row.
        return dataList.get(position).getItemType() == 3 ? 1 : 2;
    }

    @Override
    public void showProgress() {
        post(new ShowProgressRunnable(this));
    }

    @Override
    public void hideProgress() {
        post(new HideProgressRunnable(this));
    }

    @Override
    public void showEmpty() {
        post(new ShowEmptyRunnable(this));
    }

    @Override
    public void loadData() {
        if (NetUtils.isNetworkAvailable()) {
            post(new ShowEmptyRunnable(this));
        } else {
            post(new ShowNetworkErrorRunnable(this));
        }
    }

    @Override
    public void showList(List<RecommendMultiItemEntity> data) {
        post(new UpdateListRunnable(this, data));
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        // The presenter's loading is cancelled before super.onDestroy runs and before the view
        // fields are cleared.
        if (getPresenter() != null) {
            getPresenter().cancelLoading();
        }
        if (adapter != null) {
            adapter.sendExpo();
        }
        super.onDestroy();
        // A null recyclerView turns loadIfNeeded into a no-op until a new view is created.
        recyclerView = null;
        adapter = null;
    }

    /** 商品卡片占一列，其余占整行 */
    static final class RecommendSpanLookup extends GridLayoutManager.SpanSizeLookup {
        final RecommendFragment fragment;

        RecommendSpanLookup(RecommendFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getSpanSize(int position) {
            return fragment.spanSize(position);
        }
    }
}
