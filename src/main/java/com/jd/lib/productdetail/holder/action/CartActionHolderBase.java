/*
 * Does the same activity capture and release as CartActionHolder, but on the raw BaseDetailHolder
 * with a plain DetailHolderContract. It has no actions of its own; activity is set only from a
 * BaseActivity context, is package-visible, and is cleared in onDestroy.
 */
package com.jd.lib.productdetail.holder.action;

import android.content.Context;

import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.holder.BaseDetailHolder;
import com.jd.lib.productdetail.core.holder.DetailHolderContract;
import com.weltetia.common.BaseActivity;

public final class CartActionHolderBase extends BaseDetailHolder {

    public CartActionHolderBase(DetailHolderContract mHostContract, ProductDetailEntity mProductDetailEntity) {
        super(mHostContract, mProductDetailEntity);
        if (mHostContract != null) {
            Context context = mHostContract.getContext();
            if (context instanceof BaseActivity) {
                activity = (BaseActivity) context;
            }
        }
    }

    @Override
    public void onDestroy() {
        activity = null;
    }

    BaseActivity activity;

}
