/*
 * Shows a horizontal list of match-purchase sets and opens an app page for a set when it is
 * tapped. onCreatedView picks one of two layouts from the product's isABTest800 result. initView
 * builds the RecyclerView and an adapter that gets this floor as its item listener and the same
 * flag. showData either pushes new data into that adapter or hides the floor. onItemClick reuses
 * mSkuid and mTaInfo, kept from showData, to build the jump URL and report the click.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.MatchPurchaseEntity;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.AppJumpHelper;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.presenter.adapter.MatchPurchaseAdapter;

public class MatchPurchaseFloor extends PDBaseFloor implements AdapterView.OnItemClickListener {

    private TextView mTitle;
    private RecyclerView mRecyclerView;
    private MatchPurchaseAdapter mAdapter;

    private MatchPurchaseEntity mMatchPurchaseData;
    private PDMtaEntity mTaInfo;
    /**
     * Fills the second placeholder of OPENAPP. It stays null until base data with ware info
     * arrives.
     */
    private String mSkuid;

    //一起买的模板地址
    private static final String OPENAPP = "openapp.jdmobile://virtual?params={\"category\":\"jump\",\"des\":\"jdreactcommon\",\"modulename\":\"JDReactMatchesBuy\",\"appname\":\"JDReactMatchesBuy\",\"ishidden\":true,\"param\":{\"matchId\":\"%1$s\",\"skuId\":\"%2$s\"}}";

    public MatchPurchaseFloor(Context context, PDFloorData floorData, String manageKey, ViewGroup parent) {
        super(context, floorData, manageKey, parent);
    }

    @Override
    public void showData(FloorTemplate floorTemplate) {
        if (floorTemplate != null && floorTemplate.mData instanceof MatchPurchaseEntity) {
            mMatchPurchaseData = (MatchPurchaseEntity) floorTemplate.mData;
            // A null or empty list hides the floor and leaves the adapter with whatever data it
            // already had.
            if (mMatchPurchaseData.mpList == null || mMatchPurchaseData.mpList.size() == 0) {
                hideFloor();
                return;
            }
            WareBusinessData mSkuBaseData = floorTemplate.mSkuBaseData;
            // Missing base data, ware info or tracking info keeps the earlier values of mSkuid and
            // mTaInfo rather than clearing them.
            if (mSkuBaseData != null) {
                if (mSkuBaseData.wareInfo != null) {
                    mSkuid = mSkuBaseData.wareInfo.skuId;
                }
                if (mSkuBaseData.mtaInfo != null) {
                    mTaInfo = mSkuBaseData.mtaInfo;
                }
            }
            if (mMatchPurchaseData != null) {
                mAdapter.setData(mMatchPurchaseData);
                // An empty title falls back to the default match-purchase string resource.
                if (!TextUtils.isEmpty(mMatchPurchaseData.mpTitle)) {
                    mTitle.setText(mMatchPurchaseData.mpTitle);
                } else {
                    mTitle.setText(mContext.getString(R.string.lib_pd_matchpurchase));
                }
            }
        } else {
            // Any data that is not a MatchPurchaseEntity, including a null template, hides the
            // floor.
            hideFloor();
        }
    }

    @Override
    protected void onDestroyView() {
        mRecyclerView = null;
        mAdapter = null;
    }

    @Override
    protected void onCreatedView() {
        if (mProduct.isABTest800()) {
            mLayoutId = R.layout.lib_pd_layout_together_buy_b;
        } else {
            mLayoutId = R.layout.lib_pd_layout_together_buy;
        }
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(android.R.id.list);
        mTitle = (TextView) findViewById(R.id.pd_comment_title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is built with whatever mMatchPurchaseData holds at this point, and showData
        // later refreshes it through setData.
        mAdapter = new MatchPurchaseAdapter(mContext, mMatchPurchaseData, this, mProduct.isABTest800());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mMatchPurchaseData == null || mMatchPurchaseData.mpList == null) {
            return;
        }
        // position indexes straight into mpList, so it must match the adapter's item order.
        MatchPurchaseEntity.MatchPurchaseEntityItem itemData = mMatchPurchaseData.mpList.get(position);
        if (itemData == null) {
            return;
        }

        if (mTaInfo != null) {
            ProductDetailUtils.onClick("Productdetail_DapeiBuy", itemData.matchId, "com.jd.lib.productdetail.ProductDetailActivity",
                    mTaInfo.skuId, mTaInfo.skuTag, mTaInfo.shopId);
        }
        // For example, matchId "m1" and sku "100" fill %1$s and %2$s, giving param
        // {"matchId":"m1","skuId":"100"}. A null mSkuid is written as the text null.
        String url = String.format(OPENAPP, itemData.matchId, mSkuid);
        AppJumpHelper.openApp(mContext, url);
    }
}
