/*
 * Adapts a list of promotions to one RecyclerView that shows a title row for each promotion,
 * followed by its gifts with divider rows between them. setItems flattens the promotions into a
 * single mixed list; getItemViewType maps each entry's class to a row type, onCreateViewHolder
 * inflates the matching layout and onBindViewHolder fills it. Gift rows keep their skuId and the
 * shared click listener so a tap can report which gift was chosen.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessWanJiaPromotionEntity;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.List;

public class PromotionWanJiaLayerAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Holds Promotion, GiftVos and plain Object entries side by side, so it is typed as List<?>.
     */
    private List<?> items;
    /**
     * Prefix put in front of each gift's imageUrl to build the image address.
     */
    public String imageBaseUrl;
    public OnItemClickListener itemClickListener;

    public PromotionWanJiaLayerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 or 2 (getItemViewType returns 0 for the placeholder objects) gets
        // a divider row.
        if (viewType == INTERNAL_ITEM_TYPE)
            return new GiftViewHolder(LayoutInflater.from(context).inflate(R.layout.lib_pd_promotion_wanjia_layer_item, parent, false));
        else if (viewType == INTERNAL_TITLE_TYPE) {
            return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.lib_pd_promotion_wanjia_layer_title, parent, false));
        } else {
            return new DividerViewHolder(LayoutInflater.from(context).inflate(R.layout.lib_pd_promotion_wanjia_layer_divider, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GiftViewHolder) {
            GiftViewHolder itemHolder = (GiftViewHolder) holder;
            WareBusinessWanJiaPromotionEntity.GiftVos data = (WareBusinessWanJiaPromotionEntity.GiftVos) items.get(position);
            String baseUrl = imageBaseUrl;
            if (data != null) {
                itemHolder.skuId = data.skuId;
                if (TextUtils.isEmpty(data.skuName)) {
                    // INVISIBLE keeps the row's layout space when the name is missing, unlike the
                    // title row, which uses GONE.
                    itemHolder.nameText.setVisibility(View.INVISIBLE);
                } else {
                    itemHolder.nameText.setVisibility(View.VISIBLE);
                    itemHolder.nameText.setText(data.skuName);
                }
                if (TextUtils.isEmpty(data.giveNum)) {
                    itemHolder.numberText.setVisibility(View.INVISIBLE);
                } else {
                    itemHolder.numberText.setVisibility(View.VISIBLE);
                    itemHolder.numberText.setText("x" + data.giveNum);
                }
                JDImageUtils.displayImage(baseUrl + data.imageUrl, itemHolder.imageView);
            }
            // Set on every bind so that reused holders report to the current listener.
            itemHolder.clickListener = itemClickListener;
        } else if (holder instanceof TitleViewHolder) {
            TitleViewHolder itemHolder = (TitleViewHolder) holder;
            WareBusinessWanJiaPromotionEntity.Promotion data = (WareBusinessWanJiaPromotionEntity.Promotion) items.get(position);
            if (data != null) {
                if (TextUtils.isEmpty(data.promotionTypeName)) {
                    itemHolder.typeText.setVisibility(View.GONE);
                } else {
                    itemHolder.typeText.setVisibility(View.VISIBLE);
                    itemHolder.typeText.setText(data.promotionTypeName);
                }
                if (TextUtils.isEmpty(data.promName)) {
                    itemHolder.promNameText.setVisibility(View.GONE);
                } else {
                    itemHolder.promNameText.setVisibility(View.VISIBLE);
                    itemHolder.promNameText.setText(data.promName);
                }
            }
        }
    }

    private final static int INTERNAL_ITEM_TYPE = 1;
    private final static int INTERNAL_TITLE_TYPE = 2;

    @Override
    public int getItemViewType(int position) {
        if (items != null) {
            Object obj = items.get(position);
            if (obj instanceof WareBusinessWanJiaPromotionEntity.Promotion)
                return INTERNAL_TITLE_TYPE;
            if (obj instanceof WareBusinessWanJiaPromotionEntity.GiftVos) return INTERNAL_ITEM_TYPE;
        }
        // Row type 0 marks divider placeholders; with no items getItemCount is 0, so this path is
        // not reached for a null list.
        return 0;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Builds the flat list: each non-null promotion, then each of its non-null gifts. A
     * placeholder goes after each non-null gift except the one at the last index; e.g. a promotion
     * with gifts g1, g2, g3 gives [promotion, g1, o, g2, o, g3]. A null list gives an empty one.
     */
    public final void setItems(List<WareBusinessWanJiaPromotionEntity.Promotion> list) {
        List<Object> tempList;
        if (list == null) {
            tempList = new ArrayList<>();
        } else {
            tempList = new ArrayList<>();
            for (WareBusinessWanJiaPromotionEntity.Promotion entity : list) {
                if (entity != null) {
                    tempList.add(entity);
                    if (entity.giftSet != null) {
                        List<WareBusinessWanJiaPromotionEntity.GiftVos> giftLsit = entity.giftSet.giftVos;
                        if (giftLsit != null) {
                            final int giftsize = giftLsit.size();
                            for (int i = 0; i < giftsize; i++) {
                                WareBusinessWanJiaPromotionEntity.GiftVos item = giftLsit.get(i);
                                if (item != null) {
                                    tempList.add(item);
                                    if (i+1 != giftsize) tempList.add(new Object());//中间的虚拟节点
                                }
                            }
                        }
                    }
                }
            }
        }
        items = tempList;
        // The whole list is replaced, so every row is rebound.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {

        /**
         * Receives the tapped view and the gift's skuId.
         */
        void onItemClick(View v, long skuId);
    }

    /**
     * 特权的数据列表的item
     */
    static final class GiftViewHolder extends RecyclerView.ViewHolder {

        OnItemClickListener clickListener;

        TextView nameText;
        SimpleDraweeView imageView;
        TextView numberText;
        /**
         * Copied from the bound GiftVos so the tap handler can report it.
         */
        long skuId;

        GiftViewHolder(View rootView) {
            super(rootView);
            nameText = (TextView) rootView.findViewById(R.id.wj_promotion_layer_item_text);
            imageView = (SimpleDraweeView) rootView.findViewById(R.id.wj_promotion_layer_item_image);
            numberText = (TextView) rootView.findViewById(R.id.wj_promotion_layer_item_number);
            // The click listener is attached once, when the holder is created, and reads
            // clickListener and skuId from this holder.
            rootView.setOnClickListener(new GiftClickListener(GiftViewHolder.this));
        }
    }

    /**
     * 特权标题
     */
    private static final class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView typeText;
        TextView promNameText;

        TitleViewHolder(View rootView) {
            super(rootView);
            typeText = (TextView) rootView.findViewById(R.id.wj_promotion_layer_title_left_text);
            promNameText = (TextView) rootView.findViewById(R.id.wj_promotion_layer_title_content);
        }

    }

    /**
     * 特权相关分割
     */
    private static final class DividerViewHolder extends RecyclerView.ViewHolder {

        DividerViewHolder(View rootView) {
            super(rootView);
        }
    }
}
