/*
 * Holds the title and subtitle views of a header row in the promotion layer list; the layout type
 * passed in is only stored.
 */
package com.jd.lib.productdetail.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.productdetail.R;

public class PromotionLayerTitleItemViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subTitleView;
    private int layoutType;

    public PromotionLayerTitleItemViewHolder(View itemView, int layoutType) {
        super(itemView);
        titleView = itemView.findViewById(R.id.pd_promotion_title);
        subTitleView = itemView.findViewById(R.id.pd_promotion_sub_title);
        this.layoutType = layoutType;
    }
}
