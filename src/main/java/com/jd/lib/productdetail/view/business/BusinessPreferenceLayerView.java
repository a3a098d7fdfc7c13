/*
 * Shows a list that fills this FrameLayout, built through an adapter from the product and its
 * business data, and handles the callbacks declared by the implemented interface.
 * bindData2LayerView keeps a non-empty list and passes it to the adapter; a null or empty list
 * instead posts an event to close the layer if the view is shown. refreshCurItemView marks the
 * coupon entry at an index as taken, redraws the adapter and logs a click event. showAuthDialog
 * reuses one two-button dialog whose right button logs an event and opens a URL. The constructor
 * passes this view to the presenter's a method, and onDestoryView passes it to the presenter's b
 * method.
 */
package com.jd.lib.productdetail.view.business;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.base.a.f;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBasicInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WarePropertyInfo;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.e.a.h;
import com.jd.lib.productdetail.e.b.b;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.sdk.platform.lib.entity.product.SourceEntityInfo;

import java.util.List;

/**
 * 特权优惠信息浮层view
 */
public class BusinessPreferenceLayerView extends FrameLayout implements f {

    Context mContext;
    PDMtaEntity mMtaInfo; //MTA参数集合

    private ProductDetailEntity mProduct; //唯一数据核心
    private WareBusinessData mWareBusinessData; //商卡数据
    private WareBasicInfo mBasicInfo;
    private WarePropertyInfo mPropertyInfo;

    private List<Object> mDataList; //优惠信息列表（分组）

    private b presenter; //优惠券数据V&C

    private SourceEntityInfo mSource;
    private String mManageKey;
    JDDialog mJdAuthDialog;
    private String mAuthenUrl;
    private h mCouponRcAdapter;

    /**
     * product must not be null, since its business data is read at once. mMtaInfo, mBasicInfo and
     * mPropertyInfo are set only when that business data exists; otherwise they stay null and
     * every later MTA log in this class is skipped. initView runs before the presenter is created,
     * so the adapter already exists when the presenter receives this view.
     */
    public BusinessPreferenceLayerView(Context context, ProductDetailEntity product, String manageKey) {
        super(context);
        mContext = context;
        mProduct = product;
        mWareBusinessData = product.mWareBusinessData;
        if (null != mWareBusinessData) {
            mMtaInfo = mWareBusinessData.mtaInfo;
            mBasicInfo = mWareBusinessData.wareInfo;
            mPropertyInfo = mWareBusinessData.property;
        }
        mManageKey = manageKey;
        initView();
        presenter = new b(mContext, manageKey);
        presenter.a(this);
    }


