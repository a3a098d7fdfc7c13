/*
 * Feeds the installment floor's tip list into a list view. Each row reuses the shared layer item
 * layout with its image and arrow hidden, and shows a tip's title and text in two text views.
 * Those views are cached in a holder stored as the row's tag so recycled rows skip the lookups.
 * The adapter reads the list it was given directly, so later changes to that list appear on the
 * next refresh.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.installment.PDInstallmentTipListEntity;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.utils.ImageUtil;

import java.util.ArrayList;

final class InstallmentTipAdapter extends BaseAdapter {
    final BusinessInstallmentFloor floor;
    // 分期的所有tips
    final ArrayList tipList;

    InstallmentTipAdapter(BusinessInstallmentFloor floorIn, ArrayList tipListIn) {
        this.floor = floorIn;
        this.tipList = tipListIn;
    }

    @Override
    public final Object getItem(int position) {
        return getTipEntity(position);
    }

    @Override
    public final int getCount() {
        return tipList.size();
    }

    /**
     * 获取分期信息
     */
    private PDInstallmentTipListEntity getTipEntity(int position) {
        // Out-of-range positions, including any position on an empty list, give null instead of
        // throwing.
        if (position >= 0 && position < tipList.size()) {
            return (PDInstallmentTipListEntity) tipList.get(position);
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
        BusinessInstallmentFloor.InstallmentViewHolder holder;
        // A fresh row is inflated and its holder set as the tag; a recycled row only reads that
        // tag back, so the tag must be set on every inflate.
        if (convertView == null) {
            convertView = ImageUtil.inflate(floor.mContext, R.layout.lib_pd_common_layer_item, null);
            holder = new BusinessInstallmentFloor.InstallmentViewHolder();
            convertView.findViewById(R.id.detail_service_item_img).setVisibility(View.GONE);
            convertView.findViewById(R.id.pd_service_arrow_img).setVisibility(View.GONE);
            holder.firstText = (TextView) convertView.findViewById(R.id.detail_service_item_short_name);
            holder.secondText = (TextView) convertView.findViewById(R.id.detail_service_item_name);
            convertView.setTag(holder);
        } else {
            holder = (BusinessInstallmentFloor.InstallmentViewHolder) convertView.getTag();
        }
        PDInstallmentTipListEntity entity = getTipEntity(position);
        // With a null entity, a recycled row keeps the texts from whatever tip it showed before.
        if (entity != null) {
            holder.firstText.setText(entity.title);
            holder.secondText.setText(entity.text);
        }
        // 12 dp converted to pixels pads the top, right and bottom but not the left, and is
        // reapplied on every bind.
        int temp = ProductDetailUtils.dip2px(12.0f);
        convertView.setPadding(0, temp, temp, temp);
        return convertView;
    }
}
