/*
 * Spacer floor that carries no data or behaviour. Its view, data and destroy hooks are empty, and
 * its only effect is to set mLayoutId to the plain space layout when the view is created.
 */
package com.jd.lib.productdetail.floor.jxfloors;

import android.content.Context;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.FloorEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.floor.BaseFloor;

public class JXSpaceFloor extends BaseFloor {

    public JXSpaceFloor(Context context, ProductDetailEntity product, int templateId) {
        super(context, product, templateId);
    }

    protected void initView() {
    }

    @Override
    public void showData(FloorEntity floor) {
    }

    @Override
    protected void onDestroyView() {

    }

    @Override
    protected void onCreatedView() {
        // Any other layout id set here changes what this floor shows.
        mLayoutId= R.layout.lib_pd_jx_space;
    }
}
