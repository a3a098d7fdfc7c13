/*
 * Shows one promotion banner image from a PDBandUrlWithJumpInfo and makes the whole floor
 * clickable. showData loads the image with a ProBannerImageListener and always sets a
 * ProBannerClickListener on the root, passing null data when the template is missing or holds
 * another type, in which case no image is loaded.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDBandUrlWithJumpInfo;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;
import com.weltetia.common.utils.JDImageUtils;

/**
 * 商品促销banner图
 */
public class BusinessInfoProBannerFloor extends PDBaseFloor {
    public ImageView mProBanner;

    /**
     * Only overwritten when the template carries mta info, so a value from an earlier showData
     * call stays otherwise.
     */
    PDMtaEntity mMtaInfo;

    /**
     * 构造器
     *
     * @param context
     * @param floorData
     * @param tag
     * @param container
     */
    public BusinessInfoProBannerFloor(Context context, PDFloorData floorData, String tag, ViewGroup container) {
        super(context, floorData, tag, container);
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_promotion_notice;
    }

    @Override
    protected void initView() {
        mProBanner = (ImageView) findViewById(R.id.pd_promotion_banner_bg);
    }


    @Override
    protected void onDestroyView() {
        mProBanner = null;
    }

    @Override
    public void showData(FloorTemplate floorEntity) {
        PDBandUrlWithJumpInfo data = null;
        if (floorEntity != null && floorEntity.mData instanceof PDBandUrlWithJumpInfo) {
            data = (PDBandUrlWithJumpInfo) floorEntity.mData;
            if (floorEntity.mSkuBaseData != null && floorEntity.mSkuBaseData.mtaInfo != null) {
                mMtaInfo = floorEntity.mSkuBaseData.mtaInfo;
            }
            JDImageUtils.displayImage(data.imageUrl, mProBanner, new ProBannerImageListener(this));
        }
        // This runs outside the type check, so the click listener is replaced on every showData
        // call.
        mRootView.setOnClickListener(new ProBannerClickListener(this, data));
    }

}
