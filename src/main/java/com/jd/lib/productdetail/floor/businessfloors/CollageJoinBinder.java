/*
 * Binds a join-group payload into a title view and a list. bindViews must run first to look up
 * both views. bind then clears the rows from any earlier bind, inflates one item view per non-null
 * group, configures it with the product and tracking data, and appends it. The binder owns the
 * item views it inflates, and release tears them down so each bind starts from an empty list.
 */
package com.jd.lib.productdetail.floor.businessfloors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.PDMtaEntity;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessCollageItemEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessCollageJoinEntity;
import com.jd.lib.productdetail.view.business.WareBusinessCollageItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 参团楼层（A/B两版共用）：标题 + 正在拼的团列表，每个团一个WareBusinessCollageItemView
 */
final class CollageJoinBinder {

    private final Context context;
    private final int itemLayoutId;
    private TextView titleView;
    private LinearLayout listLayout;
    /**
     * Tracks exactly the rows this binder added, so release can destroy each one.
     */
    private final List<WareBusinessCollageItemView> itemViews = new ArrayList<>();

    CollageJoinBinder(Context context, int itemLayoutId) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
    }

    void bindViews(View root) {
        titleView = (TextView) root.findViewById(R.id.pd_collage_join_title);
        listLayout = (LinearLayout) root.findViewById(R.id.pd_collage_join_list);
    }

    /**
     * @return 是否有可展示的团
     */
    boolean bind(WareBusinessCollageJoinEntity entity, ProductDetailEntity product, PDMtaEntity taInfo) {
        // Clearing first stops rows piling up when the same floor is bound again, and leaves the
        // list empty when the payload is rejected.
        release();
        if (entity == null || entity.joinList == null || entity.joinList.isEmpty()) {
            return false;
        }
        titleView.setText(entity.title);
        for (WareBusinessCollageItemEntity item : entity.joinList) {
            if (item == null) {
                continue;
            }
            // Inflating with the list as parent but not attaching gives layout params resolved
            // against it; the cast requires the item layout's root to be a
            // WareBusinessCollageItemView.
            WareBusinessCollageItemView itemView = (WareBusinessCollageItemView) LayoutInflater.from(context)
                    .inflate(itemLayoutId, listLayout, false);
            itemView.initParamData(product);
            itemView.setmTaInfo(taInfo);
            itemView.bindDataView(item);
            listLayout.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemViews.add(itemView);
        }
        // Example: a joinList of [null, null] passes the emptiness check but adds no rows, so the
        // result is false and the floor hides.
        return !itemViews.isEmpty();
    }

    /**
     * 停掉各个团的倒计时并清空列表
     */
    void release() {
        for (WareBusinessCollageItemView itemView : itemViews) {
            // Each item is destroyed before the list forgets it.
            itemView.onDestoryView();
        }
        itemViews.clear();
        // listLayout is null before bindViews has run; release then only clears the tracked list.
        if (listLayout != null) {
            listLayout.removeAllViews();
        }
    }
}
