/*
 * Backs the installment tip list with one row per tip entity, using the common layer item layout
 * with its icon and arrow hidden. Each row shows the tip title in the first text view and its text
 * in the second. Row views are reused through an InstallmentViewHolder kept as the view's tag.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.installment.PDInstallmentTipListEntity;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.common.utils.ImageUtil;

import java.util.ArrayList;

/**
 * 分期提示浮层的列表: 每行标题 + 说明
 */
class TipListAdapter extends BaseAdapter {
    final PDInstallmentFloor floor;
    final ArrayList<PDInstallmentTipListEntity> tipList;

    TipListAdapter(PDInstallmentFloor floor, ArrayList<PDInstallmentTipListEntity> tipList) {
        this.floor = floor;
        this.tipList = tipList;
    }

    @Override
    public int getCount() {
        // tipList must be non-null; an empty list shows no rows.
        return tipList.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside 0 to size-1 gives null instead of throwing.
        return position >= 0 && position < tipList.size() ? tipList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PDInstallmentFloor.InstallmentViewHolder holder;
        if (convertView == null) {
            convertView = ImageUtil.inflate(floor.mContext, R.layout.lib_pd_common_layer_item, null);
            holder = new PDInstallmentFloor.InstallmentViewHolder();
            // Hidden once at creation; reused rows keep the hidden state.
            convertView.findViewById(R.id.detail_service_item_img).setVisibility(View.GONE);
            convertView.findViewById(R.id.pd_service_arrow_img).setVisibility(View.GONE);
            holder.firstView = (TextView) convertView.findViewById(R.id.detail_service_item_short_name);
            holder.secondView = (TextView) convertView.findViewById(R.id.detail_service_item_name);
            convertView.setTag(holder);
        } else {
            // The cast holds because every view made by this getView stores an
            // InstallmentViewHolder.
            holder = (PDInstallmentFloor.InstallmentViewHolder) convertView.getTag();
        }
        PDInstallmentTipListEntity entity = (PDInstallmentTipListEntity) getItem(position);
        // A null entity leaves a reused row's old texts in place.
        if (entity != null) {
            holder.firstView.setText(entity.title);
            holder.secondView.setText(entity.text);
        }
        int padding = ProductDetailUtils.dip2px(12.0f);
        // Applied on every bind: 0 on the left and 12dp on the top, right and bottom.
        convertView.setPadding(0, padding, padding, padding);
        return convertView;
    }
}
