/*
 * Renders the store-pickup floor of a product page and keeps its location data in step with
 * location updates. showData takes the location info, selected shop, tracking data and ware info
 * from the template's sku base data. refreshLocStoreView then picks one of three states: hidden, a
 * "select shop" prompt with the store count, or the selected shop's name, distance and address. A
 * "pd_PDLocStoreView_toBuy" event registers a broadcast receiver once per instance. A later
 * "pd_action_receiver_loc" event for the shown sku updates the location data here and on mProduct,
 * requests a reload and stores the sku in mSkuid, which the next refresh checks before posting a
 * one-off add-to-cart event.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.loc.LocInfo;
import com.jd.lib.productdetail.core.entitys.loc.LocShopInfo;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBasicInfo;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserHelper;

/**
 * 到店
 */
public class BusinessLocStoreFloor extends PDBaseFloor implements View.OnClickListener {

    /**
     * Key read from the received location JSON; only updates whose value equals the shown sku id
     * are applied.
     */
    private static final String WARE_ID = "wareId";
    /**
     * A distance equal to this string is treated like an empty one, and the distance row is
     * hidden.
     */
    private static final String DISTANCE_ZERO = "0";
    private TextView mLocTitle;
    private TextView mLocCount;
    private RelativeLayout mLocStoreLayout;
    private TextView mLocStoreName;
    private TextView mLocStoreDistance;
    private TextView mLocStoreAddr;
    /**
     * Kept from the last showData and updated in place by handlerEvent, so later refreshes see the
     * new location values.
     */
    LocInfo mPdLocInfo;
    LocShopInfo mLocShopInfo;
    private PDMtaEntity mMtaEntity;
    WareBasicInfo mBasicInfo;

    /**
     * Set by handlerEvent after a matching location update; refreshLocStoreView compares it with
     * the ware sku to decide whether a pending auto add-to-cart belongs to this product.
     */
    private String mSkuid;

    public BusinessLocStoreFloor(Context context, PDFloorData floorData, String parentActivityName, ViewGroup parent) {
        super(context, floorData, parentActivityName, parent);
    }

    @Override
    protected void initView() {
        // The click listener goes on the root view, so a tap anywhere on the floor starts the
        // store flow.
        mLocStoreLayout = (RelativeLayout) findViewById(R.id.product_loc_store_layout);
        mLocTitle = (TextView)findViewById(R.id.product_loc_title);
        mLocCount = (TextView)findViewById(R.id.product_loc_count);
        mLocStoreName = (TextView)findViewById(R.id.product_loc_name);
        mLocStoreDistance = (TextView)findViewById(R.id.product_loc_distance);
        mLocStoreAddr = (TextView)findViewById(R.id.product_loc_addr);
        mRootView.setOnClickListener(this);
    }

    @Override
    public String getActionName() {
        return "pd_PDLocStoreView";
    }

    @Override
    public void showData(FloorTemplate floorTemplate) {
        // A null template hides the floor; a template without sku base data keeps the previous
        // fields and re-renders with them.
        if(floorTemplate != null){
            if(floorTemplate.mSkuBaseData != null) {
                mPdLocInfo = floorTemplate.mSkuBaseData.locInfo;
                mLocShopInfo = floorTemplate.mSkuBaseData.locShopInfo;
                mMtaEntity = floorTemplate.mSkuBaseData.mtaInfo;
                mBasicInfo = floorTemplate.mSkuBaseData.wareInfo;
            }

            refreshLocStoreView(mPdLocInfo);
        } else {
            hideFloor();
        }
    }

    @Override
    protected void onCreatedView() {
        // Chooses the layout for the A/B variant; with no product yet, the default layout is used.
        if(mProduct != null && mProduct.isABTest800()){
            mLayoutId = R.layout.lib_pd_loc_b;
        } else {
            mLayoutId = R.layout.lib_pd_loc;
        }
    }

    @Override
    public void onDestroyView() {
        // Only view references are dropped; the location, shop and tracking data stay for the next
        // bind.
        mLocStoreLayout = null;
        mLocTitle = null;
        mLocCount = null;
        mLocStoreName = null;
        mLocStoreDistance = null;
        mLocStoreAddr = null;
    }

