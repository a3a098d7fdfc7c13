/*
 * Renders the "nearest store" floor. showData accepts only WareBusinessNearestStoreEntity data and
 * stores it with the tracking data. bindDataToView fills the title, name, address and "more" text,
 * shows the distance with its divider and the discount only when present, and defers an exposure
 * runnable until the view is attached. Taps on the "all" text, its arrow or the arrow container
 * open moreUrl; a tap on the body opens moreUrl or storeIndexPage depending on locType. Each tap
 * first logs a tracking event when tracking data is present.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessNearestStoreEntity;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.JumpUtils;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;

/**
 * 离您最近门店
 */
public class BusinessNearestStoreFloor extends PDBaseFloor implements View.OnClickListener {

    /**
     * locType values that choose the body click target: "1" opens moreUrl, "2" opens
     * storeIndexPage.
     */
    private static final String LOC_TYPE_2 = "2";
    private static final String LOC_TYPE_1 = "1";

    private TextView mTitle;
    private TextView mName;
    private TextView mAddress;
    private TextView mDistance;
    private View mDivider;
    private TextView mAllText;
    private SimpleDraweeView mAllArrow;
    private View mDiscountLayout;
    private TextView mDiscountTv;
    WareBusinessNearestStoreEntity mEntity;
    PDMtaEntity mMtaEntity;

    public BusinessNearestStoreFloor(Context context, PDFloorData floorData, String parentActivityName, ViewGroup parent) {
        super(context, floorData, parentActivityName, parent);
    }

    @Override
    public void showData(FloorTemplate template) {
        // A template with another data type leaves the previous entity and the views untouched.
        if (template != null && template.mData instanceof WareBusinessNearestStoreEntity) {
            mEntity = (WareBusinessNearestStoreEntity) template.mData;
            if (template.mSkuBaseData != null) {
                mMtaEntity = template.mSkuBaseData.mtaInfo;
            }

            bindDataToView(mEntity);
        }
    }

    private void bindDataToView(WareBusinessNearestStoreEntity entity) {
        // The A/B variant uses a local title string; the other layout shows the server's
        // nearShopCw text.
        if (mProduct.isABTest800()) {
            mTitle.setText(mContext.getString(R.string.lib_pd_nearest_store_title));
        } else {
            mTitle.setText(entity.nearShopCw);
        }
        mName.setText(entity.locShopName);
        mAddress.setText(entity.locShopFullAddr);

        mAllText.setText(entity.moreUrlcopyWrite);

        if (!TextUtils.isEmpty(entity.distanceStr)) {
            // The distance is placed into the localized format string, and the divider shows only
            // when a distance is shown.
            mDistance.setText(String.format(mContext.getString(R.string.lib_pd_nearest_store_distance_from), entity.distanceStr));
            mDivider.setVisibility(View.VISIBLE);
            mDistance.setVisibility(View.VISIBLE);
        } else {
            mDivider.setVisibility(View.GONE);
            mDistance.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(entity.discount)) {
            mDiscountLayout.setVisibility(View.VISIBLE);
            mDiscountTv.setText(entity.discount);
        } else {
            mDiscountLayout.setVisibility(View.GONE);
        }
        // The exposure runnable is handed to runOnAttachToWindow with this floor rather than run
        // here.
        runOnAttachToWindow(new NearestStoreExposureRunnable(this));
    }


    @Override
    protected void onDestroyView() {
        mTitle = null;
        mName = null;
        mAddress = null;
        mDistance = null;
        mAllText = null;
        mDiscountLayout = null;
        mDiscountTv = null;
        mDivider = null;
    }

    @Override
    protected void onCreatedView() {
        // Picks the layout for the A/B variant; initView attaches the arrow-container listener
        // only in that variant.
        if (mProduct.isABTest800()) {
            mLayoutId = R.layout.lib_pd_nearest_store_v8;
        } else {
            mLayoutId = R.layout.lib_pd_nearest_store;
        }
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.lib_pd_nearest_store_title);
        mName = (TextView) findViewById(R.id.lib_pd_nearest_store_name);
        mAddress = (TextView) findViewById(R.id.lib_pd_nearest_store_address_text);
        mDistance = (TextView) findViewById(R.id.lib_pd_nearest_store_distance);
        mDivider = findViewById(R.id.lib_pd_nearest_store_distance_divider);
        mAllText = (TextView) findViewById(R.id.lib_pd_nearest_store_all);
        mAllText.setOnClickListener(this);
        mAllArrow = (SimpleDraweeView) findViewById(R.id.lib_pd_nearest_store_arrow);
        mAllArrow.setOnClickListener(this);

        if (mProduct.isABTest800()) {
            findViewById(R.id.lib_pd_nearest_store_arrow_ll).setOnClickListener(this);
        }
        mDiscountLayout = findViewById(R.id.lib_pd_nearest_store_discount_ll);
        mDiscountTv = (TextView) findViewById(R.id.lib_pd_nearest_store_discount_txt);
        findViewById(R.id.lib_pd_nearest_store_body_ll).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lib_pd_nearest_store_all || id == R.id.lib_pd_nearest_store_arrow
                || id == R.id.lib_pd_nearest_store_arrow_ll) {
            if (mEntity != null) {
                if (mMtaEntity != null) {
                    // The tracking parameter is locType, click position, distance and wjPoint
                    // joined by underscores; locType "1", distance "2.3" and wjPoint "5" give
                    // "1_1_2.3_5", and a body tap gives "1_2_2.3_5".
                    ProductDetailUtils.onClick("Productdetail_HomeLifeShopFloor", mEntity.locType + "_1" + "_" + mEntity.distanceStr + "_" + mEntity.wjPoint, "com.jd.lib.productdetail.ProductDetailActivity", mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
                }
                // 走moreUrl
                JumpUtils.openUrl(mContext, null, mEntity.moreUrl);
            }
        } else if (id == R.id.lib_pd_nearest_store_body_ll) {
            if (mEntity != null) {
                if (mMtaEntity != null) {
                    ProductDetailUtils.onClick("Productdetail_HomeLifeShopFloor", mEntity.locType + "_2" + "_" + mEntity.distanceStr + "_" + mEntity.wjPoint, "com.jd.lib.productdetail.ProductDetailActivity", mMtaEntity.skuId, mMtaEntity.skuTag, mMtaEntity.shopId);
                }
                // Any locType other than "1" or "2" opens nothing, although the click has already
                // been logged.
                if (LOC_TYPE_1.equals(mEntity.locType)) {
                    JumpUtils.openUrl(mContext, null, mEntity.moreUrl);
                } else if (LOC_TYPE_2.equals(mEntity.locType)) {
                    JumpUtils.openUrl(mContext, null, mEntity.storeIndexPage);
                }
            }
        }
    }
}
