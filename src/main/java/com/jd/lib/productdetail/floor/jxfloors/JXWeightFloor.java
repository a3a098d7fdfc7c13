/*
 * Shows the product's weight title and content in the title and content views inherited from
 * JXCommonFloor. The floor is hidden when the weight info is missing or either text is empty, and
 * its more icon is removed.
 */
package com.jd.lib.productdetail.floor.jxfloors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.productdetail.core.entitys.FloorEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;

public class JXWeightFloor extends JXCommonFloor {
    public JXWeightFloor(Context context, ProductDetailEntity product, int eventId) {
        super(context, product, eventId);
    }

    @Override
    public void showData(FloorEntity data) {
        if (mProduct.mWeightInfo == null) {
            hideFloor();
        } else {
            // Both title and content must be non-empty, so half-filled info hides the floor
            // instead of showing a blank label.
            if(TextUtils.isEmpty(mProduct.mWeightInfo.title)|| TextUtils.isEmpty(mProduct.mWeightInfo.content)){
                hideFloor();
            }else {
                // The floor is made visible again here, because an earlier call may have hidden
                // it.
                mRootView.setVisibility(View.VISIBLE);
                tvTitle.setText(mProduct.mWeightInfo.title);
                tvContent.setText(mProduct.mWeightInfo.content);
            }

        }
    }

    @Override
    protected void hideMoreIcon() {
        // The icon may not exist, so it is null-checked before being hidden.
        if (imgMoreIcon != null) {
            imgMoreIcon.setVisibility(View.GONE);
        }
    }
}
