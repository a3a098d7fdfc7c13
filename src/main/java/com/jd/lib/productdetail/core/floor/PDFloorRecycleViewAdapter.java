/*
 * Floor list adapter for product detail that hands construction to FloorRecyclerViewAdapter. Each
 * time a view type is asked for, it reports that type to FloorConfig along with the floor's mId.
 * When a list of floors is shown, it marks the floors next to grey strip separators so they draw
 * rounded edges.
 */
package com.jd.lib.productdetail.core.floor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.jd.lib.productdetail.core.floor.config.FloorConfig;
import com.weltetia.sdk.platform.floor.adapter.FloorRecyclerViewAdapter;
import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;

import java.util.ArrayList;

public class PDFloorRecycleViewAdapter extends FloorRecyclerViewAdapter
{

    public PDFloorRecycleViewAdapter(Context context, PDFloorData adapterData, RecyclerView mRecyclerView)
    {
        super(context, adapterData, mRecyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        // Reporting the mapping does not change the result; the type from the superclass is
        // returned as is.
        FloorConfig.bindViewType(viewType, getData().get(position).mId);
        return viewType;
    }

    /**
     * 添加数据之后处理一些逻辑
     * 灰色分割条前后的楼层设置圆角
     */
    public void onShowFloors(ArrayList<BaseTemplateEntity> model, boolean isRefresh) {
        // A null or empty list is skipped. With ids [a, grey_strip, b], floor a gets isRoundDown
        // and floor b gets isRoundUp.
        if (model != null && model.size() > 0) {
            for (int i = 0; i < model.size(); i++) {//分割线前后楼层设置圆角
                if (TextUtils.equals(model.get(i).mId, "grey_strip") || TextUtils.equals(model.get(i).mId, "grey_strip_CH")) {//中间插入小灰条时，前后都应为圆角
                    // A strip at either end of the list has no neighbour on that side. The bounds
                    // checks skip that side, and the strip itself is never marked.
                    if(i > 0){
                        model.get(i-1).isRoundDown = true;
                    }
                    if(i < model.size() - 1){
                        model.get(i+1).isRoundUp = true;
                    }
                }
            }
        }
    }

}
