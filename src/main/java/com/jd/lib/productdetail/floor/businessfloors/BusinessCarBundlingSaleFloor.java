/*
 * Shows a tappable bar for a car add-on bundle. showData takes the car shop entity and sku id from
 * the product data, or hides the floor, and bindData2View renders the name, the price-and-count
 * line and the icon. A tap runs a CarBundlingSaleRunnable built with this floor through the login
 * helper. buildCarShopUrl builds a slash-separated web address from the entity link, the product
 * quantity, the bundle order id and the current location. A matching
 * "pd_action_receiver_car_binding_sale" event rewrites the entity from its JSON, redraws it and
 * posts a request to update the add-to-cart button.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.caro2o.PDCarShopEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBasicInfo;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.lbs.LocManager;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;

/**
 * 汽车捆绑楼层
 */

public class BusinessCarBundlingSaleFloor extends PDBaseFloor implements View.OnClickListener {

    /**
     * M页map中 skuid 的 key
     */
    private static final String SKU_ID = "skuId";

    /**
     * 广播action
     */
    final private String intentAction = "com.weltetia.productActivity.ACTION_CAR_BUNDLINGSALE_INFO";

    /**
     * 添加搭配商品横条
     */
    private TextView tvName;
    private TextView tvPriceAndCount;
    private SimpleDraweeView iconView;
    /**
     * 商品基础信息数据源
     */
    private WareBusinessData mSkuBaseData;
    /**
     * 汽车捆绑数据源
     */
    private PDCarShopEntity carShopEntity;
    /**
     * Sku id of the product currently shown; handlerEvent compares it with each event's skuId so
     * updates meant for another product are dropped.
     */
    private String mSkuId;

    public BusinessCarBundlingSaleFloor(Context context, PDFloorData floorData, String key, ViewGroup parentView) {
        super(context, floorData, key, parentView);
    }

    @Override
    public void showData(FloorTemplate data) {
        // A null at any level down to carAllInfo hides the floor before any view is touched.
        if (data == null || data.mSkuBaseData == null || data.mSkuBaseData.carAllInfo == null) {
            hideFloor();
            return;
        }
        if (data.mSkuBaseData.carAllInfo.carShopInfo != null) {
            // Cleared first so that a product without wareInfo does not keep the previous
            // product's id and go on accepting its events.
            mSkuId = null;
            mSkuBaseData = data.mSkuBaseData;
            carShopEntity = data.mSkuBaseData.carAllInfo.carShopInfo;
            WareBasicInfo wareBasicInfo = data.mSkuBaseData.wareInfo;
            if(wareBasicInfo != null){
                mSkuId = wareBasicInfo.skuId;
            }

            bindData2View();
        } else {
            hideFloor();
        }
    }

    /**
     * 绑定数据到View上
     */
    private void bindData2View() {
        // A chosen bundle shows its colorSize text; otherwise the prompt text carText is shown.
        if (carShopEntity.isSelectCarShop()) {
            tvName.setText(carShopEntity.colorSize);
        } else {
            tvName.setText(carShopEntity.carText);
        }

        // Builds, for example, the price label plus " 199 x 2". An empty price drops the label
        // part, and a count of zero or less drops the " x n" suffix, so with both missing the line
        // is empty.
        StringBuilder buf = new StringBuilder();
        if (!TextUtils.isEmpty(carShopEntity.price)) {
            buf.append(mContext.getResources().getString(R.string.product_jd_price_label)).append(" ").append(carShopEntity.price);
        }
        if (carShopEntity.count > 0) {
            buf.append(" x ").append(carShopEntity.count);
        }
        tvPriceAndCount.setText(buf.toString());
        // An empty icon url leaves whatever image the view already holds.
        if (!TextUtils.isEmpty(carShopEntity.carIcon)) {
            JDImageUtils.displayImage(carShopEntity.carIcon, iconView);
        }
    }

    @Override
    protected void onDestroyView() {
        // Drops the view references so the handlers and bindData2View must not run until initView
        // finds them again.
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
        /**
         * 整个item的点击事件
         */
        mRootView.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Only a BaseActivity can host the login flow; with any other context the tap does
        // nothing.
        if (mContext instanceof BaseActivity) {
            LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) mContext, new CarBundlingSaleRunnable(this));
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * 组装web页地址
     *
     * @return 返回web地址
     */
    final String buildCarShopUrl() {
        // With link L, quantity 2, a chosen bundle with order id 7, province 1 and city 5, the
        // result is L/num:2/bundlingOrderId:7/provinceId:1/cityId:5, plus /lat and /lng when
        // coordinates are known.
        StringBuilder sb = new StringBuilder();
        sb.append(carShopEntity.mLink);
        sb.append("/num:").append(mProduct.number);

        if (carShopEntity.isSelectCarShop()) {
            sb.append("/bundlingOrderId:").append(carShopEntity.bundlingOrderId);
        }


        // 添加城市参数
        if (LocManager.provinceId > 0 && LocManager.cityId > 0) {
            sb.append("/provinceId:" + LocManager.provinceId);
            sb.append("/cityId:" + LocManager.cityId);
            if (LocManager.lati != 0 && LocManager.longi != 0) {
                sb.append("/lat:" + LocManager.lati);
                sb.append("/lng:" + LocManager.longi);
            }
        }

        if (Log.D) {
            Log.d("汽车捆绑销售M页地址 = ", sb.toString());
        }
        return sb.toString();
    }

    @Override
    public void handlerEvent(PDEvent pdEvent) {
        if (TextUtils.equals("pd_action_receiver_car_binding_sale", pdEvent.action)) {
            try {
                if (pdEvent.data instanceof JDJSONObject) {
                    JDJSONObject object = (JDJSONObject) pdEvent.data;
                    // Events for a different sku return here, before the entity is changed.
                    if (!TextUtils.equals(mSkuId, object.optString(SKU_ID))) {
                        return;
                    }
                    //更新数据
                    if (mSkuBaseData != null && mSkuBaseData.carAllInfo != null) {
                        // Re-reads the entity from the stored product data, so the update lands on
                        // the object that data holds now.
                        carShopEntity = mSkuBaseData.carAllInfo.carShopInfo;
                    }
                    if (carShopEntity != null) {
                        // Missing keys fall back to the JSON object's opt defaults; serviceSku and
                        // storeId are read as longs and stored as decimal strings.
                        carShopEntity.count = object.optInt("count");//加购数量
                        carShopEntity.price = object.optString("price");
                        carShopEntity.colorSize = object.optString("colorSize");
                        carShopEntity.bundlingOrderId = object.optString("bundlingOrderId");
                        carShopEntity.serviceSku = String.valueOf(object.optLong("serviceSku"));
                        carShopEntity.storeId = String.valueOf(object.optLong("storeId"));
                        bindData2View();
                        //修改添加购物车按钮的状态
                        EventBusHelper.getInstance(mFloorData.mManageKey).post("pd_ProductDetailActivity", "pd_ProductDetailActivity_toChangeAddCarBtn");
                    }
                }
            } catch (Exception e) {
                // Any failure while reading the event or rebinding is swallowed here and logged
                // only in debug builds.
                if (Log.D) {
                    Log.d("exception", e.getMessage());
                }
            }
        }
    }

}
