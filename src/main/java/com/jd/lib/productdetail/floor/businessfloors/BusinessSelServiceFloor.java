/*
 * Runs a service floor on top of BusinessServiceIconListBaseFloor. showData takes a
 * WareBusinessServiceIconInfoEntity from template.mData, keeps mtaInfo and the trustworthy entity,
 * and merges the select data. It then fills a header image, a joined line of trust texts and an
 * optional littleSkin row. The whole root is clickable: a click runs the base handler, then sends
 * an exposure event and a click event when mtaInfo is present. showLayerBService builds a dialog
 * view listing mFinalIconList in a RecyclerView, and once that adapter exists, showData pushes
 * fresh lists into it.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessServiceIconEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessServiceIconInfoEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessServiceIconTrustEntity;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.holder.ItemHeaderDecoration;
import com.jd.lib.productdetail.presenter.adapter.BusinessRcServiceIconAdapterB;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

public class BusinessSelServiceFloor extends BusinessServiceIconListBaseFloor implements View.OnClickListener {
    private SimpleDraweeView icon_trust_title;
    private TextView tv_trustworthy;
    private LinearLayout ll_littleSkin;
    private TextView tv_littleSkin_title;
    private TextView tv_littleSkin_tip;
    private View mLayerView;
    private WareBusinessServiceIconEntity mLittleSkin;
    private TextView mTrustWorthyContent;
    private ImageView mTrustWorthyImage;
    private RelativeLayout mTrustWorthyLayout;

    public BusinessSelServiceFloor(Context context, PDFloorData floorData, String pin, ViewGroup parent) {
        super(context, floorData, pin, parent);
    }

    @Override
    protected void initView() {
        // The whole floor, not a single child, takes clicks, so onClick below fires for any tap.
        mRootView.setOnClickListener(this);

        icon_trust_title = (SimpleDraweeView) findViewById(R.id.icon_trust_title);
        tv_trustworthy = (TextView) findViewById(R.id.tv_trustworthy);
        ll_littleSkin = (LinearLayout) findViewById(R.id.ll_littleSkin);
        tv_littleSkin_title = (TextView) findViewById(R.id.tv_littleSkin_title);
        tv_littleSkin_tip = (TextView) findViewById(R.id.tv_littleSkin_tip);
    }

    /**
     * Joins the non-empty texts of iconListOne with the entity's separator, adding the separator
     * only between kept texts. For example "A", "", "B" with "|" gives "A|B". A null entity or an
     * empty list leaves the text unchanged.
     */
    private void showTrustworthy() {
        if (mTrustworthyEntity != null) {
            List<WareBusinessServiceIconEntity> businessServiceIconEntities = mTrustworthyEntity.iconListOne;
            if (businessServiceIconEntities != null && businessServiceIconEntities.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (WareBusinessServiceIconEntity serviceIconEntity:businessServiceIconEntities) {
                    if (!TextUtils.isEmpty(serviceIconEntity.text)) {
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append(mTrustworthyEntity.separator);
                        }
                        stringBuilder.append(serviceIconEntity.text);
                    }
                }
                tv_trustworthy.setText(stringBuilder);
            }
        }
    }

    private void showLittleSkin() {
        // Called only from showData after pdServiceIconInfoEntity has been assigned, so it is
        // non-null here.
        WareBusinessServiceIconEntity littleSkin = pdServiceIconInfoEntity.littleSkin;
        // The row is shown only when both the text and the tip are non-empty.
        if (littleSkin == null || TextUtils.isEmpty(littleSkin.text) || TextUtils.isEmpty(littleSkin.tip)) {
            ll_littleSkin.setVisibility(View.GONE);
        } else {
            tv_littleSkin_title.setText(littleSkin.text);
            tv_littleSkin_tip.setText(littleSkin.tip);
            ll_littleSkin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onDestroyView() {

    }

    private StringBuilder servIconName;
    private RecyclerView mServiceListView;
    private TextView titleText;
    private BusinessRcServiceIconAdapterB mAdapterB;
    @Override
    protected View showLayerBService() {
        View dialogView = ImageUtil.inflate(mContext, R.layout.lib_pd_service_layer_b, null);
        titleText = (TextView) dialogView.findViewById(R.id.tv_title_service);
        if (pdServiceIconInfoEntity != null && pdServiceIconInfoEntity.selectInfo != null && !TextUtils.isEmpty(pdServiceIconInfoEntity.selectInfo.inTitle)) {
            titleText.setText(pdServiceIconInfoEntity.selectInfo.inTitle);
        } else {
            // With no selectInfo or an empty inTitle, the title falls back to a string resource.
            titleText.setText(mContext.getString(R.string.lib_pd_selection));
        }
        mServiceListView = (RecyclerView) dialogView.findViewById(R.id.lib_pd_services_list);
        ImageView btnDismiss = (ImageView) dialogView.findViewById(R.id.lib_pd_dialog_cancel);
        btnDismiss.setOnClickListener(new ServiceLayerDismissClickListener(this));

        mServiceListView.setLayoutManager(new LinearLayoutManager(mContext));
        mServiceListView.setVerticalScrollBarEnabled(false);

        // mAdapterB always points to the newest adapter, and that is the one showData updates on
        // later data.
        mAdapterB = new BusinessRcServiceIconAdapterB(mContext);
        mServiceListView.setAdapter(mAdapterB);
        mAdapterB.setOnTitleClickListener(titleClickListener);
        mAdapterB.setIconList(pdServiceIconInfoEntity.mFinalIconList);

        return dialogView;
    }

    @Override
    protected void showIconList() {

    }

    private ItemHeaderDecoration mItemHeaderDecoration;
    /**
     * Created once with the floor and shared by every adapter that showLayerBService builds.
     */
    private BusinessRcServiceIconAdapterB.ItemClickListenerB titleClickListener = new ServiceIconAdapterListener(this);


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The exposure event carries the trust type, or null when there is no trust entity. Both
        // events are skipped when mMtaInfo is null.
        if (mMtaInfo != null) {
            String values = null;
            if (mTrustworthyEntity != null) {
                values = mTrustworthyEntity.getType();
            }
            ProductDetailUtils.sendExposureData("Productdetail_PurchaseAtEaseExpo", mMtaInfo.skuId, values, mMtaInfo);
        }

        if (mMtaInfo!=null){
            ProductDetailUtils.onClick("Productdetail_ServiceFloor",null,"com.jd.lib.productdetail.ProductDetailActivity", mMtaInfo.skuId, mMtaInfo.skuTag, mMtaInfo.shopId);
        }
    }

    @Override
    protected void onCreatedView() {
        this.mLayoutId = R.layout.lib_pd_floor_sel_service;
    }

    PDMtaEntity mMtaInfo;
    WareBusinessServiceIconTrustEntity mTrustworthyEntity;
    private int warningSize = 0;
    @Override
    public void showData(FloorTemplate template) {
        if (template != null) {
            Object obj = template.mData;
            if (obj instanceof WareBusinessServiceIconInfoEntity) {
                pdServiceIconInfoEntity = (WareBusinessServiceIconInfoEntity) obj;
                WareBusinessData mBaseData = template.mSkuBaseData;
                if (mBaseData != null) {
                    mMtaInfo = mBaseData.mtaInfo;
                }

                mTrustworthyEntity = pdServiceIconInfoEntity.trustworthy;
                if (mTrustworthyEntity == null) {
                    hideFloor();
                }

                // Runs before mFinalIconList is handed to the adapter, so the list given here is
                // the merged one.
                pdServiceIconInfoEntity.mergerSelectData();
                // The adapter exists only after showLayerBService has run. Before that, the list
                // is supplied when the dialog is built.
                if (mAdapterB != null) {
                    mAdapterB.setIconList(pdServiceIconInfoEntity.mFinalIconList);
                }
                if (pdServiceIconInfoEntity.selectInfo != null && !TextUtils.isEmpty(pdServiceIconInfoEntity.selectInfo.imgUrl)) {
                    // The header image loads only when the select info has a non-empty url.
                    // Otherwise the view keeps its previous image.
                    JDImageUtils.displayImage(pdServiceIconInfoEntity.selectInfo.imgUrl, icon_trust_title, null, false);
                }

                showTrustworthy();
                showLittleSkin();
            } else {
                hideFloor();
            }
        } else {
            hideFloor();
        }
    }
}
