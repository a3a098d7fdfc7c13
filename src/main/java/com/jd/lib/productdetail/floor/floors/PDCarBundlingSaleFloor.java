/*
 * Shows the car bundle choice for a product: a name, a price-and-count line and an icon, taken
 * from mProduct.mCarShopEntity rather than from the template. Tapping the floor, after login,
 * opens a web page whose URL buildCarShopUrl assembles from the entity's link, the purchase
 * number, the bundle order id and the location. A bus event carrying JSON updates the shared
 * entity in place, rebinds the views and tells the product page to update its add-to-cart button.
 * Once bound, carShopEntity and mProduct.mCarShopEntity refer to the same object.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.entitys.caro2o.PDCarShopEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.lbs.LocManagerNew;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.lib.compact.CompactBaseActivity;
import com.weltetia.sdk.oklog.OKLog;

/**
 * 汽车捆绑销售楼层
 */

public class PDCarBundlingSaleFloor extends PDBaseFloor implements View.OnClickListener {
    private final String intentAction = "com.weltetia.productActivity.ACTION_CAR_BUNDLINGSALE_INFO";
    private TextView tvName;
    private TextView tvPriceAndCount;
    private SimpleDraweeView iconView;

    private PDCarShopEntity carShopEntity;

    public PDCarBundlingSaleFloor(Context context, PDFloorData floorData, String inPageId, ViewGroup parent) {
        super(context, floorData, inPageId, parent);
    }

    @Override
    public void showData( FloorTemplate floorTemplate) {
        // The floor hides itself when the product has no car-shop entity. The template argument is
        // never read.
        if(mProduct.mCarShopEntity == null) {
            hideFloor();
            return;
        }

        carShopEntity = mProduct.mCarShopEntity;

        bindData2View();

    }

    private void bindData2View() {
        // 名称
        if(carShopEntity.isSelectCarShop()) {
            tvName.setText(carShopEntity.colorSize);
        } else {
            tvName.setText(carShopEntity.carText);
        }

        // 价格和件数
        StringBuilder sb = new StringBuilder();
        // Example: price "199" with count 2 gives the price label, a space, then "199 x 2". An
        // empty price with count 2 gives only " x 2", and a count of 0 drops the count part.
        if(!TextUtils.isEmpty(carShopEntity.price)) {
            sb.append(mContext.getResources().getString(R.string.product_jd_price_label));
            sb.append(" ");
            sb.append(carShopEntity.price);
        }
        if(carShopEntity.count > 0) {
            sb.append(" x ");
            sb.append(carShopEntity.count);        }

        tvPriceAndCount.setText(sb.toString());

        // icon
        if(!TextUtils.isEmpty(carShopEntity.carIcon)){
            JDImageUtils.displayImage(carShopEntity.carIcon,iconView);
        }
    }

    @Override
    protected void onDestroyView() {
        tvName = null;
        tvPriceAndCount = null;
        iconView = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_bundlingsale;

    }

    @Override
    protected void initView() {
        tvName = (TextView) findViewById(R.id.lib_pd_bundlingsale_name);
        tvPriceAndCount = (TextView) findViewById(R.id.lib_pd_bundlingsale_price_count);
        iconView = (SimpleDraweeView) findViewById(R.id.lib_pd_bundlingsale_icon);

        // The whole root view is clickable, not a single child.
        mRootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Casts mContext, so the floor must be hosted in a CompactBaseActivity. The page opens
        // only after login.
        LoginUserHelper.getInstance().executeLoginRunnable((CompactBaseActivity)mContext,new Runnable(){
            @Override
            public void run() {
                JumpUtils.jumpToWeb(mContext, null, buildCarShopUrl());
            }
        });
    }

    /**
     * Example: link L, number 1, a selected bundle with order id 88, and province 1 and city 72
     * with coordinates yield L/num:1/bundlingOrderId:88/provinceId:1/cityId:72/lat:…/lng:….
     * Without a selected bundle the order id segment is left out.
     */
    final String buildCarShopUrl(){
        StringBuilder sb = new StringBuilder();
        sb.append(carShopEntity.mLink);
        // 购买数量
        sb.append("/num:");
        sb.append(mProduct.number);

        // 套餐id
        if(carShopEntity.isSelectCarShop()) {
            sb.append("/bundlingOrderId:");
            sb.append(carShopEntity.bundlingOrderId);
        }

        // Location is added only when both province and city ids are positive. The coordinates are
        // added only when both latitude and longitude are also nonzero.
        if(LocManagerNew.provinceId > 0 && LocManagerNew.cityId > 0){
            sb.append("/provinceId:"+LocManagerNew.provinceId);
            sb.append("/cityId:"+LocManagerNew.cityId);
            if(LocManagerNew.lati != 0 && LocManagerNew.longi != 0){
                sb.append("/lat:"+LocManagerNew.lati);
                sb.append("/lng:"+LocManagerNew.longi);
            }
        }

        if (OKLog.D) {
            OKLog.d("汽车捆绑销售M页地址 = ", sb.toString());
        }
        return sb.toString();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * 刷新套餐信息
     */
    @Override
    public void handlerEvent(PDEvent event) {
        if (TextUtils.equals("pd_action_receiver_car_binding_sale", event.key)) {

            try {
                // A payload that is not a JDJSONObject, or null data, throws inside the try and is
                // only logged.
                JDJSONObject jsonObject = (JDJSONObject)event.data;

                // Events for other skus are ignored.
                if(mProduct.skuId.equals(jsonObject.optString("skuId"))) {
                    // Fields are written into mProduct.mCarShopEntity directly, so the product
                    // object sees the new bundle as well.
                    carShopEntity = mProduct.mCarShopEntity;

                    // Missing keys become 0 or empty strings. Because optLong yields 0, a missing
                    // serviceSku or storeId is stored as "0".
                    carShopEntity.count = jsonObject.optInt("count");
                    carShopEntity.price = jsonObject.optString("price");
                    carShopEntity.colorSize = jsonObject.optString("colorSize");
                    carShopEntity.bundlingOrderId = jsonObject.optString("bundlingOrderId");
                    carShopEntity.serviceSku = String.valueOf(jsonObject.optLong("serviceSku"));
                    carShopEntity.storeId = String.valueOf(jsonObject.optLong("storeId"));

                    bindData2View();

                    // The notice goes through the bus instance keyed by this floor's manage key.
                    // It is sent only after the views have been rebound.
                    EventBusHelper.getInstance(((PDFloorData)mFloorData).mManageKey).
                            sendEvent("pd_ProductDetailActivity", "pd_ProductDetailActivity_toChangeAddCarBtn");
                }
            }catch (Exception e) {
                if (OKLog.D){
                    OKLog.d("exception", e.getMessage());
                }
            }
        }
    }
}
