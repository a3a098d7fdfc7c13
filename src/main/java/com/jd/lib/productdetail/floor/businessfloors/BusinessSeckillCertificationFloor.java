/*
 * Shows a tappable certification prompt whose title, description, text color and rounded
 * background come from idAuth in the template's mSkuBaseData. The floor is hidden when the
 * template, that data or idAuth is missing. showData also keeps mtaInfo and wareInfo, and initView
 * makes the background view the click target. A click sets mProduct.isRNCertify and sends a click
 * event when mtaInfo is present. A logged-in user then gets a broadcast registration and idAuth's
 * url opened, while a logged-out user inside a ProductDetailActivity gets a login run with a
 * SeckillCertRequestTask holding this floor.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.engine.entity.seckillcertify.PDSeckillCertifyEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBasicInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;

public class BusinessSeckillCertificationFloor extends PDBaseFloor implements View.OnClickListener {
    private PDMtaEntity mMtaEntity;
    private PDSeckillCertifyEntity mRNCertifyInfo;
    private TextView mSeckillCertifyDesc;
    private TextView mSeckillCertifyGo;
    private View mFloorBg;

    public BusinessSeckillCertificationFloor(Context context, PDFloorData floorData, String pin, ViewGroup parent) {
        super(context, floorData, pin, parent);
    }
    WareBasicInfo mBasicInfo;

    @Override
    public void showData(FloorTemplate template) {
        if (template != null) {
            WareBusinessData businessData = template.mSkuBaseData;
            if (businessData != null) {
                mRNCertifyInfo = businessData.idAuth;
                mMtaEntity = businessData.mtaInfo;
                mBasicInfo = businessData.wareInfo;

                if (mRNCertifyInfo != null) {
                    mSeckillCertifyDesc.setText(mRNCertifyInfo.title);
                    mSeckillCertifyGo.setText(mRNCertifyInfo.desc);

                    // The color is applied to both texts only when it is non-empty. Otherwise both
                    // keep their layout colors.
                    if (!TextUtils.isEmpty(mRNCertifyInfo.color)) {
                        mSeckillCertifyDesc.setTextColor(ProductDetailUtils.parseColor(mRNCertifyInfo.color));
                        mSeckillCertifyGo.setTextColor(ProductDetailUtils.parseColor(mRNCertifyInfo.color));
                    }

                    if (!TextUtils.isEmpty(mRNCertifyInfo.bgColor)) {
                        // Rounds the background with a 6 dp corner radius. An empty bgColor keeps
                        // the layout background.
                        GradientDrawable gradientDrawable = ProductDetailUtils.createRoundDrawable(ProductDetailUtils.dip2px(6.0F), mRNCertifyInfo.bgColor);
                        ViewCompat.setBackground(mFloorBg, gradientDrawable);
                    }
                } else {
                    hideFloor();
                }
            } else {
                hideFloor();
            }
        } else {
            hideFloor();
        }
    }

    @Override
    protected void onCreatedView() {
        this.mLayoutId = R.layout.lib_pd_seckill_certification;
    }

    @Override
    protected void initView() {
        mSeckillCertifyDesc = (TextView) findViewById(R.id.pd_certification_desc);
        mSeckillCertifyGo = (TextView) findViewById(R.id.pd_certification_go);
        mFloorBg = findViewById(R.id.pd_liv_certification_bg);
        mFloorBg.setOnClickListener(this);
    }

    /**
     * Wraps the sku id under "key" and sends it as a refresh event to the activity. It is
     * package-visible for callers outside this class.
     */
    final void requestNewProduct(String skuId) {
        Bundle bundle = new Bundle();
        bundle.putString("key", skuId);
        mDetailManager.sendEvent("pd_ProductDetailActivity", "pd_PDTopViewrefreshProduct", bundle);
    }

    @Override
    public void onDestroyView() {
        mSeckillCertifyDesc = null;
        mSeckillCertifyGo = null;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before the login check, so it is set even when no page opens afterwards.
        mProduct.isRNCertify = true;
        if (mMtaEntity != null) {
            ProductDetailUtils.onClick("Productdetail_Authentication", "", "com.jd.lib.productdetail.ProductDetailActivity",
                    mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
        }

        boolean hasLogin = LoginUserBase.hasLogin();
        if (hasLogin) {
            // The action is registered before the url opens, so the receiver is already in place
            // while that page is shown.
            registerBroadcastReceiver("com.weltetia.productActivity.ACTION_REAL_NAME_CERTIFICATION");
            if (mRNCertifyInfo != null) {
                JumpUtils.openUrl(mContext, null, mRNCertifyInfo.url);
            }
        } else {
            // A logged-out user whose context is not a ProductDetailActivity gets no login prompt,
            // and the click only sets the flag and sends the event.
            if (mContext instanceof ProductDetailActivity) {
                LoginUserHelper.getInstance().executeLoginRunnable((ProductDetailActivity) mContext, new SeckillCertRequestTask(this));
            }
        }

    }

}