    /**
     * The adapter is built from fields the constructor sets first, so calling this any earlier
     * would hand it null product data.
     */
    public void initView() {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.pd_white));
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mCouponRcAdapter = new h(mContext,mProduct,mWareBusinessData,mManageKey);
        recyclerView.setAdapter(mCouponRcAdapter);

        addView(recyclerView,new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

    }

    public void onDestoryView() {
        presenter.b(this);
    }

    /**
     * 是否没有数据
     */
    private boolean isNoData(int curIndex) {
        // True for a null or empty list, an index outside 0 to size-1, or a null entry. With 3
        // entries, index 3 or -1 returns true and index 2 returns false. mDataList stays null
        // until bindData2LayerView receives a non-empty list.
        if ((mDataList == null || mDataList.isEmpty()) || (curIndex < 0 || curIndex >= mDataList.size()) || mDataList.get(curIndex) == null) {
            return true;
        }

        return false;
    }

    public boolean isRetain() {
        return false;
    }

    @Override
    public void refreshCurItemView(int curIndex) {
        if (isNoData(curIndex)) {
            return;
        }
        Object cellEntry = mDataList.get(curIndex);

        // Entries of any other type are left unchanged, and no event is logged for them.
        if (cellEntry instanceof PDCouponCellEntity) {

            PDCouponCellEntity couponCellEntity = (PDCouponCellEntity) cellEntry;
            //领取成功后，点击事件不再支持
            couponCellEntity.applicability = false;
            //领取优惠成功后，按钮变已领取
            couponCellEntity.isSetTakenIcon = true;
            if (mCouponRcAdapter != null) {
                // notifyDataSetChanged redraws every row, not only the row at curIndex.
                mCouponRcAdapter.notifyDataSetChanged();
            }

            if (null != mMtaInfo) {
                ProductDetailUtils.onClick("Productdetail_CouponSuccess", String.valueOf(couponCellEntity.batchId),
                        "com.jd.lib.productdetail.ProductDetailActivity", mMtaInfo.skuId, mMtaInfo.skuTag, mMtaInfo.shopId);
            }
        }

    }

    @Override
    public void bindData2LayerView(List<Object> dataList) {

        // An empty list does not clear mDataList, so a list bound earlier is still what
        // refreshCurItemView indexes into.
        if (dataList == null || dataList.isEmpty()) {
            setLayerDismiss();
        } else {
            mDataList = dataList;

            if (mCouponRcAdapter != null ) {
                mCouponRcAdapter.a(dataList);
            }
        }
    }

    /***
     * 关闭浮层
     */
    private void setLayerDismiss() {
        // The close event is posted only while the view is visible; when it is hidden, an empty
        // list changes nothing.
        if (isShown()) {
            EventBusHelper.getEventBus().post(new PDEvent("pd_ProductDetailActivity_dismiss_layer",
                    "action_event_layer_preference", mManageKey));
        }
    }

    public void showProgress() {

    }

    public void hideProgress() {

    }

    @Override
    public void showToast(String toast) {
        if (!TextUtils.isEmpty(toast)) {
            // The one-argument form always passes toast type 1 to the two-argument form.
            showToast(toast, (byte) 1);
        }
    }

    @Override
    public void showToast(String toast, byte type) {
        if (!TextUtils.isEmpty(toast)) {
            ProductDetailUtils.showToast(mContext, type, toast);
        }
    }

    @Override
    public void showAuthDialog(String msg, final String authenUrl) {
        // The dialog and its button listener are built only on the first call; later calls only
        // replace the message and the URL the button opens.
        mAuthenUrl = authenUrl;
        if (mJdAuthDialog == null) {
            // The dialog is created with an empty title, so only the message and the two buttons
            // carry text.
            mJdAuthDialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(mContext, "",
                    msg, mContext.getString(R.string.pd_cancel),
                    mContext.getString(R.string.lib_pd_seckill_dialog_go_btn));

            mJdAuthDialog.setOnRightButtonClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMtaInfo != null) {
                        ProductDetailUtils.onClick("Productdetail_GotoAuthenticateFinancial", null,
                                "com.jd.lib.productdetail.ProductDetailActivity", mMtaInfo.skuId, mMtaInfo.skuTag,
                                mMtaInfo.shopId);
                    }
                    // Reads the field mAuthenUrl at click time rather than the captured parameter,
                    // so the button opens the URL from the most recent call.
                    com.jd.lib.productdetail.core.utils.JumpUtils.jump(mContext, null, mAuthenUrl);
                    mJdAuthDialog.dismiss();
                }
            });

        } else {
            mJdAuthDialog.setMessage(msg);
        }

        // The popup event is logged only when the dialog actually opens; a call while it is
        // already showing only updates the message and URL.
        if (!mJdAuthDialog.isShowing()) {
            mJdAuthDialog.show();

            if (mMtaInfo != null) {
                ProductDetailUtils.onClick("Productdetail_AuthenticationPopupFinancial", null,
                        "com.jd.lib.productdetail.ProductDetailActivity", mMtaInfo.skuId, mMtaInfo.skuTag, mMtaInfo.shopId);
            }
        }

    }
}
