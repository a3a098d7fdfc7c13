/*
 * Backs the service layer's ListView. Each row shows a service's subName with a 13dp check or
 * warning icon in front of it, and the full name below when there is one. The list is held by
 * reference: setServiceList and setTipData swap it and refresh, while edits to the caller's list
 * appear only after the next refresh. Each getView call builds a new row and ignores convertView.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.engine.entity.ProductDetailService;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

/**
 * 服务浮层的列表：每行服务简称（带对勾或警示图标）和完整说明
 */
public class ServiceIconAdapter extends BaseAdapter {
    private final Context mContext;
    private List<ProductDetailService> mServiceList;
    private ProductDetailEntity mProduct;

    public ServiceIconAdapter(Context context, List<ProductDetailService> serviceList) {
        this.mContext = context;
        this.mServiceList = serviceList;
    }

    /** 浮层所属的商品 */
    public void setProduct(ProductDetailEntity product) {
        this.mProduct = product;
    }

    /** 换一份服务列表并刷新 */
    public void setServiceList(List<ProductDetailService> serviceList) {
        this.mServiceList = serviceList;
        notifyDataSetChanged();
    }

    /**
     * Does the same as setServiceList.
     */
    public void setTipData(List<ProductDetailService> serviceList) {
        setServiceList(serviceList);
    }

    @Override
    public int getCount() {
        return mServiceList == null ? 0 : mServiceList.size();
    }

    @Override
    public ProductDetailService getItem(int position) {
        // Assumes a non-null list; getCount returns 0 for a null list, so the list view does not
        // ask for items.
        return mServiceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductDetailService service = getItem(position);
        // A fresh row on every call, padded 10dp on the top, right and bottom.
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(0, DPIUtil.dip2px(10), DPIUtil.dip2px(10), DPIUtil.dip2px(10));
        TextView title = new TextView(mContext);
        title.setText(service.subName);
        title.setTextColor(mContext.getResources().getColor(R.color.pd_service_text));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // isUseWarningIcon picks the warning drawable; otherwise the check drawable is used.
        Drawable icon = mContext.getResources().getDrawable(service.isUseWarningIcon ? R.drawable.lib_pd_service_warn : R.drawable.lib_pd_service_ok);
        // Bounds are needed because setCompoundDrawables draws the drawable with its own bounds;
        // without them, the icon would have zero size.
        icon.setBounds(0, 0, DPIUtil.dip2px(13), DPIUtil.dip2px(13));
        title.setCompoundDrawables(icon, null, null, null);
        title.setCompoundDrawablePadding(DPIUtil.dip2px(4));
        row.addView(title);
        // Rows without a full name show only the title line.
        if (!TextUtils.isEmpty(service.name)) {
            TextView desc = new TextView(mContext);
            desc.setText(service.name);
            desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            // The 17dp left padding lines the description up with the title text: 13dp for the
            // icon plus the 4dp gap.
            desc.setPadding(DPIUtil.dip2px(17), DPIUtil.dip2px(4), 0, 0);
            row.addView(desc);
        }
        return row;
    }
}
