/*
 * Shows a coupon-list layer as a full-size RecyclerView whose BusinessCouponRcAdapter is built
 * from the product's business data, management key and level-1 category id. The constructor builds
 * the list first, then creates a CouponPresenter with the same management key and registers this
 * view with it; onDestoryView undoes that registration. Coupon data arrives through
 * bindData2LayerView, which also keeps the list so later per-position updates can find the right
 * coupon. Empty data instead asks the hosting page, over the event bus, to close the layer.
 */
package com.jd.lib.productdetail.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.event.LayerDismissEvent;
import com.jd.lib.productdetail.core.base.layer.LayerView;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;
import com.jd.lib.productdetail.core.utils.DetailKeyManager;
import com.jd.lib.productdetail.core.utils.DetailStatUtils;
import com.jd.lib.productdetail.core.utils.UrlNavigator;
import com.jd.lib.productdetail.presenter.adapter.BusinessCouponRcAdapter;
import com.jd.lib.productdetail.presenter.coupon.CouponPresenter;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;

import java.util.List;

/**
 * 领券浮层UI
 */
public class PDCouponLayerView extends FrameLayout implements LayerView {

    Context mContext;
    JDDialog mJdAuthDialog;
    /**
     * URL opened by the auth dialog's right button. It is kept in a field so the listener, which
     * is created only once, opens the URL from the latest showAuthDialog call.
     */
    private String mAuthenUrl;
    ProductDetailEntity mProduct;
    private BusinessCouponRcAdapter mCouponRcAdapter;
    /**
     * Last non-empty list given to bindData2LayerView, which also passes it to the adapter;
     * refreshCurItemView reads coupons from it by position.
     */
    private List<PDCouponCellEntity> mDataList;

    private CouponPresenter presenter;

    public PDCouponLayerView(Context context, ProductDetailEntity product) {
        super(context);
        this.mContext = context;
        mProduct = product;
        // initView needs only mProduct, so the adapter is in place before registerUI hands this
        // view to the presenter.
        initView();
        presenter = new CouponPresenter(mContext, mProduct.mManageKey);
        presenter.registerUI(this);
    }

    public void initView() {
        RecyclerView rv = new RecyclerView(mContext);
        rv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.pd_white));
        rv.setVerticalScrollBarEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        mCouponRcAdapter = new BusinessCouponRcAdapter(mContext, mProduct.mWareBusinessData, mProduct.mManageKey, mProduct.getCategroyId(1));
        rv.setAdapter(mCouponRcAdapter);
        addView(rv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Undoes the constructor's registerUI call; call it when the layer is destroyed.
     */
    public void onDestoryView() {
        presenter.unregisterUI(this);
    }

    /**
     * Returns true when there is no coupon at position: the list is null or empty, the position is
     * outside 0..size-1, or the entry is null. For a list of 3, positions 0 to 2 pass, while -1
     * and 3 return true.
     */
    private boolean isNoData(int position) {
        boolean result = false;
        if (mDataList == null || mDataList.isEmpty() || position < 0 || position >= mDataList.size() || mDataList.get(position) == null) {
            result = true;
        }
        return result;
    }

    @Override
    public void refreshCurItemView(int position) {
        if (!isNoData(position)) {
            PDCouponCellEntity coupon = mDataList.get(position);
            if (coupon != null) {
                coupon.applicability = false;
                coupon.isSetTakenIcon = true;
                if (mCouponRcAdapter != null) {
                    mCouponRcAdapter.notifyDataSetChanged();
                }
                DetailStatUtils.sendExposureData("Productdetail_CouponSuccess", mProduct.skuId, String.valueOf(coupon.batchId), mProduct);
            }

        }
    }

    @Override
    public void bindData2LayerView(List<PDCouponCellEntity> data) {
        if (data == null || data.isEmpty()) {
            setLayerDismiss();
        } else {
            mDataList = data;
            if (mCouponRcAdapter != null) {
                mCouponRcAdapter.updateData(data);
            }
        }
    }

    private void setLayerDismiss() {
        // The dismiss event is posted only while this view is shown, so an empty result for a
        // hidden layer closes nothing. The event carries the product's management key along with
        // the layer action name.
        if (isShown()) {
            DetailKeyManager.getEventBus().post(new LayerDismissEvent("pd_ProductDetailActivity_dismiss_layer",
                    "action_event_layer_coupon",
                    mProduct.mManageKey));
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            // Messages sent without an explicit icon use icon id 1; empty messages show nothing.
            showToast(message, (byte) 1);
        }
    }

    @Override
    public void showToast(String message, byte iconId) {
        if (!TextUtils.isEmpty(message)) {
            DetailStatUtils.showToastWithIcon(mContext, iconId, message);
        }
    }

    public boolean isRetain() {
        return false;
    }

    @Override
    public void showAuthDialog(String message, final String authenUrl) {
        // The dialog is built once and reused. Later calls only replace its message and the URL
        // its button opens.
        mAuthenUrl = authenUrl;
        if (mJdAuthDialog == null) {
            mJdAuthDialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(mContext, "", message,
                    mContext.getString(R.string.pd_cancel),
                    mContext.getString(R.string.lib_pd_seckill_dialog_go_btn));
            mJdAuthDialog.setOnRightButtonClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DetailStatUtils.onClick("Productdetail_GotoAuthenticateFinancial", null,
                            "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
                    UrlNavigator.openUrl(mContext, null, mAuthenUrl);
                    mJdAuthDialog.dismiss();
                }
            });
        } else {
            mJdAuthDialog.setMessage(message);
        }
        // show() and the exposure report run only when the dialog is not already visible. A repeat
        // call while it is open just swaps the message and URL, with no second report.
        if (!mJdAuthDialog.isShowing()) {
            mJdAuthDialog.show();
            DetailStatUtils.sendExposureData("Productdetail_AuthenticationPopupFinancial", mProduct.skuId, null, mProduct);
        }
    }
}
