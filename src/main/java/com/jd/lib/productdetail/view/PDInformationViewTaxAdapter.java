/*
 * Lists the oversea tax detail strings of the outer view's product, one padded TextView per
 * string.
 */
package com.jd.lib.productdetail.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltetia.jdsdk.utils.DPIUtil;

class PDInformationViewTaxAdapter extends BaseAdapter {

    final PDInformationView outer;

    PDInformationViewTaxAdapter(PDInformationView outer) {
        this.outer = outer;
    }

    @Override
    public int getCount() {
        // The array is read on every call, so the count follows the current product. The array
        // must be non-null while the list is shown.
        return outer.mProduct.mOverseaTax.overseaTaxDetailList.length;
    }

    @Override
    public String getItem(int i) {
        return outer.mProduct.mOverseaTax.overseaTaxDetailList[i];
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new TextView is created for every row and the recycled view is ignored. Its padding is
        // 10dp on each side, converted to pixels.
        TextView textView = new TextView(outer.mContext);
        textView.setPadding(DPIUtil.dip2px(10f), DPIUtil.dip2px(10f), DPIUtil.dip2px(10f), DPIUtil.dip2px(10f));
        textView.setText(getItem(i));
        return textView;
    }
}
