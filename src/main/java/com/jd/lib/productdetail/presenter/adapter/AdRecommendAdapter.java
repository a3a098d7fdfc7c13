/*
 * Shows a list of recommended products, each with an image, a formatted price and a title, and
 * reports each product's exposure once. setData stores the list and page source and refreshes the
 * whole view. Each holder's bind reads the entity at its position and checks getItemCount, so the
 * first and last items can be styled differently. The page source goes with every exposure report.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.AdRecommendEntity;
import com.jd.lib.productdetail.core.utils.ProductDetailUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.List;

public class AdRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String tag = "AdRecommendAdapter";

    private final LayoutInflater inflater;

    private View.OnClickListener clickListener;
    private List<AdRecommendEntity.Entity> entities;// item数据源

    /**
     * Sent with exposure reports; null until setData is called.
     */
    private String pageSource;

    public AdRecommendAdapter(Context context, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list and page source together, then redraws all items; a null list empties the
     * adapter because getItemCount then returns zero.
     */
    public final void setData(List<AdRecommendEntity.Entity> entities, String pageSource) {
        this.pageSource = pageSource;
        this.entities = entities;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.lib_pd_floor_ad_recommend_item, parent, false);
        return new AdRecommendItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // entities cannot be null here, since a null list gives zero items and no position is
        // bound.
        if (holder instanceof AdRecommendItemHolder) {
            ((AdRecommendItemHolder) holder).bind(entities.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return entities != null ? entities.size() : 0;
    }

    /**
     * Non-static so the constructor can reach the adapter's click listener and bind can call
     * getItemCount.
     */
    public class AdRecommendItemHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView image;

        private TextView price;

        private TextView title;

        AdRecommendItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ad_recommend_item_product_iv);
            price = itemView.findViewById(R.id.ad_recommend_item_product_price);
            FontsUtil.changeTextFont(price);
            title = itemView.findViewById(R.id.ad_recommend_item_product_title);

            // All items share one listener, which can tell them apart by the entity that bind
            // stores as the view's tag.
            itemView.setOnClickListener(clickListener);
        }

        final void bind(AdRecommendEntity.Entity entity, int position) {
            // Set on every bind because holders are recycled across positions; the tag may be
            // null.
            itemView.setTag(entity);

            JDDisplayImageOptions jdDisplayImageOptions = new JDDisplayImageOptions();
            JDImageUtils.displayImage(entity != null ? entity.imageurl : "", image, jdDisplayImageOptions);

            // Fresco takes corners as top-left, top-right, bottom-right, bottom-left, so the first
            // item rounds its left corners by 6dp and the last item its right corners. With one
            // item, position 0 is also the last, but only the left corners are rounded because
            // this branch wins.
            if (position == 0) {
                GenericDraweeHierarchy hierarchy = image.getHierarchy();
                if (hierarchy != null) {
                    hierarchy.setRoundingParams(RoundingParams.fromCornersRadii(
                            ProductDetailUtils.dip2px(6.0F), 0.0F, 0.0F, ProductDetailUtils.dip2px(6.0F)));
                }
            } else if (position == getItemCount() - 1) {
                GenericDraweeHierarchy hierarchy = image.getHierarchy();
                if (hierarchy != null) {
                    hierarchy.setRoundingParams(RoundingParams.fromCornersRadii(
                            0.0F, ProductDetailUtils.dip2px(6.0F), ProductDetailUtils.dip2px(6.0F), 0.0F));
                }
            } else {
                // Clears rounding that a recycled holder may keep from an edge position.
                GenericDraweeHierarchy hierarchy = image.getHierarchy();
                if (hierarchy != null) {
                    hierarchy.setRoundingParams(null);
                }
            }

            price.setText(entity != null ? ProductDetailUtils.formatPrice(entity.jdPrice) : "");

            // Checked apart from the rounding, so a single item still gets the last-item price
            // background.
            if (position == getItemCount() - 1) {
                price.setBackgroundResource(R.drawable.lib_pd_ad_recommed_price_bg_1);
            } else {
                price.setBackgroundResource(R.drawable.lib_pd_ad_recommed_price_bg);
            }
            title.setText(entity != null ? entity.wname : "");
            // The flag is stored on the entity, so each entity is reported once even when it is
            // rebound after scrolling.
            if (entity != null && !entity.isExposure) {
                StringBuilder builder = new StringBuilder();
                // The position is one-based, so the first item gives sid#wareId#1.
                builder.append(entity.sid).append("#").append(entity.wareId).append("#").append(position + 1);
                ProductDetailUtils.reportExposure("Productdetail_AdFloorSKUExpo", pageSource, builder.toString(), null, null);
                entity.isExposure = true;
            }
        }
    }

}
