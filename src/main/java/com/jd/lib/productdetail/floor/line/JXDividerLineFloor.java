/*
 * Follows the same life cycle as the block divider but with the line layout and pd_color_e9e9e9:
 * onCreatedView sets the layout, initView finds divider_content, showData colours it whatever the
 * template holds, and onDestroyView releases it.
 */
package com.jd.lib.productdetail.floor.line;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;

public class JXDividerLineFloor extends PDBaseFloor {

    private View divider;

    public JXDividerLineFloor(Context context, PDFloorData data, String tag, ViewGroup parent) {
        super(context, data, tag, parent);
    }

    @Override
    protected void initView() {
        divider = findViewById(R.id.divider_content);
    }

    @Override
    public void showData(FloorTemplate floorTemplate) {
        // divider is used without a null test, so showData relies on initView having found
        // divider_content and on onDestroyView not having run yet.
        divider.setBackgroundColor(ContextCompat.getColor(mContext, R.color.pd_color_e9e9e9));
    }

    @Override
    protected void onDestroyView() {
        divider = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_jx_space_line;
    }
}
