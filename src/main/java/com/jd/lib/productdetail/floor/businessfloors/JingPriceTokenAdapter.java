/*
 * Feeds the price floor's token price list into a list view. Each row reuses the shared layer item
 * layout with its image and arrow hidden, and shows an entry's content title and content in two
 * text views. Those views are cached in a holder stored as the row's tag so recycled rows skip the
 * lookups. The title colour is fixed once per adapter.
 */
package com.jd.lib.productdetail.floor.businessfloors;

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
    int textColor;
    final BusinessJingPriceFloor floor;
    final ArrayList tokenList;

    JingPriceTokenAdapter(BusinessJingPriceFloor floorIn, ArrayList tokenListIn) {
        this.floor = floorIn;
        this.tokenList = tokenListIn;
        // The colour is resolved once here and applied to every title, so binding never looks it
        // up again.
        this.textColor = floor.mContext.getResources().getColor(R.color.pd_black_25);
    }

    @Override
    public final Object getItem(int position) {
        return getTokenEntity(position);
    }

    @Override
    public final int getCount() {
        return tokenList.size();
    }

    /**
     * 获取token价格信息
     */
    private WareBusinessTokenPriceListEntity getTokenEntity(int position) {
        // Out-of-range positions, including any position on an empty list, give null instead of
        // throwing.
        if (position >= 0 && position < tokenList.size()) {
            return (WareBusinessTokenPriceListEntity) tokenList.get(position);
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0 whatever its position.
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BusinessJingPriceFloor.PriceViewHolder holder;
        // A fresh row is inflated and its holder set as the tag; a recycled row only reads that
        // tag back, so the tag must be set on every inflate.
        if (convertView == null) {
            convertView = ImageUtil.inflate(floor.mContext, R.layout.lib_pd_common_layer_item, null);
            holder = new BusinessJingPriceFloor.PriceViewHolder();
            convertView.findViewById(R.id.detail_service_item_img).setVisibility(View.GONE);
            convertView.findViewById(R.id.pd_service_arrow_img).setVisibility(View.GONE);
            holder.firstText = (TextView) convertView.findViewById(R.id.detail_service_item_short_name);
            holder.secondText = (TextView) convertView.findViewById(R.id.detail_service_item_name);
            convertView.setTag(holder);
        } else {
            holder = (BusinessJingPriceFloor.PriceViewHolder) convertView.getTag();
        }
        WareBusinessTokenPriceListEntity entity = getTokenEntity(position);
        // With a null entity, a recycled row keeps the texts of the token it showed before.
        if (entity != null) {
            holder.firstText.setText(entity.contentTitle);
            // The colour is set on each bind with an entity, not only on inflate, so a recycled
            // row always carries it.
            holder.firstText.setTextColor(this.textColor);
            holder.secondText.setText(entity.content);
        }
        // 12 dp converted to pixels pads the top, right and bottom but not the left.
        int temp = ProductDetailUtils.dip2px(12.0f);
        convertView.setPadding(0, temp, temp, temp);
        return convertView;
    }
}
