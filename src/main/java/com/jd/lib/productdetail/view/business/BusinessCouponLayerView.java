/*
 * Shows a coupon list as a full-size list inside a floating layer and acts as the display side of
 * CouponPresenter. The constructor builds the list and its adapter first, then creates the
 * presenter and registers this view with it. onDestoryView removes that registration. The
 * presenter delivers lists through bindData2LayerView, which keeps the list in mDataList and hands
 * it to the adapter. It marks one coupon as taken through refreshCurItemView, using an index into
 * that same list, and it also requests toasts and an authentication dialog. The host forwards its
 * pause and resume state to the list rows through onPause and onResume.
 */
package com.jd.lib.productdetail.view.business;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.base.view.CouponView;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.coupon.PDCouponCellEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.presenter.coupon.CouponPresenter;
import com.jd.lib.productdetail.presenter.adapter.BusinessCouponRcAdapter;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;

import java.util.List;

/**
 *  优惠券浮层view
 */
public class BusinessCouponLayerView extends FrameLayout implements CouponView {

    Context mContext;
    private RecyclerView mRecyclerView;
    private String mManageKey;
    private BusinessCouponRcAdapter mCouponRcAdapter;
    private CouponPresenter presenter;
    /**
     * Holds the last non-empty list passed to bindData2LayerView, and is null until then.
     * refreshCurItemView indexes into it, so its positions match the rows the adapter was given.
     */
    private List<PDCouponCellEntity> mDataList;
    /**B网关信息**/
    private WareBusinessData mWareBusinessData;
    /**mta信息**/
    PDMtaEntity mMtaInfo;

    /**
     * Created on the first showAuthDialog call and reused after that. mAuthenUrl is read when the
     * button is clicked, so the button opens the URL from the latest call.
     */
    JDDialog mJdAuthDialog;
    private String mAuthenUrl;

    /**
     * mWareBusinessData may be null. In that case mMtaInfo stays null, and every analytics call in
     * this class is skipped. initView runs before the presenter exists, so mCouponRcAdapter is
     * already set when the presenter can first call back.
     */
    public BusinessCouponLayerView(Context context, WareBusinessData mWareBusinessData, String mManageKey) {
        super(context);
        mContext = context;
        this.mWareBusinessData = mWareBusinessData;
        if(mWareBusinessData != null){
            mMtaInfo = mWareBusinessData.mtaInfo;
        }
        this.mManageKey = mManageKey;
        initView();
        presenter = new CouponPresenter(mContext, mManageKey);
        presenter.registerUI(this);
    }

