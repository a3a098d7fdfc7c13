/*
 * Shows a shop's logo and name and opens the shop when its row is tapped. showData keeps a
 * PaasBusinessShopEntity and fills the icon and name from shopBasic. The click handler, registered
 * in initView, reports a click event and hands the shop id, the product's vender id and the shop
 * URL to the shop click listener from PDOpenConfig. The entity set by showData is shared with
 * onClick, so a tap relies on showData having run first.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.paasentitiy.PaasBusinessShopEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.ShopEntity;
import com.weltetia.sdk.lib.compact.CompactBaseActivity;
import com.weltetia.sdk.lib.prductdetail.PDOpenConfig;

/**
 * 门店
 */

public class BusinessShopFloor extends PDBaseFloor implements View.OnClickListener {
   /**
    * Set by showData and read again on click for shopCore.shopId and shopBasic.shopUrl.
    */
   private PaasBusinessShopEntity mEntity;
    private RelativeLayout mShopLayout;
    private SimpleDraweeView mShopIcon;
    private TextView mShopName;


    public BusinessShopFloor(Context context, PDFloorData floorData, String inPageId, ViewGroup parent) {
        super(context, floorData, inPageId, parent);
    }

    @Override
    protected void onDestroyView() {
        mShopLayout = null;
        mShopIcon = null;
        mShopName = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_paas_shop_layout;
    }

    @Override
    protected void initView() {
        mShopLayout = (RelativeLayout) findViewById(R.id.shop_layout);
        mShopIcon = (SimpleDraweeView) findViewById(R.id.shop_icon);
        mShopName = (TextView) findViewById(R.id.shop_name);
        // The floor itself is the listener, and onClick filters by view id.
        mShopLayout.setOnClickListener(this);
    }

    @Override
    public void showData( FloorTemplate floorTemplate) {
        if (floorTemplate!=null&&floorTemplate.mData instanceof PaasBusinessShopEntity){
            mEntity = (PaasBusinessShopEntity) floorTemplate.mData;
            showShopInfo();
        }
    }

    private void showShopInfo(){
        JDImageUtils.displayImage(mEntity.shopBasic.shopLog,mShopIcon);
        mShopName.setText(mEntity.shopBasic.shopName);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shop_layout){
            ProductDetailUtils.onClick("Productdetail_Shop1","商详-店铺入口1","","");
            // The vender id comes from the product's common item data, not from the shop entity.
            gotoShop(mEntity.shopCore.shopId, mProduct.mWareBusinessData.viewCommonItemCommonCore.venderId, mEntity.shopBasic.shopUrl);
        }
    }
    private void gotoShop(String shopId, String venderId, String shopGoUrl) {
        // Navigation happens only if a listener is registered and the context is a
        // CompactBaseActivity. Otherwise the click is still reported, but nothing opens.
        PDOpenConfig.OnShopClickListener shopClick = PDOpenConfig.getOpenApiEngine().getOnShopClickListener();
        if (shopClick != null) {
            ShopEntity shopEntity = new ShopEntity();
            shopEntity.shopGoUrl = shopGoUrl;
            shopEntity.shopId = shopId;
            shopEntity.venderId = venderId;            // 进店不传venderNo
            if (mContext instanceof CompactBaseActivity) {
                shopClick.onShopClick((CompactBaseActivity) mContext,shopEntity);
            }
        }
    }
}
