/*
 * Binds specification entries in the layer version of the list, showing the parameter name as the
 * short title and the value as the long title, with no icon.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.specification3c.Specification3cItemEntity;
import com.jd.lib.productdetail.presenter.adapter.AbstractSpecifications3cAdapter;
import com.jd.lib.productdetail.presenter.adapter.Specifications3cViewHolder;

import java.util.List;

final class SpecificationsLayerAdapter extends AbstractSpecifications3cAdapter {
    final Pd3cInfoSpecificationsFloor floor;

    SpecificationsLayerAdapter(Pd3cInfoSpecificationsFloor floor, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.floor = floor;
    }

    @Override
    public final void bindItem(Specifications3cViewHolder holder, Object o) {
        // Every list item must be a Specification3cItemEntity, or this cast throws
        // ClassCastException.
        Specification3cItemEntity entity = (Specification3cItemEntity) o;
        holder.setText(R.id.lib_pd_specifications_layer_item_short_title, entity.paramName);
        holder.setText(R.id.lib_pd_specifications_layer_item_long_title, entity.paramValue);
    }
}
