/*
 * Builds the mixed rows of the promotion layer, where each entry's type picks both the layout and
 * the holder class in onCreateViewHolder. onBindViewHolder then fills that holder according to the
 * same type. Coupon rows (type 2) get the business data, category id and manage key, all taken
 * once from the product detail in the constructor. White-bar rows (1) and promotion rows (3 to 8)
 * get the product detail itself, while title rows (9 to 12) get only their type and are filled
 * here. setItems replaces the list and redraws everything.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.ProductDetailEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.PromotionLayerItemEntity;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessData;
import com.jd.lib.productdetail.holder.PromotionLayerCouponItemViewHolder;
import com.jd.lib.productdetail.holder.PromotionLayerPromotionItemViewHolder;
import com.jd.lib.productdetail.holder.PromotionLayerTitleItemViewHolder;
import com.jd.lib.productdetail.holder.PromotionLayerWhiteBarItemViewHolder;

import java.util.List;

public class BusinessPromotionLayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PromotionLayerItemEntity> items;
    private final LayoutInflater inflater;

    private String manageKey;
    private WareBusinessData wareBusinessData;
    private ProductDetailEntity productDetail;
    private String categoryId;

    /**
     * A null product detail leaves the business data and the manage key null, and the coupon
     * holders then receive those nulls.
     */
    public BusinessPromotionLayerAdapter(Context context, ProductDetailEntity productDetail) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.productDetail = productDetail;
        if (productDetail != null) {
            this.wareBusinessData = productDetail.mWareBusinessData;
            this.manageKey = productDetail.mManageKey;
        }
        // Computed once from the product detail that was passed in; it is an empty string when
        // there is no business data or no property.
        categoryId = wareBusinessData != null && wareBusinessData.property != null ? wareBusinessData.property.getCategroyId(1) : "";
    }

    public final void setItems(List<PromotionLayerItemEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        PromotionLayerItemEntity item = items.get(position);
        // A null entry is treated as type 9, a title row, so it still gets a holder.
        return null != item ? item.type : 9;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 2:

                view = inflater.inflate(R.layout.lib_pd_promotion_layer_coupon_item, parent, false);
                viewHolder = new PromotionLayerCouponItemViewHolder(view, context, wareBusinessData, categoryId, manageKey);

                break;

            case 1:

                view = inflater.inflate(R.layout.lib_pd_promotion_layer_white_bar_item, parent, false);
                viewHolder = new PromotionLayerWhiteBarItemViewHolder(view, context, viewType, productDetail);

                break;

            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:

                view = inflater.inflate(R.layout.lib_pd_promotion_layer_item, parent, false);
                viewHolder = new PromotionLayerPromotionItemViewHolder(view, context, viewType, productDetail);

                break;

            // Types 9 and 10 share one title layout and types 11 and 12 share another. All four
            // use the same holder class, and the text is set per type in onBindViewHolder.
            case 9:
            case 10:

                view = inflater.inflate(R.layout.lib_pd_promotion_layer_title, parent, false);
                viewHolder = new PromotionLayerTitleItemViewHolder(view, viewType);

                break;

            case 11:
            case 12:

                view = inflater.inflate(R.layout.lib_pd_promotion_layer_coupon_title, parent, false);
                viewHolder = new PromotionLayerTitleItemViewHolder(view, viewType);

                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PromotionLayerItemEntity entity = items.get(position);

        // A null entry is not bound at all.
        if (entity != null) {

            // The type is read again from the entry, so it matches the one used when the holder
            // was created.
            int viewType = getItemViewType(position);
            // Each branch checks the holder class before casting, so a holder of a different class
            // for that type is left untouched.
            if (viewType == 9) {
                if (holder instanceof PromotionLayerTitleItemViewHolder) {
                    PromotionLayerTitleItemViewHolder titleViewHolder = (PromotionLayerTitleItemViewHolder) holder;
                    // The white-bar title uses fixed text and never shows a subtitle.
                    titleViewHolder.titleView.setText("白条支付");
                    titleViewHolder.subTitleView.setVisibility(View.GONE);
                }
            } else if (viewType == 10) {
                if (holder instanceof PromotionLayerTitleItemViewHolder) {
                    PromotionLayerTitleItemViewHolder titleViewHolder = (PromotionLayerTitleItemViewHolder) holder;
                    titleViewHolder.titleView.setText("促销");
                    // The subtitle is hidden as well as shown because holders are reused. Without
                    // the GONE branch, a row with no subtitle could show the text of an earlier
                    // row.
                    if (!TextUtils.isEmpty(entity.subTitle)) {
                        titleViewHolder.subTitleView.setText(entity.subTitle);
                        titleViewHolder.subTitleView.setVisibility(View.VISIBLE);
                    } else {
                        titleViewHolder.subTitleView.setVisibility(View.GONE);
                    }
                }
            } else if (viewType == 11) {
                if (holder instanceof PromotionLayerTitleItemViewHolder) {
                    PromotionLayerTitleItemViewHolder titleViewHolder = (PromotionLayerTitleItemViewHolder) holder;
                    // Coupon titles come from string resources, and type 11 hides the subtitle.
                    titleViewHolder.titleView.setText(context.getString(R.string.pd_coupon_cantake));
                    titleViewHolder.subTitleView.setVisibility(View.GONE);
                }
            } else if (viewType == 12) {
                if (holder instanceof PromotionLayerTitleItemViewHolder) {
                    PromotionLayerTitleItemViewHolder titleViewHolder = (PromotionLayerTitleItemViewHolder) holder;
                    titleViewHolder.titleView.setText(context.getString(R.string.pd_coupon_canuse));
                    // Type 12 shows the subtitle view but sets no text on it here.
                    titleViewHolder.subTitleView.setVisibility(View.VISIBLE);
                }
            } else if (viewType == 1) {

                if (holder instanceof PromotionLayerWhiteBarItemViewHolder) {
                    PromotionLayerWhiteBarItemViewHolder whiteViewHolder = (PromotionLayerWhiteBarItemViewHolder) holder;
                    whiteViewHolder.bind(entity.mWhiteBarInfoEntity);
                }

            } else if (viewType == 2) {

                if (holder instanceof PromotionLayerCouponItemViewHolder) {
                    PromotionLayerCouponItemViewHolder couponViewHolder = (PromotionLayerCouponItemViewHolder) holder;
                    // The coupon holder also receives the row position.
                    couponViewHolder.bind(entity.mPdCouponCellEntity, position);
                }
            } else {

                // Every remaining type lands here; in practice that means types 3 to 8, the only
                // types whose holder is PromotionLayerPromotionItemViewHolder.
                if (holder instanceof PromotionLayerPromotionItemViewHolder) {
                    PromotionLayerPromotionItemViewHolder promotionViewHolder = (PromotionLayerPromotionItemViewHolder) holder;
                    promotionViewHolder.bind(entity);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
