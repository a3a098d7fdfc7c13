/*
 * Shows the local store choice for a product: either the chosen store's name, distance and
 * address, or a count of stores to pick from. showData takes a LocInfo from the template and keeps
 * it in mPdLocInfo. handlerEvent later updates that same object from a broadcast JSON result and
 * draws it again. The event "pd_PDLocStoreView_toBuy" registers the loc-info broadcast receiver,
 * and a flag limits this to one registration per instance. After a matching update the floor posts
 * a price refresh and, when isLocal is 1, asks the activity to add to cart.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.loc.LocInfo;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.PDEventManager;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.corelib.utils.Log;

/**
 * LOC门店楼层
 */
public class PDLocStoreFloor extends PDBaseFloor implements View.OnClickListener{

    private TextView mLocStoreName;
    private TextView mLocStoreDistance;
    private TextView mLocStoreAddr;
    private TextView mLocTitle;
    private TextView mLocCount;
    //是否已经注册广播，防止多次请求时，重复创建广播  的开关
    private boolean mIsRegisterBroadcastReceiver;

    private RelativeLayout mLocStoreLayout;

    /**
     * Shared by showData, which sets it, and handlerEvent, which updates it in place and passes it
     * on in the price refresh event.
     */
    LocInfo mPdLocInfo;

    public PDLocStoreFloor(Context context, PDFloorData pdFloorData,String manageKey, ViewGroup parent) {
       super(context, pdFloorData, manageKey,parent);
    }

    public String getActionName() {
        return "pd_PDLocStoreView";
    }

    protected void initView() {
        mLocStoreLayout = (RelativeLayout) findViewById(R.id.product_loc_store_layout);
        mLocTitle = (TextView) findViewById(R.id.product_loc_title);
        mLocCount = (TextView) findViewById(R.id.product_loc_count);
        mLocStoreName = (TextView) findViewById(R.id.product_loc_name);
        mLocStoreDistance = (TextView) findViewById(R.id.product_loc_distance);
        mLocStoreAddr = (TextView) findViewById(R.id.product_loc_addr);
        // The whole floor is the click target, not only the store rows.
        mRootView.setOnClickListener(this);
    }

    @Override
    public void showData(FloorTemplate template) {
        // The instanceof test also rejects a null mData; any template without a LocInfo hides the
        // floor.
        if(template != null && template.mData instanceof LocInfo){
            mPdLocInfo = (LocInfo)template.mData;
            refreshLocStoreView(mPdLocInfo);
        } else {
            hideFloor();
        }
    }

    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_loc;
    }

    public void onDestroyView() {
        mLocStoreLayout = null;
        mLocTitle = null;
        mLocCount = null;
        mLocStoreName = null;
        mLocStoreDistance = null;
        mLocStoreAddr = null;
    }

    /**
     * The branches are ordered: a shop name wins over a store count, and with neither, or with no
     * LocInfo, the floor hides. Shop mode hides the count, and count mode hides the shop block, so
     * switching modes leaves nothing stale.
     */
    private void refreshLocStoreView(LocInfo pdLocInfo) {
        if(pdLocInfo == null){
            hideFloor();
        } else if (!TextUtils.isEmpty(pdLocInfo.locShopName)) {
            mLocCount.setVisibility(View.GONE);
            mLocStoreLayout.setVisibility(View.VISIBLE);
            mLocTitle.setText(R.string.pd_loc_change_shop);
            mLocStoreName.setText(pdLocInfo.locShopName);
            mLocStoreName.setVisibility(View.VISIBLE);
            // 展示距离 元素
            String srtPrice = pdLocInfo.distance;
            // An empty distance or "0" hides the distance view; a value such as "1.2" is shown as
            // "1.2km".
            if (!TextUtils.isEmpty(srtPrice) && !"0".equals(srtPrice)) {
                srtPrice += "km";
                mLocStoreDistance.setText(srtPrice);
                mLocStoreDistance.setVisibility(View.VISIBLE);
            } else {
                mLocStoreDistance.setVisibility(View.GONE);
            }
            // The same local variable is reused for the address; an empty address hides its view.
            srtPrice = pdLocInfo.locShopAddr;
            if (!TextUtils.isEmpty(srtPrice)) {
                mLocStoreAddr.setVisibility(View.VISIBLE);
                mLocStoreAddr.setText(srtPrice);
            } else {
                mLocStoreAddr.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(pdLocInfo.storeTotal)) {
            mLocCount.setVisibility(View.VISIBLE);
            mLocTitle.setText(R.string.pd_loc_select_shop);
            mLocCount.setText(pdLocInfo.storeTotal);
            resetTextViewColor(mLocCount);
            mLocStoreLayout.setVisibility(View.GONE);
        } else {
            hideFloor();
        }
    }

    @Override
    public void registerBroadcastReceiver(String action) {
        // The flag is set only after the first call and nothing shown resets it, so later calls
        // with any action are ignored.
        if (!mIsRegisterBroadcastReceiver) {
            super.registerBroadcastReceiver(action);
            mIsRegisterBroadcastReceiver = true;
        }
    }

    @Override
    public void onClick(View v) {
        // The click is recorded with sku, sku tag and shop id before the login-gated step runs.
        ProductDetailUtils.onClick("Productdetail_LOCshop", "", "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId,mProduct.getSkuTag(),mProduct.getShopId());
        // The context is cast to BaseActivity, so this floor must be created with a BaseActivity
        // context or the click throws.
        LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) mContext,new LocStoreLoginRunnable(this));
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    public void onEvent(String event, Object sender) {
        if ("pd_PDLocStoreView_toBuy".equals(event)) {
            // 增加注册广播，需在销毁时清除
            registerBroadcastReceiver("com.weltetia.productActivity.ACTION_LOC_INFO");
        }
    }

    @Override
    public void handlerEvent(PDEvent event) {
        if (TextUtils.equals("pd_action_receiver_loc", event.name)) {

            try {
                // If event.data is not a JDJSONObject, the cast throws, and the catch below
                // swallows it.
                JDJSONObject broadcastResultJson = (JDJSONObject) event.data;
                // Results for another sku are ignored, so only this product's store info changes.
                if (mProduct.skuId.equals(broadcastResultJson.optString("wareId"))) {
                    mPdLocInfo.update(broadcastResultJson, 2);
                    refreshLocStoreView(mPdLocInfo);
                    //发送事件，刷新WrapContent内的Price数据
                    if(!TextUtils.isEmpty(mPdLocInfo.storePrice)) {
                        getEventBus().post(new PDEvent("pd_PDInfomationView_refreshPrice", mPdLocInfo, mFloorData.mManageKey));
                    }

                    if (mPdLocInfo.isLocal == 1) {
                        PDEventManager.getManager(mFloorData.mManageKey).sendEvent("pd_ProductDetailActivity",
                                "pd_action_event_loc_to_add_cart");
                    }
                }
            } catch (Exception e) {
                if (Log.D) {
                    Log.d("exception", e.getMessage());
                }
            }
        }
    }


}
