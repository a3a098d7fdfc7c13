/*
 * Shows the nearby-store section of the product page and opens the store-list and local purchase
 * pages. bindData2View keeps the LocInfo and shows the section only when serviceStatus is "1". It
 * then fills in either the chosen store's name, distance and address or the store count. A tap
 * runs the store-list jump through the login helper; the jump builds URLs from the LocInfo, the
 * product and LocManager's location. It also registers a receiver that updates the LocInfo when a
 * matching store choice is broadcast. refreshView routes the buy and shop events, and
 * onDestoryView unregisters the receiver and drops the child views.
 */
package com.jd.lib.productdetail.view;

import com.jd.lib.productdetail.core.views.PDBaseLinearView;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.PDJumpUtils;
import com.jd.lib.productdetail.core.utils.PDUtils;
import com.jd.lib.productdetail.core.entitys.loc.LocInfo;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.lbs.LocManager;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class PDLocStoreView extends PDBaseLinearView implements View.OnClickListener {

    /**
     * Returned by getActionName. The two event names below are the actions refreshView dispatches
     * on.
     */
    public static final String ACTION = "pd_PDLocStoreView";
    public static final String ACTION_EVENT_TO_SHOP = "pd_PDLocStoreView_toShop";
    public static final String ACTION_EVENT_TO_BUY = "pd_PDLocStoreView_toBuy";

    private RelativeLayout mLocStoreLayout;
    private TextView mLocTitle;
    private TextView mLocCount;
    private TextView mLocStoreName;
    private TextView mLocStoreDistance;
    private TextView mLocStoreAddr;
    /**
     * Holds the last LocInfo passed to bindData2View. The URL builders and the receiver read and
     * update it, so bindData2View must run before them.
     */
    private LocInfo mPdLocInfo;
    /**
     * Created and registered by the first gotoShopList, then kept until unRegisterRceiver.
     * Repeated jumps therefore never register a second receiver.
     */
    private LocReceiver mLocReceiver;

    public PDLocStoreView(Context context) {
        super(context);
    }

    public PDLocStoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        mLocStoreLayout = (RelativeLayout) findViewById(R.id.product_loc_store_layout);
        mLocTitle = (TextView) findViewById(R.id.product_loc_title);
        mLocCount = (TextView) findViewById(R.id.product_loc_count);
        mLocStoreName = (TextView) findViewById(R.id.product_loc_name);
        mLocStoreDistance = (TextView) findViewById(R.id.product_loc_distance);
        mLocStoreAddr = (TextView) findViewById(R.id.product_loc_addr);
        // The whole view is the click target, handled by onClick.
        setOnClickListener(this);
    }

    @Override
    protected String getActionName() {
        return ACTION;
    }

    @Override
    public void onDestoryView() {
        super.onDestoryView();
        // The receiver is unregistered before the fields are cleared so the context no longer
        // holds an inner receiver that refers to this destroyed view.
        unRegisterRceiver();
        mLocStoreLayout = null;
        mLocTitle = null;
        mLocCount = null;
        mLocStoreName = null;
        mLocStoreDistance = null;
        mLocStoreAddr = null;
    }

    public void bindData2View(LocInfo pdLocInfo) {
        mPdLocInfo = pdLocInfo;
        // Only status "1" shows the section; any other value hides it without touching the child
        // views.
        if (pdLocInfo.serviceStatus.equals("1")) {
            setVisibility(VISIBLE);
            refreshLocStoreView(pdLocInfo);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 刷新附近有货view
     */
    private void refreshLocStoreView(LocInfo pdLocInfo) {
        // A non-empty store name means a store is chosen: show the change-store title, the name,
        // the distance and the address. Otherwise show the select-store title and the store count
        // text, and hide the store rows.
        if (!TextUtils.isEmpty(pdLocInfo.locShopName)) {
            mLocCount.setVisibility(View.GONE);
            mLocStoreLayout.setVisibility(View.VISIBLE);
            mLocTitle.setText(R.string.pd_loc_change_shop);
            mLocStoreName.setText(pdLocInfo.locShopName);
            mLocStoreName.setVisibility(VISIBLE);
            String distance = pdLocInfo.distances;
            // Empty and "0" distances are both hidden; for example, "2.5" is shown as 2.5km.
            if (!TextUtils.isEmpty(distance) && !"0".equals(distance)) {
                mLocStoreDistance.setText(distance + "km");
                mLocStoreDistance.setVisibility(View.VISIBLE);
            } else {
                mLocStoreDistance.setVisibility(View.GONE);
            }
            String addr = pdLocInfo.addr;
            if (!TextUtils.isEmpty(addr)) {
                mLocStoreAddr.setVisibility(View.VISIBLE);
                mLocStoreAddr.setText(addr);
            } else {
                mLocStoreAddr.setVisibility(View.GONE);
            }
        } else {
            mLocCount.setVisibility(View.VISIBLE);
            mLocTitle.setText(R.string.pd_loc_select_shop);
            mLocCount.setText(pdLocInfo.locNumStr);
            mLocStoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the query straight onto mToMLink, so that link must already end where parameters can
     * start. isLocal is 1 when the argument is true. Province and city are added only when both
     * ids are positive, and coordinates only when both are non-zero. For example, provinceId 1,
     * cityId 72 and lati 0 add provinceId and cityId but no lat or lng.
     */
    private String buildLocShopUrl(boolean isRegisterReceiver) {
        String toBuy = mPdLocInfo.mToMLink;
        StringBuilder urlBuilder = new StringBuilder(toBuy);
        urlBuilder.append("storeGroupId=" + mPdLocInfo.locGroupId);
        urlBuilder.append("&isLocal=" + (isRegisterReceiver ? "1" : "0"));
        urlBuilder.append("&wareId=" + mProduct.skuId);

        if (LocManager.provinceId > 0 && LocManager.cityId > 0) {
            urlBuilder.append("&provinceId=" + LocManager.provinceId);
            urlBuilder.append("&cityId=" + LocManager.cityId);
            if (!(LocManager.lati == 0 || LocManager.longi == 0)) {
                urlBuilder.append("&lat=" + LocManager.lati);
                urlBuilder.append("&lng=" + LocManager.longi);
            }
        }

        return urlBuilder.toString();
    }

    /**
     * Starts from mToBuyUrl and adds the ware id, quantity, enterOrder and locType. The store id,
     * pick region and distance are added only for status "1".
     */
    private String buildLocBuyUrl() {
        String toBuy = mPdLocInfo.mToBuyUrl;
        StringBuilder urlBuilder = new StringBuilder(toBuy);
        // 拼装立即购买的url，拼到订单填写页
        urlBuilder.append("wareId=" + mProduct.skuId);
        urlBuilder.append("&wareNum=" + mProduct.number);
        urlBuilder.append("&enterOrder=true");
        urlBuilder.append("&locType=" + mPdLocInfo.serviceStatus);

        if (mPdLocInfo.serviceStatus.equals("1")) {
            urlBuilder.append("&shopId=" + mPdLocInfo.locShopId);
            urlBuilder.append("&pickRegionId=" + mPdLocInfo.area);
            urlBuilder.append("&distance=" + mPdLocInfo.distances);
        }
        return urlBuilder.toString();
    }

    /**
     * With true, it also builds a direct buy URL from mToBuyUrl; with false that URL is the empty
     * string. The receiver is registered after the page opens, so a store choice broadcast later
     * refreshes this view.
     */
    final void gotoShopList(boolean isRegisterReceiver) {
        String toBuyUrl = isRegisterReceiver ? mPdLocInfo.mToBuyUrl + "wareId=" + mProduct.skuId + "&enterOrder=true&wareNum=" + mProduct.number : "";
        String shopListUrl = buildLocShopUrl(isRegisterReceiver);
        PDJumpUtils.openLocPage(toBuyUrl, shopListUrl);
        if (mLocReceiver == null) {
            mLocReceiver = new LocReceiver();
            // Registered on mContext, the same context unRegisterRceiver uses to unregister it.
            mContext.registerReceiver(mLocReceiver, new IntentFilter("com.weltetia.productActivity.ACTION_LOC_INFO"));
        }
    }

    public void gotoLocBuy() {
        // 拼装立即购买的url，拼到订单填写页
        String url = buildLocBuyUrl();
        // The buy URL goes in the second argument, the one gotoShopList uses for the shop list,
        // with null in the first.
        PDJumpUtils.openLocPage(null, url);
    }

    @Override
    public void onClick(View v) {
        PDUtils.onClick("Productdetail_LOCshop", mProduct.getShopId(), "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId, mProduct.getSkuTag(), mProduct.getShopId());
        // The shop-list jump runs through the login helper with isRegisterReceiver false. The cast
        // requires the view's context to be a BaseActivity.
        LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) mContext, new PDLocStoreViewShopListRunnable(this));
    }

    public void unRegisterRceiver() {
        if (mLocReceiver != null) {
            mContext.unregisterReceiver(mLocReceiver);
            mLocReceiver = null;
        }
    }

    class LocReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter already matches it. Null intents
            // and empty payloads are ignored.
            if (intent != null && "com.weltetia.productActivity.ACTION_LOC_INFO".equals(intent.getAction())) {
                String shopInfoDetail = intent.getStringExtra("key");
                if (!TextUtils.isEmpty(shopInfoDetail)) {
                    try {
                        JSONObjectProxy jObjecProxy = new JSONObjectProxy(new JSONObject(shopInfoDetail));
                        // The payload is applied only when its wareId matches this product's sku
                        // id, so a choice made for another product is ignored. After the update,
                        // which passes 2 as its second argument, the store rows are redrawn.
                        if (mProduct.skuId.equals(jObjecProxy.optString("wareId"))) {

                            mPdLocInfo.update(com.jd.framework.json.JDJSONObject.parseObject(shopInfoDetail), 2);
                            refreshLocStoreView(mPdLocInfo);
                        }
                    } catch (JSONException e) {
                        if (Log.D) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public Object getData(String key) {
        // Provides no data for any key.
        return null;
    }

    @Override
    public void refreshView(String action, Bundle bundle) {
        if (ACTION_EVENT_TO_BUY.equals(action)) {
            gotoLocBuy();
        } else if (ACTION_EVENT_TO_SHOP.equals(action)) {
            // The bundle's "key" boolean, defaulting to false, becomes isRegisterReceiver. The
            // bundle must be non-null for this action.
            gotoShopList(bundle.getBoolean("key", false));
        }
    }

}
