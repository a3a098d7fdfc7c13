/*
 * Backs the overseas service list with one row per entry, using the common layer item layout with
 * its icon and arrow hidden. Each row shows the service title, tinted by the color passed in, and
 * its subtitle. Rows are recycled through a ServiceHolder stored as the view's tag.
 */
package com.jd.lib.productdetail.floor.floors;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.jd.lib.productdetail.engine.entity.oversea.PDOverSeaServiceListEntity;
import com.weltetia.common.utils.ImageUtil;

import java.util.ArrayList;

/**
 * 海外购特色服务浮层的列表: 每行服务名 (楼层的服务颜色) + 说明
 */
class ServiceListAdapter extends BaseAdapter {
    final PDOverSeaBuyServiceFloor floor;
    final ArrayList<PDOverSeaServiceListEntity> data;
    /**
     * A value of 0 leaves the layout's own title color in place.
     */
    final int color;

    ServiceListAdapter(PDOverSeaBuyServiceFloor floor, ArrayList<PDOverSeaServiceListEntity> data, int color) {
        this.floor = floor;
        this.data = data;
        this.color = color;
    }

    @Override
    public int getCount() {
        // data must be non-null; an empty list gives zero rows.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside 0 to size-1 gives null instead of throwing, and getView then sets no
        // new text.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PDOverSeaBuyServiceFloor.ServiceHolder holder;
        if (convertView == null) {
            convertView = ImageUtil.inflate(floor.mContext, R.layout.lib_pd_common_layer_item, null);
            holder = new PDOverSeaBuyServiceFloor.ServiceHolder();
            // The icon and arrow are hidden once, when the row is created; recycled rows keep that
            // state.
            convertView.findViewById(R.id.detail_service_item_img).setVisibility(View.GONE);
            convertView.findViewById(R.id.pd_service_arrow_img).setVisibility(View.GONE);
            holder.titleView = (TextView) convertView.findViewById(R.id.detail_service_item_short_name);
            holder.contentView = (TextView) convertView.findViewById(R.id.detail_service_item_name);
            convertView.setTag(holder);
        } else {
            // The tag cast holds because every row this adapter creates stores a ServiceHolder.
            holder = (PDOverSeaBuyServiceFloor.ServiceHolder) convertView.getTag();
        }
        PDOverSeaServiceListEntity entity = (PDOverSeaServiceListEntity) getItem(position);
        // When the entity is null, a recycled row keeps its previous texts.
        if (entity != null) {
            holder.titleView.setText(entity.serviceTitle);
            // A recycled row keeps any color set earlier, and that color is the same for every row
            // of one adapter.
            if (color != 0) {
                holder.titleView.setTextColor(color);
            }
            holder.contentView.setText(entity.serviceSubTitle);
        }
        int padding = ProductDetailUtils.dip2px(12.0f);
        // Padding is reset on every bind: 0 on the left and 12dp on the top, right and bottom.
        convertView.setPadding(0, padding, padding, padding);
        return convertView;
    }
}
