/*
 * Adapter that shows each entry of an oversea tax detail array as one padded text row, built with
 * the floor's context.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

class TaxAdapter extends BaseAdapter {
    final PDInformationFloor floor;
    final ProductDetailEntity.OverseaTax overseaTax;

    TaxAdapter(PDInformationFloor floor, ProductDetailEntity.OverseaTax overseaTax) {
        this.floor = floor;
        this.overseaTax = overseaTax;
    }

    public int getCount() {
        // The detail array must already be set; an empty array gives an empty list.
        return overseaTax.overseaTaxDetailList.length;
    }

    public String getItem(int position) {
        return overseaTax.overseaTaxDetailList[position];
    }

    public long getItemId(int position) {
        // Rows have no stable ids, so every item reports 0.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call builds a fresh TextView with 10dp padding on each side, and convertView is
        // never reused.
        TextView tv = new TextView(floor.mContext);
        tv.setPadding(DPIUtil.dip2px(10),
                DPIUtil.dip2px(10),
                DPIUtil.dip2px(10),
                DPIUtil.dip2px(10));
        tv.setText(getItem(position));
        return tv;
    }
}
