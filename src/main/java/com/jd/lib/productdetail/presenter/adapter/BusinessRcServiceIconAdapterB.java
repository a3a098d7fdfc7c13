/*
 * Maps each item's serviceType to one of three row holders; a null item or any unlisted type gets
 * the icon row. setItems and its alias setIconList swap in the caller's list and redraw
 * everything. setClickListener and setOnTitleClickListener likewise share the single callback
 * field. Only the type 2 row receives that callback, handed over when the row is created. Icon and
 * title rows with a jumpUrl get their own click listeners, built from this adapter and the item.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.productdetail.R;
import com.jd.lib.productdetail.core.entitys.warebusiness.WareBusinessServiceIconEntity;
import com.jd.lib.productdetail.holder.IconListViewHolder;
import com.jd.lib.productdetail.holder.IconTitleViewHolderB;
import com.jd.lib.productdetail.holder.TrustTitleHolderB;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

/**
 * 服务浮层（B方案）：类型0为服务图标行，1为分组标题（可带说明与跳转），2为顶部的放心购说明；
 * 带跳转链接的行与顶部链接通过ItemClickListenerB回调。
 */
public class BusinessRcServiceIconAdapterB extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** 服务说明链接点击 */
    public interface ItemClickListenerB {
        void onItemClick(String url);
    }

    /**
     * Used to load the more text that title rows show.
     */
    Context context;
    /**
     * Kept by reference, not copied. getItemCount treats null as empty, so the other methods only
     * run once it is set.
     */
    private List<WareBusinessServiceIconEntity> items;
    private final LayoutInflater inflater;
    ItemClickListenerB callback;

    public BusinessRcServiceIconAdapterB(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public final void setItems(List<WareBusinessServiceIconEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public final void setIconList(List<WareBusinessServiceIconEntity> items) {
        setItems(items);
    }

    /**
     * 需在顶部说明行创建前设置，已创建的行拿的是旧的回调
     */
    public final void setClickListener(ItemClickListenerB listener) {
        this.callback = listener;
    }

    public final void setOnTitleClickListener(ItemClickListenerB listener) {
        setClickListener(listener);
    }

    @Override
    public int getItemViewType(int position) {
        WareBusinessServiceIconEntity item = items.get(position);
        // A null item reports type 0, so it is created as an icon row, and onBindViewHolder then
        // leaves it unbound.
        return null != item ? item.serviceType : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 and 2 falls through to the icon row layout.
        switch (viewType) {
            case 1:
                return new IconTitleViewHolderB(inflater.inflate(R.layout.lib_pd_service_layer_title_b, parent, false));
            case 2:
                return new TrustTitleHolderB(inflater.inflate(R.layout.lib_pd_service_layer_top_b, parent, false), callback);
            default:
                return new IconListViewHolder(inflater.inflate(R.layout.lib_pd_server_icon, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WareBusinessServiceIconEntity entity = items.get(position);
        if (entity == null) {
            return;
        }
        if (holder instanceof IconListViewHolder) {
            IconListViewHolder row = (IconListViewHolder) holder;
            row.shortNameView.setText(entity.text);
            // An empty imageUrl clears the icon, so a recycled row does not show the previous
            // image.
            if (!TextUtils.isEmpty(entity.imageUrl)) {
                JDImageUtils.displayImage(entity.imageUrl, row.iconView, null, false);
            } else {
                row.iconView.setImageDrawable(null);
            }
            row.nameView.setText(entity.tip);
            // Recycled rows are reset; only rows with a jumpUrl get the arrow and the click.
            row.arrowView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            if (!TextUtils.isEmpty(entity.jumpUrl)) {
                row.arrowView.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new ServiceIconBClickListener(this, entity));
            }
        } else if (holder instanceof IconTitleViewHolderB) {
            ((IconTitleViewHolderB) holder).bind(entity, context.getString(R.string.lib_pd_service_more));
            // A title row is clickable only with a jumpUrl; setting null resets a recycled row.
            holder.itemView.setOnClickListener(TextUtils.isEmpty(entity.jumpUrl) ? null
                    : new ServiceIconJumpClickListener(this, entity));
        } else if (holder instanceof TrustTitleHolderB) {
            ((TrustTitleHolderB) holder).bind(entity);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
