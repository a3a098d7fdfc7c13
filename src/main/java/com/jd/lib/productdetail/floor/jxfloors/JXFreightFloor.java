/*
 * Shows the shipping fare as a title and content row, or hides the whole floor for virtual goods
 * or when the fare text is null or empty.
 */
package com.jd.lib.productdetail.floor.jxfloors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.FloorEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;

public class JXFreightFloor extends JXCommonFloor {

    public JXFreightFloor(Context context, ProductDetailEntity product, int visible) {
        super(context, product, visible);
    }

    @Override
    public void showData(FloorEntity data) {
        // The parent runs first, so the more icon is hidden even when the floor then hides itself.
        super.showData(data);
        if (mProduct.isVirtualGoods()) {
            hideFloor();
            return;
        }
        if (TextUtils.isEmpty(mProduct.mBasicInfo.fare)) {
            hideFloor();
            return;
        }

        mRootView.setVisibility(View.VISIBLE);
        tvTitle.setText(mContext.getResources().getString(R.string.pd_yunfei));
        tvContent.setText(mProduct.mBasicInfo.fare);
    }

    @Override
    protected void hideMoreIcon() {
        // The null check covers calls made before initView has found the icon or after
        // onDestroyView has cleared it.
        if (imgMoreIcon != null) {
            imgMoreIcon.setVisibility(View.GONE);
        }
    }
}
