/*
 * Displays a brand banner image from a WareBusinessBrandEntity, with an arrow that is the only
 * click target. showData hides the floor when the template is null, holds another type, has no
 * brandInfo, or has an empty image. Otherwise it loads the image with rounded corners and a
 * default drawable, and shows the arrow only when the brand has a url. The background override
 * picks between two content colors using an A/B flag on mProduct.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessBrandEntity;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.utils.JDImageUtils;

/**
 * 品牌楼层
 */
public class BusinessBrandFloor extends PDBaseFloor {

    private SimpleDraweeView mIvBg;
    private ImageView mArrowIv;
    /**
     * Set in showData before the image check, so it still holds brandInfo when the floor is then
     * hidden for an empty image.
     */
    WareBusinessBrandEntity.BrandEntity mBrandInfo;


    public BusinessBrandFloor(Context context, PDFloorData pdCommonEntity, String jsonString, ViewGroup parent) {
        super(context, pdCommonEntity, jsonString, parent);
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_floor_brand;
    }

    @Override
    protected void initView() {
        mIvBg = (SimpleDraweeView) findViewById(R.id.lib_pd_floor_brand_iv);
        mArrowIv = (ImageView) findViewById(R.id.lib_pd_floor_brand_arrow);
        // Clicks are wired to the arrow only, so a brand without a url (arrow gone) offers nothing
        // to tap.
        mArrowIv.setOnClickListener(new BrandClickListener(this));
    }

    @Override
    protected void setBackGroundColor() {
        // Does nothing when the root view does not exist yet.
        if (mRootView != null) {
            if (mProduct.isABTest800()) {
                mRootView.setBackgroundColor(ContextCompat.getColor(mContext,
                        com.jd.lib.productdetail.core.R.color.pd_content_bg_b));
            } else {
                mRootView.setBackgroundColor(ContextCompat.getColor(mContext,
                        com.jd.lib.productdetail.core.R.color.pd_content_bg));
            }
        }
    }

    @Override
    public void showData(FloorTemplate template) {
        if (template == null || !(template.mData instanceof WareBusinessBrandEntity)) {
            hideFloor();
            return;
        }

        mBrandInfo = ((WareBusinessBrandEntity) template.mData).brandInfo;
        if (mBrandInfo == null || TextUtils.isEmpty(mBrandInfo.image)) {

            hideFloor();
            return;
        }

        JDDisplayImageOptions options = new JDDisplayImageOptions();
        // The same default drawable covers both loading and failure, and corners are rounded with
        // a 6dp radius.
        options.showImageOnLoading(R.drawable.lib_pd_brand_default);
        options.showImageOnFail(R.drawable.lib_pd_brand_default);
        options.displayer(new JDRoundedBitmapDisplayer(ProductDetailUtils.dp2px(6)));
        JDImageUtils.displayImage(mBrandInfo.image, mIvBg, options);

        // Arrow visibility is reset on every bind, so a rebind without a url hides an arrow shown
        // earlier.
        if (TextUtils.isEmpty(mBrandInfo.url)) {
            mArrowIv.setVisibility(View.GONE);
        } else {
            mArrowIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroyView() {
        mIvBg = null;
        mArrowIv = null;
    }
}
