/*
 * Shows a single line of text from a CommonETemplate, using text1 for the text and text1C for its
 * color. The floor is hidden when the template is null or text1 is empty.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.temp.CommonETemplate;
import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.jd.lib.productdetail.core.floor.PDBaseFloor;
import com.jd.lib.productdetail.core.floor.PDFloorData;

public class PDCommonEFloor extends PDBaseFloor {
    private TextView textView;

    public PDCommonEFloor(Context context, PDFloorData data, String key, ViewGroup parentView) {
        super(context, data, key, parentView);
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_pd_floor_common_e;
    }

    @Override
    protected void initView() {
        textView = (TextView) findViewById(R.id.lib_pd_floor_common_e_text);
    }

    @Override
    public void showData(FloorTemplate data) {
        CommonETemplate template = (CommonETemplate) data;
        // Null data casts to a null template, so it hides the floor like empty text does.
        if (template == null || TextUtils.isEmpty(template.text1)) {
            hideFloor();
        } else {
            textView.setText(template.text1);
            textView.setTextColor(template.text1C);
        }
    }

    @Override
    protected void onDestroyView() {
        // Drops the view reference when the floor's view is destroyed.
        textView = null;
    }
}
