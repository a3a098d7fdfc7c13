/*
 * Binds one specification entry to each row of the floor's parameter list: an icon image, the
 * parameter name as the title and the value as the content.
 */
package com.jd.lib.productdetail.floor.floors;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.specification3c.Specification3cItemEntity;
import com.jd.lib.productdetail.presenter.adapter.AbstractSpecifications3cAdapter;
import com.jd.lib.productdetail.presenter.adapter.Specifications3cViewHolder;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

final class SpecificationsAdapter extends AbstractSpecifications3cAdapter {
    final Pd3cInfoSpecificationsFloor floor;

    SpecificationsAdapter(Pd3cInfoSpecificationsFloor floor, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.floor = floor;
    }

    @Override
    public final void bindItem(Specifications3cViewHolder holder, Object o) {
        // The list must hold only Specification3cItemEntity objects, because any other type throws
        // ClassCastException here.
        Specification3cItemEntity entity = (Specification3cItemEntity) o;
        int lib_pd_floor_specifications_item_image = R.id.lib_pd_floor_specifications_item_image;
        String icon = entity.icon;
        View view = holder.getView(lib_pd_floor_specifications_item_image);
        // The icon is loaded only when the view under that id is a SimpleDraweeView. Otherwise the
        // row shows the title and content without an image.
        if (view != null && (view instanceof SimpleDraweeView)) {
            JDImageUtils.displayImage(icon, (SimpleDraweeView) view);
        }
        holder.setText(R.id.lib_pd_floor_specifications_item_title, entity.paramName);
        holder.setText(R.id.lib_pd_floor_specifications_item_content, entity.paramValue);
    }
}
