/*
 * Shared base for simple title-and-content floors. onCreatedView picks the common layout, initView
 * looks up the title, content and more-icon views, and showData only hides the more icon, leaving
 * the texts to subclasses. hideMoreIcon is an empty hook that subclasses override; it runs both
 * when views are found and on each showData call. onDestroyView drops the view references.
 */
package com.jd.lib.productdetail.floor.jxfloors;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.FloorEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.floor.BaseFloor;

public class JXCommonFloor extends BaseFloor {

    protected TextView tvTitle;
    protected TextView tvContent;
    protected ImageView imgMoreIcon;

    public JXCommonFloor(Context context, ProductDetailEntity product, int visible) {
        super(context, product, visible);
    }

    @Override
    public void showData(FloorEntity data) {
        hideMoreIcon();
    }

    @Override
    protected void onDestroyView() {
        tvTitle = null;
        tvContent = null;
        imgMoreIcon = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_jx_floor_common_layout;
    }

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.lib_pd_jx_common_layout_title);
        tvContent = (TextView) findViewById(R.id.lib_pd_jx_common_layout_content);
        imgMoreIcon = (ImageView) findViewById(R.id.lib_pd_jx_common_layout_moreicon);
        hideMoreIcon();
    }

    /**
     * Fixed height read from the pd_floor_height dimension and truncated to whole pixels by the
     * int cast.
     */
    @Override
    protected int getFloorHeigt() {
        return (int)mContext.getResources().getDimension(R.dimen.pd_floor_height);
    }

    protected void hideMoreIcon() {

    }
}
