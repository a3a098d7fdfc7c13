/*
 * Shows the product's cross-border tax text with an optional icon, plus the origin nation name and
 * image when present, and opens a detail layer on tap. showData stores the PdOverseaTaxEntity from
 * the template in mOverseaTax, or hides the floor for any other payload. showOverTax fills the
 * views and makes the whole root view the click target. onClick reads detailList from the stored
 * entity and opens the layer only when that list has entries.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.oversea.PdOverseaTaxEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.utils.JDImageUtils;

public class PDInfoOverTaxFloor extends PDBaseFloor implements View.OnClickListener {

    private TextView mTaxView;
    private ImageView mTaxIcon;
    private ListView mTaxListView;
    /**
     * Kept after showData so that onClick can read detailList when the root view is tapped.
     */
    private PdOverseaTaxEntity mOverseaTax;
    private LinearLayout brandLayout;
    private ImageView brandIcon;
    private TextView brandName;

    public PDInfoOverTaxFloor(Context context, PDFloorData data, String fragmentTag, ViewGroup parent) {
        super(context, data, fragmentTag, parent);
    }

    @Override
    public void showData(FloorTemplate data) {
        if (data.mData instanceof PdOverseaTaxEntity) {
            mOverseaTax = (PdOverseaTaxEntity) data.mData;
            showOverTax();
        } else {
            hideFloor();
        }
    }

    @Override
    protected void onDestroyView() {
        mTaxView = null;
        mTaxIcon = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_info_overtax;
    }

    @Override
    protected void initView() {
        mTaxView = (TextView) findViewById(R.id.detail_desc_overtax_title);
        mTaxIcon = (ImageView) findViewById(R.id.detail_desc_overtax_icon);
        brandLayout = (LinearLayout) findViewById(R.id.lib_pd_floor_tax_brandlayout);
        brandIcon = (ImageView) findViewById(R.id.lib_pd_floor_tax_brandicon);
        brandName = (TextView) findViewById(R.id.lib_pd_floor_tax_brandname);
    }

    private void showOverTax() {
        mTaxView.setText(mOverseaTax.taxText);
        // An empty icon URL collapses the icon view.
        if (!TextUtils.isEmpty(mOverseaTax.taxIcon)) {
            JDImageUtils.displayImage(mOverseaTax.taxIcon, mTaxIcon);
            mTaxIcon.setVisibility(View.VISIBLE);
        } else {
            mTaxIcon.setVisibility(View.GONE);
        }
        mTaxListView = null;
        // The listener is attached only here, after mOverseaTax has been assigned.
        mRootView.setOnClickListener(this);

        //海外ブランド
        brandLayout.setVisibility(View.GONE);

        // The brand row is first set hidden and shown only when mOverSeaServiceEntity exists with
        // a non-empty nationName. Resetting it first means a re-bind without nation data does not
        // leave an earlier row visible.
        if (mProduct.mOverSeaServiceEntity != null && !TextUtils.isEmpty(mProduct.mOverSeaServiceEntity.nationName)) {
            brandLayout.setVisibility(View.VISIBLE);
            brandName.setText(mProduct.mOverSeaServiceEntity.nationName);
            JDImageUtils.displayImage(mProduct.mOverSeaServiceEntity.nationImg, brandIcon, null, false);
        }
    }

    /**
     * A tap with a null or empty detailList does nothing and sends no event. Otherwise a click
     * event is reported, then the layer opens under the localized tax-detail title.
     */
    @Override
    public void onClick(View v) {
        //税テキストの説明
        if (mOverseaTax.detailList != null && !mOverseaTax.detailList.isEmpty()) {
            ProductDetailUtils.onClick("Productdetail_Tax", null, "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId);
            showServiceLayer(mContext.getResources().getString(R.string.lib_pd_oversea_tax_detail), mOverseaTax.detailList);
        }
    }

}
