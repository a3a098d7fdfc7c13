/*
 * Lists service icons for a service layer, using each entry's serviceType as the view type. Type 0
 * is an icon row, type 1 is a section title, and type 2 is a header showing either a guide image
 * or a plain title. onCreateViewHolder inflates the layout for the type, and onBindViewHolder
 * fills it from the same entry. Icon rows with a jump URL get a click listener built from this
 * adapter and the entry. setItems replaces the list and redraws everything.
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
import com.jd.lib.productdetail.holder.IconTitleViewHolder;
import com.jd.lib.productdetail.holder.TrustTitleHolder;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

public class BusinessRcServiceIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<WareBusinessServiceIconEntity> items;
    private final LayoutInflater inflater;

    /**
     * Handed to each TrustTitleHolder when it is created, so it must be set before the first
     * type-2 row is laid out. A later setCallback does not reach holders that already exist.
     */
    TrustTitleCallback callback;


    public BusinessRcServiceIconAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public final void setItems(List<WareBusinessServiceIconEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public final void setCallback(TrustTitleCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        WareBusinessServiceIconEntity item = items.get(position);
        // A null entry falls back to type 0, an icon row.
        return null != item ? item.serviceType : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.lib_pd_server_icon, parent, false);
                viewHolder = new IconListViewHolder(view);

                break;
            case 1:
                view = inflater.inflate(R.layout.lib_pd_service_layer_title, parent, false);
                viewHolder = new IconTitleViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.lib_pd_service_layer_top, parent, false);
                viewHolder = new TrustTitleHolder(view, callback);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WareBusinessServiceIconEntity entity = items.get(position);
        if (entity != null) {
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                if (holder instanceof IconListViewHolder) {
                    IconListViewHolder iconHolder = (IconListViewHolder) holder;
                    iconHolder.shortNameView.setText(entity.text);
                    // The image is cleared when there is no URL, so a reused holder does not keep
                    // an earlier row's icon.
                    if (!TextUtils.isEmpty(entity.imageUrl)) {
                        JDImageUtils.displayImage(entity.imageUrl, iconHolder.iconView, null, false);
                    } else {
                        iconHolder.iconView.setImageDrawable(null);
                    }
                    iconHolder.nameView.setText(entity.tip);
                    // The arrow and the click listener are reset first and restored only when the
                    // entry has a jump URL, so a reused row never keeps the link of a previous
                    // entry.
                    iconHolder.arrowView.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(null);
                    if (!TextUtils.isEmpty(entity.jumpUrl)) {
                        iconHolder.arrowView.setVisibility(View.VISIBLE);
                        holder.itemView.setOnClickListener(new ServiceIconClickListener(this, entity));
                    }
                }
            } else if (viewType == 2) {
                if (holder instanceof TrustTitleHolder) {
                    TrustTitleHolder titleHolder = (TrustTitleHolder) holder;
                    // A header entry with an image URL is bound as a guide; otherwise it is bound
                    // as a plain title.
                    if (!TextUtils.isEmpty(entity.imageUrl)) {
                        titleHolder.bindGuide(entity);
                    } else {
                        titleHolder.bindTitle(entity);
                    }
                }

            } else {
                // Any other type, in practice type 1, sets the title only when the entry has text.
                if (!TextUtils.isEmpty(entity.text)) {
                    if (holder instanceof IconTitleViewHolder) {
                        IconTitleViewHolder titleViewHolder = (IconTitleViewHolder) holder;
                        titleViewHolder.titleView.setText(entity.text);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Implemented by the adapter's owner and given to TrustTitleHolder; onLinkClick takes a URL
     * string.
     */
    public interface TrustTitleCallback {
        void onLinkClick(String guideUrl);
    }
}