    /**
     * With location info but no shop name, the prompt state is shown: for storeTotal "12" the
     * title becomes "select shop", the count shows "12" and the store block is hidden; without a
     * store total the floor is hidden.
     */
    private void refreshLocStoreView(LocInfo locInfo){
        boolean  isCurrentWInfo;
        if(locInfo == null){
            hideFloor();
        } else if(mLocShopInfo == null || TextUtils.isEmpty(mLocShopInfo.locShopName)){
            if(locInfo == null || TextUtils.isEmpty(locInfo.storeTotal)){
                hideFloor();
            } else{
                mLocCount.setVisibility(View.VISIBLE);
                mLocTitle.setText(R.string.pd_loc_select_shop);
                mLocCount.setText(locInfo.storeTotal);
                // In the A/B variant the count is drawn in red; otherwise its color is reset,
                // which matters because views may keep the color from an earlier bind.
                if(mProduct != null && mProduct.isABTest800()) {
                    mLocCount.setTextColor(ContextCompat.getColor(mContext, R.color.pd_red_b));
                } else {
                    resetTextViewColor(mLocCount);
                }
                mLocStoreLayout.setVisibility(View.GONE);
            }
        } else {
            // Missing ware info compares as an empty sku, so a pending auto add-to-cart only fires
            // when the last location update was for this exact sku.
            isCurrentWInfo = TextUtils.equals(mBasicInfo != null ? mBasicInfo.skuId : "", mSkuid);
            if(isCurrentWInfo){
                // The flag is cleared before posting, so later refreshes of the same data do not
                // add to cart again.
                if(mProduct.mAutoAddCart){
                    mProduct.mAutoAddCart = false;
                    //发送事件，添加购物车
                    EventBusHelper.getInstance(mFloorData.mManageKey).post("pd_ProductDetailActivity","pd_action_event_loc_to_add_cart");
                }
            } else {
                // The pending add-to-cart belongs to another sku, so it is dropped here.
                mProduct.mAutoAddCart = false;
            }
            mLocCount.setVisibility(View.GONE);
            mLocStoreLayout.setVisibility(View.VISIBLE);
            mLocTitle.setText(R.string.pd_loc_change_shop);
            mLocStoreName.setText(mLocShopInfo.locShopName);
            mLocStoreName.setVisibility(View.VISIBLE);
            String distanceString = mLocShopInfo.distance;
            // A distance such as "1.5" is shown as "1.5km"; an empty value or "0" hides the
            // distance view.
            if(!TextUtils.isEmpty(distanceString) && !TextUtils.equals(DISTANCE_ZERO, distanceString)){
                mLocStoreDistance.setText(distanceString+"km");
                mLocStoreDistance.setVisibility(View.VISIBLE);
            } else {
                mLocStoreDistance.setVisibility(View.GONE);
            }
            String locShopAddr = mLocShopInfo.locShopAddr;
            if(!TextUtils.isEmpty(locShopAddr)){
                mLocStoreAddr.setVisibility(View.VISIBLE);
                mLocStoreAddr.setText(locShopAddr);
            } else{
                mLocStoreAddr.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Guard so repeated toBuy events register the location receiver only once per floor instance.
     */
    private boolean mIsRegisterBroadcastReceiver = false;
    @Override
    public void registerBroadcastReceiver(String actionName) {
        if(!mIsRegisterBroadcastReceiver) {
            super.registerBroadcastReceiver(actionName);
            mIsRegisterBroadcastReceiver = true;
        }
    }

    @Override
    public void onClick(View v) {
        // Tracking is sent only when tracking data is present; the store flow runs through the
        // login helper, and only when the context is a BaseActivity.
        if(mMtaEntity != null) {
            ProductDetailUtils.onClick("Productdetail_LOCshop", "", "com.jd.lib.productdetail.ProductDetailActivity", mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
        }
        if(mContext instanceof BaseActivity){
            LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) mContext,new LocStoreRunnable(this));
        }
    }

    @Override
    public void onEvent(String eventName, Object event) {
        // A buy request from the activity starts listening for location broadcasts on the given
        // action.
        if ("pd_PDLocStoreView_toBuy".equals(eventName)) {
            registerBroadcastReceiver("com.weltetia.productActivity.ACTION_LOC_INFO");
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
    /**
     * 请求新的商品数据
     *
     * @param newSkuID 商品ID
     */
    private void requestNewProduct(String newSkuID) {
        // Posts the reload request on the bus keyed by this floor's manage key, so only the owning
        // page reacts.
        EventBusHelper.requestNewProduct(mFloorData.mManageKey,newSkuID);
    }

    @Override
    public void handlerEvent(PDEvent event) {
        if(TextUtils.equals("pd_action_receiver_loc",event.type)){
            if (event.data instanceof JDJSONObject) {
                JDJSONObject result = (JDJSONObject) event.data;
                // Updates are ignored unless location info has been shown and the JSON's wareId
                // equals the current sku id.
                if(mPdLocInfo != null && mBasicInfo != null && TextUtils.equals(mBasicInfo.skuId, result.optString(WARE_ID))){
                    // The same JSON and mode value 2 are applied to both this floor's LocInfo and
                    // the product's copy so they stay consistent.
                    mPdLocInfo.update(result, 2);
                    if(mProduct.mLocInfo != null){
                        mProduct.mLocInfo.update(result, 2);
                    }
                    if (mProduct.mWareBusinessData != null) {
                        // Creates the shop info when missing so the update has a target, then
                        // marks that the shop id is needed.
                        if (mProduct.mWareBusinessData.locShopInfo == null) {
                            mProduct.mWareBusinessData.locShopInfo = new LocShopInfo();
                        }
                        mProduct.mWareBusinessData.locShopInfo.update(result);
                        mProduct.mWareBusinessData.locShopInfo.isNeedLocShopId = true;
                    }
                    if(mBasicInfo != null) {
                        // Reloads the same sku so the page is rebuilt with the new location and
                        // shop.
                        requestNewProduct(mBasicInfo.skuId);
                    }
                    mSkuid = mBasicInfo != null ? mBasicInfo.skuId : "";
                    // A local location arms auto add-to-cart; refreshLocStoreView consumes the
                    // flag once mSkuid matches the ware sku.
                    if(mPdLocInfo.isLocal == 1){
                        mProduct.mAutoAddCart = true;
                    }
                }
            }
        }

    }
}
