/*
 * Backs a list view with token price entries, using the "_b" layer-item layout with its image and
 * arrow hidden. Each row shows contentTitle in one fixed dark color and content as the value.
 * Views are reused through a PriceViewHolder stored in the tag. Every row gets 18 dp on the sides
 * and bottom and 26 dp on top.
 */
package com.jd.lib.productdetail.floor.businessfloors.B;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessTokenPriceListEntity;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.utils.ImageUtil;

import java.util.ArrayList;

final class JingPriceTokenAdapter extends BaseAdapter {
    final ArrayList<WareBusinessTokenPriceListEntity> items;
    final BusinessJingPriceFloorB floor;
    /**
     * Resolved once in the constructor from the floor's context, so all rows share one color.
     */
    int textColor;

    JingPriceTokenAdapter(BusinessJingPriceFloorB floor, ArrayList<WareBusinessTokenPriceListEntity> list) {
        this.floor = floor;
        this.items = list;
        this.textColor = this.floor.mContext.getResources().getColor(R.color.pd_black_262626);
    }

    @Override
    public final Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    private WareBusinessTokenPriceListEntity getItemAt(int i) {
        // An index out of range yields null; with 2 entries, both 2 and -1 give null.
        return (i < 0 || i >= items.size()) ? null : items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports id 0.
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        BusinessJingPriceFloorB.PriceViewHolder priceViewHolder;
        // A new view is inflated and tagged only when there is no recycled view; otherwise the
        // stored holder is reused.
        if (view == null) {
            view = ImageUtil.inflate(floor.mContext, R.layout.lib_pd_common_layer_item_b, null);
            priceViewHolder = new BusinessJingPriceFloorB.PriceViewHolder();
            view.findViewById(R.id.detail_service_item_img).setVisibility(View.GONE);
            view.findViewById(R.id.pd_service_arrow_img).setVisibility(View.GONE);
            priceViewHolder.titleView = (TextView) view.findViewById(R.id.detail_service_item_short_name);
            priceViewHolder.valueView = (TextView) view.findViewById(R.id.detail_service_item_name);
            view.setTag(priceViewHolder);
        } else {
            priceViewHolder = (BusinessJingPriceFloorB.PriceViewHolder) view.getTag();
        }
        WareBusinessTokenPriceListEntity entity = getItemAt(i);
        // A null entry leaves whatever a recycled view already showed.
        if (entity != null) {
            priceViewHolder.titleView.setText(entity.contentTitle);
            priceViewHolder.titleView.setTextColor(this.textColor);
            priceViewHolder.valueView.setText(entity.content);
        }
        // Both values pass through dip2px on every bind, and the 18 dp value is used for left,
        // right and bottom.
        int topPadding = ProductDetailUtils.dip2px(26f);
        int sidePadding = ProductDetailUtils.dip2px(18f);
        view.setPadding(sidePadding, topPadding, sidePadding, sidePadding);
        return view;
    }
}
