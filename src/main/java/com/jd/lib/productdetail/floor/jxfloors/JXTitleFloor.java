/*
 * Shows a product title floor: initView binds the description and title text views and shows a
 * placeholder string until showData fills in the product name and shows or hides the extra title.
 * Tapping the description reports a floor event and a tracking click, and long-pressing it is
 * handled by TitleLongClickListener. onDestroyView drops both view references.
 */
package com.jd.lib.productdetail.floor.jxfloors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.FloorEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.floor.BaseFloor;
import com.jd.lib.productdetail.core.utils.DetailManager;
import com.jd.lib.productdetail.core.utils.PDUtils;

public class JXTitleFloor extends BaseFloor implements View.OnClickListener {

    private TextView tvPlaceBrand;
    TextView tvDescText;

    @Override
    public void onClick(View v) {
        // Raises an event through the floor callback registered under mManagerKey, then logs the
        // click with the product's SKU, tag and shop id.
        DetailManager.getFloorCallback(mManagerKey).onFloorEvent("pd_ProductDetailActivity", "pd_ProductDetailActivity_toInfoPage", true);
        PDUtils.onClick("Productdetail_Productinfo", null,
                "com.jd.lib.productdetail.ProductDetailActivity", mProduct.skuId,
                mProduct.getSkuTag(), mProduct.getShopId(), null, null);
    }

    @Override
    public void showData(FloorEntity floorEntity) {
        // An empty name leaves the current text in place, such as the placeholder set in initView.
        if (!TextUtils.isEmpty(mProduct.mBasicInfo.name)) {
            tvDescText.setText(mProduct.mBasicInfo.name);
        }

        // The extra title is shown only when the info entity exists and its title is non-empty;
        // otherwise the view is set to GONE so it takes no space.
        if (mProduct.pDJXInfoEntity == null || TextUtils.isEmpty(mProduct.pDJXInfoEntity.jxTitle)) {
            tvPlaceBrand.setVisibility(View.GONE);
        } else {
            tvPlaceBrand.setText(mProduct.pDJXInfoEntity.jxTitle);
            tvPlaceBrand.setVisibility(View.VISIBLE);
        }
    }

    public JXTitleFloor(Context context, ProductDetailEntity product, int resId, ViewGroup viewGroup) {
        super(context, product, resId, viewGroup);
    }

    @Override
    protected void onDestroyView() {
        tvPlaceBrand = null;
        tvDescText = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_jx_floor_title;
    }

    @Override
    protected void initView() {
        tvPlaceBrand = (TextView) findViewById(R.id.lib_pd_jx_title_place_brand);
        tvDescText = (TextView) findViewById(R.id.lib_pd_jx_title_desc);
        tvDescText.setText(mContext.getString(R.string.product_detail_title_query));
        tvDescText.setOnClickListener(this);
        tvDescText.setOnLongClickListener(new TitleLongClickListener(this));
    }


}