    public void initView() {
        mRecyclerView = new RecyclerView(mContext);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.pd_white));
        mRecyclerView.setVerticalScrollBarEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 兼容B网关空指针问题
        String cateId = "";
        if(mWareBusinessData != null && mWareBusinessData.property != null){
            cateId = mWareBusinessData.property.getCategroyId(1);
        }
        mCouponRcAdapter = new BusinessCouponRcAdapter(mContext, mWareBusinessData, mManageKey, cateId);
        mRecyclerView.setAdapter(mCouponRcAdapter);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mRecyclerView, params);
    }

    public void onPause() {
        resumeOrPause(false);
    }

    /**
     * Only the child views currently attached to the RecyclerView are visited, not every adapter
     * item. Rows scrolled off screen are therefore not updated. Holders of any other type are
     * skipped.
     */
    private void resumeOrPause(boolean isResume) {
        if (mRecyclerView != null && mRecyclerView.getChildCount() > 0) {
            int childCount = mRecyclerView.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View itemView = mRecyclerView.getChildAt(index);
                if (itemView != null) {
                    RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(itemView);
                    if (holder instanceof BusinessCouponRcAdapter.ViewHolder) {
                        BusinessCouponRcAdapter.ViewHolder holder1 = (BusinessCouponRcAdapter.ViewHolder) holder;
                        holder1.setResumed(isResume);
                    }
                }
            }
        }
    }

    public void onResume() {
        resumeOrPause(true);
    }

    /**
     * The presenter is created in the constructor, so it is non-null here. This call is what
     * detaches the view from it.
     */
    public void onDestoryView() {
        presenter.unregisterUI(this);
    }

    public boolean isRetain() {
        return false;
    }

    /**
     * Returns true for a null or empty list, an out-of-range index, or a null element. For
     * example, with 3 items, index 3 or -1 gives true.
     */
    private boolean isNoData(final int index) {
        if (mDataList == null || mDataList.isEmpty() ||
                index < 0 || index >= mDataList.size() ||
                mDataList.get(index) == null) {
            return true;
        }
        return false;
    }

    /**
     * For a valid index, marks that coupon as no longer applicable and shows its taken icon. It
     * redraws the whole list and sends a success event with the coupon's batchId turned into a
     * string. An invalid index is ignored.
     */
    @Override
    public void refreshCurItemView(int index) {
        if (!isNoData(index)) {
            PDCouponCellEntity couponCellEntity = mDataList.get(index);
            if (couponCellEntity != null) {
                couponCellEntity.applicability = false;
                couponCellEntity.isSetTakenIcon = true;
                if (mCouponRcAdapter != null) {
                    mCouponRcAdapter.notifyDataSetChanged();
                }
                if (mMtaInfo != null) {
                    ProductDetailUtils.sendMta("Productdetail_CouponSuccess", mMtaInfo.skuId,
                            couponCellEntity.batchId + "", mMtaInfo.shopId, mMtaInfo.skuTag);
                }
            }
        }
    }

    @Override
    public void bindData2LayerView(List<PDCouponCellEntity> laterDataList) {
        if (laterDataList != null && !laterDataList.isEmpty()) {
            mDataList = laterDataList;
            if (mCouponRcAdapter != null) {
                mCouponRcAdapter.updateData(mDataList);
            }
        } else {
            setLayerDismiss();
        }
    }

    /**
     * Posts only while isShown() is true, so a layer that is not visible sends no dismiss event.
     * The event carries mManageKey.
     */
    private void setLayerDismiss() {
        if (isShown()) {
            EventBusHelper.getEventBus().post(new PDEvent("pd_ProductDetailActivity_dismiss_layer", "action_event_layer_coupon", mManageKey));
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Drops empty text here, then passes the message on with a duration byte of 1.
     */
    public void showToast(String showToast) {
        if(!TextUtils.isEmpty(showToast)) {
            showToast(showToast, (byte) 1);
        }
    }

    @Override
    public void showToast(String message, byte duration) {
        if (!TextUtils.isEmpty(message)) {
            ProductDetailUtils.showToast(mContext, duration, message);
        }
    }

    @Override
    public void showAuthDialog(String message, String authenUrl) {
        // The dialog is built once and reused. Later calls only replace its message and the URL
        // its button opens.
        mAuthenUrl = authenUrl;
        if (mJdAuthDialog == null) {
            mJdAuthDialog = JDDialogFactory.getInstance()
                    .createJdDialogWithStyle6(mContext, "", message,
                            mContext.getString(R.string.pd_cancel), mContext.getString(R.string.lib_pd_seckill_dialog_go_btn));
            mJdAuthDialog.setOnRightButtonClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMtaInfo != null) {
                        ProductDetailUtils.onClick("Productdetail_GotoAuthenticateFinancial", null, "com.jd.lib.productdetail.ProductDetailActivity", mMtaInfo.skuId, mMtaInfo.skuTag, mMtaInfo.shopId);
                    }
                    JumpUtils.jumpTo(mContext, null, mAuthenUrl);
                    mJdAuthDialog.dismiss();
                }
            });
        } else {
            mJdAuthDialog.setMessage(message);
        }
        // Showing the dialog and its analytics happen only when it is not already open, so
        // repeated calls while open only update the message.
        if (!mJdAuthDialog.isShowing()) {
            mJdAuthDialog.show();
            if (mMtaInfo != null) {
                ProductDetailUtils.sendMta("Productdetail_AuthenticationPopupFinancial", mMtaInfo.skuId, null, mMtaInfo);
            }
        }
    }
}
