/*
 * Shows a prompt to open PLUS membership, made of an icon, a text and an optional button. showData
 * casts the template data to PDOpenPlusEntity, binds it, and hands a runnable carrying the entity
 * status to runOnAttachToWindow. A tap from a logged-out user starts a login runnable instead of
 * jumping. A logged-in tap is recorded and, when a link is stored, registers two broadcast
 * receivers and then opens the link. requestNewProduct asks the activity to refresh the product,
 * passing the sku in a Bundle.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.engine.entity.plusmember.PDOpenPlusEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.PDJumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 开通PLUS会员
 */
public class PDOpenPlusMemberFloor extends PDBaseFloor implements View.OnClickListener {

    private TextView mContentView;
    private SimpleDraweeView mPlusIcon;
    private LinearLayout mOpenPlusGoLayout;
    private TextView mOpenPlusGoText;
    /**
     * Set on each bind from plusBuyButtonLink and read by onClick; an empty value makes a
     * logged-in tap only record the click.
     */
    private String jumpUrl;
    private JDDisplayImageOptions options;

    public PDOpenPlusMemberFloor(Context context, PDFloorData pdFloorData,String manageKey, ViewGroup parent) {
        super(context, pdFloorData, manageKey,parent);
    }

    protected void initView() {
        mContentView = (TextView) findViewById(R.id.pd_open_plus_member_content);
        mPlusIcon = (SimpleDraweeView) findViewById(R.id.pd_plus_member_icon);
        mOpenPlusGoLayout = (LinearLayout) findViewById(R.id.pd_open_plus_member_go_layout);
        mOpenPlusGoText = (TextView) findViewById(R.id.pd_open_plus_member_go);
        options = JDDisplayImageOptions.createSimple();
        options.resetViewBeforeLoading(false);
        mRootView.setOnClickListener(this);
    }

    protected int getFloorHeigt() {
        // Fixed floor height of 34 dp converted to pixels.
        return DPIUtil.dip2px(34);
    }

    public void bindData2View(PDOpenPlusEntity entity){
        // An empty icon value leaves whatever image the view already shows.
        if(!TextUtils.isEmpty(entity.plusBuyIcon)){
            String getPath = UnIconConfigHelper.getPath4DraweeView(entity.plusBuyIcon);
            JDImageUtils.displayImage(getPath, mPlusIcon, options);
        }
        jumpUrl = entity.plusBuyButtonLink;
        // The button is hidden first, so rebinding with no button text hides a button left over
        // from an earlier bind.
        mOpenPlusGoLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(entity.plusBuyButton)) {
            mOpenPlusGoLayout.setVisibility(View.VISIBLE);
            mOpenPlusGoText.setText(entity.plusBuyButton);
        }
        mContentView.setText(entity.plusBuyText);
    }

    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_open_plus_member;
    }

    protected void onDestroyView() {
        mContentView = null;
        mPlusIcon = null;
        mOpenPlusGoLayout = null;
        mOpenPlusGoText = null;

    }

    protected int getBackGroundColor() {
        return getResources().getColor(R.color.pd_color_fffcd7);
    }

    @Override
    public void showData(FloorTemplate template) {
        // template.mData must be a PDOpenPlusEntity, or the cast throws; a null entity fails in
        // bindData2View.
        PDOpenPlusEntity openPlusEntity = (PDOpenPlusEntity) template.mData;
        bindData2View(openPlusEntity);

        // The status is turned into text for the runnable, for example 1 becomes "1".
        String showStatus = String.valueOf(openPlusEntity.status);
        runOnAttachToWindow(new OpenPlusAttachRunnable(this,showStatus));
    }

    final void requestNewProduct(String skuId) {
        final String key = "key";
        Bundle bundle = new Bundle();
        bundle.putString(key,skuId);
         // The sku travels in the Bundle under the name "key".
         mDetailManager.sendEvent("pd_ProductDetailActivity",
                 "pd_PDTopViewrefreshProduct", bundle);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only logged-in users get past this check; logged-out users go through the login runnable
        // and the method returns without jumping.
        if(LoginUserBase.hasLogin()){
            ProductDetailUtils.onClick("Productdetail_PlusGuide", "1", "com.jd.lib.productdetail.ProductDetailActivity",
                    mProduct.skuId,mProduct.getSkuTag(),mProduct.getShopId());
        } else {
            LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) mContext,new OpenPlusLoginRunnable(this));
            return;
        }
        if(!TextUtils.isEmpty(jumpUrl)){
            // Both receivers are registered before the jump, and only when there is a link to
            // open.
            registerBroadcastReceiver("com.weltetia.productActivity.ACTION_OPEN_PLUS_LINKIST_MEMBER");
            registerBroadcastReceiver("com.weltetia.cashierAction.payResult");
            PDJumpUtils.jump(mContext,null,jumpUrl);
        }
    }


}
