/*
 * Floor that shows a plain spacing block. onCreatedView picks the spacing layout, initView finds
 * its divider view, showData paints it with the common c_efefef colour whatever the template
 * holds, and onDestroyView drops the reference.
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

public class JXDividerBlockFloor extends PDBaseFloor {

    private View divider;

    public JXDividerBlockFloor(Context context, PDFloorData data, String tag, ViewGroup parent) {
        super(context, data, tag, parent);
    }

    @Override
    protected void initView() {
        divider = findViewById(R.id.divider_content);
    }

    @Override
    public void showData(FloorTemplate floorTemplate) {
        // A layout without divider_content leaves divider null, and then the colour step is
        // skipped.
        if (divider != null) {
            divider.setBackgroundColor(ContextCompat.getColor(mContext, com.weltetia.common.R.color.c_efefef));
        }
    }

    @Override
    protected void onDestroyView() {
        divider = null;
    }

    @Override
    protected void onCreatedView() {
        // initView looks up divider_content inside this layout.
        mLayoutId = R.layout.lib_pd_jx_space;
    }
}
