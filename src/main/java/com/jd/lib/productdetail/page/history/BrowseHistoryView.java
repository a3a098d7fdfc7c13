/*
 * Shows the browse-history list and opens a product when a row is tapped. Loading is delegated to
 * HistoryController, which builds a paged loader over the list view each time show is called. The
 * view switches between list and error layout through showListView and showErrorLayout, and stores
 * an emptyShown flag for callers. A tap opens the tapped sku, sends two tracking events, and then
 * asks the product activity to close the history view.
 */
package com.jd.lib.productdetail.page.history;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.base.BaseView;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.ProductHistroyItem;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.navigation.ProductDetailNavigator;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

public final class BrowseHistoryView extends BaseView
        implements AdapterView.OnItemClickListener {

    private HistoryController controller;

    private boolean emptyShown = false;

    private ListView listView;
    private LinearLayout errorLayout;

    //顶级商品数据
    private ProductDetailEntity detail;

    public BrowseHistoryView(BaseActivity activity, View root, ProductDetailEntity detail) {
        super(activity, root);

        controller = new HistoryController(activity);
        // The controller keeps this reference and hands it to each loader it creates in show.
        controller.setListView(listView);

        this.detail = detail;
    }

    @Override
    protected final void initView() {
        listView = (ListView) rootView.findViewById(R.id.listView_1);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.history_error_layout);

        // The error layout starts hidden, so the list is visible until showErrorLayout is called.
        errorLayout.setVisibility(View.GONE);

        listView.setFooterDividersEnabled(false);
        listView.setOnItemClickListener(this);
    }

    @Override
    public final void destroy() {
        super.destroy();

        // 释放控制器
        controller.release();
        // Cleared so the null checks in showErrorLayout and showListView skip the list after
        // destroy.
        listView = null;
    }

    @Override
    public final void show() {
        controller.show();
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
        SourceEntity sourceEntity;
        // When the adapter returns null for this position, no navigation or tracking happens, but
        // the history view still closes.
        ProductHistroyItem pi = (ProductHistroyItem) parent.getAdapter().getItem(position);
        // Tracking uses a 1-based position: tapping the first row sends "skuId_1".
        int skuPostion = position + 1;

        // 跳转到商品详情
        if (pi != null) {
            sourceEntity = new SourceEntity("history", null);
            // skuId must parse as a long; this parse sits outside the try block below.
            ProductDetailNavigator.startFromSkuId(activity, Long.valueOf(Long.parseLong(pi.skuId)), pi.name, sourceEntity);

            // A tracking failure is only logged in debug builds, so tracking, closing and
            // navigation still go ahead.
            try {
                // 打点 History_Productid
                JDMtaUtils.sendCommonData(activity, "History_Productid", pi.skuId, "", activity, "", ProductDetailActivity.class, pi.skuId);
            } catch (Exception e) {
                if (Log.D) Log.d("exception", e.getMessage());
            }

            // 足迹点击
            ProductDetailUtils.onClick("Productdetail_Browse", pi.skuId + "_" + skuPostion, ProductDetailActivity.CLASS_NAME, detail.skuId, detail.getSkuTag(), detail.getShopId());

        }
        ((ProductDetailActivity) activity).closeHistoryView();
    }

    /**
     * This class only stores the flag and never reads it itself.
     */
    public final boolean isEmptyShown() {
        return emptyShown;
    }

    public final void setEmptyShown(boolean emptyShown) {
        this.emptyShown = emptyShown;
    }

    public final void showErrorLayout() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
        }
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
    }

    public final void showListView() {
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

}
