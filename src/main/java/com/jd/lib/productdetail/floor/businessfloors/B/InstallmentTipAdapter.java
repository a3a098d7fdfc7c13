/*
 * Backs a list view with installment tips. Each row uses the shared layer-item layout with its
 * image and arrow hidden, showing an entry's title as the label and its text as the value. Rows
 * are reused through a ViewHolder kept in the view's tag. Entries are cast to
 * PDInstallmentTipListEntity when read, so the list must hold only that type.
 */
package com.jd.lib.productdetail.floor.businessfloors.B;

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
    /**
     * The caller's list is kept by reference, not copied.
     */
    final ArrayList items;
    final BusinessInstallmentFloorB floor;

    InstallmentTipAdapter(BusinessInstallmentFloorB floor, ArrayList list) {
        this.floor = floor;
        this.items = list;
    }

    @Override
    public final Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    private PDInstallmentTipListEntity getItemAt(int i) {
        // An index out of range yields null instead of throwing. With 3 items, both 3 and -1 give
        // null.
        return (i < 0 || i >= items.size()) ? null : (PDInstallmentTipListEntity) items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports id 0.
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        BusinessInstallmentFloorB.ViewHolder viewHolder;
        // Only a freshly inflated view needs its image and arrow hidden and a holder attached; a
        // recycled view already carries both in its tag.
        if (view == null) {
            view = ImageUtil.inflate(floor.mContext, R.layout.lib_pd_common_layer_item, null);
            viewHolder = new BusinessInstallmentFloorB.ViewHolder();
            view.findViewById(R.id.detail_service_item_img).setVisibility(View.GONE);
            view.findViewById(R.id.pd_service_arrow_img).setVisibility(View.GONE);
            viewHolder.label = (TextView) view.findViewById(R.id.detail_service_item_short_name);
            viewHolder.value = (TextView) view.findViewById(R.id.detail_service_item_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (BusinessInstallmentFloorB.ViewHolder) view.getTag();
        }
        PDInstallmentTipListEntity e = getItemAt(i);
        // A null entry leaves the texts a recycled view already showed.
        if (e != null) {
            viewHolder.label.setText(e.title);
            viewHolder.value.setText(e.text);
        }
        // Padding is set on every bind: none on the left, and 12 dp converted by dip2px on the
        // top, right and bottom.
        view.setPadding(0, ProductDetailUtils.dip2px(12f), ProductDetailUtils.dip2px(12f), ProductDetailUtils.dip2px(12f));
        return view;
    }
}
