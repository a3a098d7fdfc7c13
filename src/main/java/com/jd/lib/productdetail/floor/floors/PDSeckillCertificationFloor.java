/*
 * Renders a one-line certification prompt whose texts and colors come from the floor template, and
 * makes the whole floor a tap target. showData must run before a tap, since onClick reads the url
 * from the entity it stores. A tap marks the product as certifying and logs the click. A logged-in
 * user gets a broadcast receiver registered and is sent to the entity's url, while others go
 * through the login helper with a runnable that holds this floor. requestNewProduct sends a
 * refresh event carrying a sku id to the activity.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.ProductDetailActivity;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.engine.entity.seckillcertify.PDSeckillCertifyEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.PDJumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.jdsdk.utils.DPIUtil;

public class PDSeckillCertificationFloor extends PDBaseFloor implements View.OnClickListener {

    private TextView mSeckillCertifyDesc;
    private TextView mSeckillCertifyGo;
    private PDSeckillCertifyEntity mRNCertifyInfo;

    public PDSeckillCertificationFloor(Context mContext, PDFloorData mData, String mFloorType, ViewGroup mParent) {
        super(mContext, mData, mFloorType, mParent);
    }

    @Override
    public void onDestroyView() {
        mSeckillCertifyDesc = null;
        mSeckillCertifyGo = null;
    }

    @Override
    protected int getFloorHeigt() {
        // The height is fixed at 33 dp, converted to pixels for the current screen density.
        return DPIUtil.dip2px(33);
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_seckill_certification;
    }

    @Override
    protected void initView() {
        mSeckillCertifyDesc = (TextView) findViewById(R.id.pd_certification_desc);
        mSeckillCertifyGo = (TextView) findViewById(R.id.pd_certification_go);
        mRootView.setOnClickListener(this);
    }

    @Override
    public void showData(FloorTemplate template) {
        // The template payload must be a PDSeckillCertifyEntity; it is kept in a field because
        // onClick reads its url.
        mRNCertifyInfo = (PDSeckillCertifyEntity) template.mData;
        mSeckillCertifyDesc.setText(mRNCertifyInfo.title);
        mSeckillCertifyGo.setText(mRNCertifyInfo.desc);
        // One server color applies to both texts, and the background changes only when bgColor is
        // given; otherwise the layout's own colors remain.
        if (!TextUtils.isEmpty(mRNCertifyInfo.color)) {
            mSeckillCertifyDesc.setTextColor(ProductDetailUtils.parseColor(mRNCertifyInfo.color));
            mSeckillCertifyGo.setTextColor(ProductDetailUtils.parseColor(mRNCertifyInfo.color));
        }
        if (!TextUtils.isEmpty(mRNCertifyInfo.bgColor)) {
            mRootView.setBackgroundColor(ProductDetailUtils.parseColor(mRNCertifyInfo.bgColor));
        }
    }

    /**
     * Asks the activity, through a named event sent by the detail manager, to reload the product
     * whose sku is placed in the bundle under "key".
     */
    final void requestNewProduct(String skuID) {
        Bundle bundle = new Bundle();
        bundle.putString("key", skuID);
        mDetailManager.sendEvent("pd_ProductDetailActivity", "pd_PDTopViewrefreshProduct", bundle);
    }

    @Override
    public void onClick(View v) {
        // The flag is set on every tap, before the login check decides which path follows.
        mProduct.isRNCertify = true;
        ProductDetailUtils.onClick("Productdetail_Authentication", "", "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
        if (LoginUserBase.hasLogin()) {
            // The receiver is registered before the jump, so it is already in place while the page
            // opened from the url is showing.
            registerBroadcastReceiver("com.weltetia.productActivity.ACTION_REAL_NAME_CERTIFICATION");
            PDJumpUtils.jump(mContext, null, mRNCertifyInfo.url);
        } else {
            // Without a login, the runnable holding this floor goes to the login helper; the cast
            // requires the context to be a ProductDetailActivity.
            LoginUserHelper.getInstance().executeLoginRunnable((ProductDetailActivity) mContext,
                    new SeckillCertifyLoginRunnable(PDSeckillCertificationFloor.this));
        }
    }

}
