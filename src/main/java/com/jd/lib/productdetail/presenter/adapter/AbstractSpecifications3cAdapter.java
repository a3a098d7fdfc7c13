/*
 * Generic RecyclerView adapter for lists with a single layout. The constructor fixes the layout
 * resource, and every holder is created from it through Specifications3cViewHolder.create. Each
 * bind hands the item at that position to the subclass's bindItem. setItems swaps the list and
 * redraws all rows, and a null list counts as zero rows.
 */
package com.jd.lib.productdetail.presenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class AbstractSpecifications3cAdapter<T> extends RecyclerView.Adapter<Specifications3cViewHolder> {
    private Context context;
    private List<T> items;
    private int layoutRes;

    public AbstractSpecifications3cAdapter(Context context, List<T> items, int layoutRes) {
        this.layoutRes = layoutRes;
        this.context = context;
        this.items = items;
    }

    public final void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(Specifications3cViewHolder viewHolder, int i) {
        bindItem(viewHolder, items.get(i));
    }

    @Override
    public Specifications3cViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return Specifications3cViewHolder.create(context, layoutRes, viewGroup);
    }

    /**
     * Called once for each bound row with the element at that row; since RecyclerView reuses
     * holders, the holder may have shown another element before.
     */
    public abstract void bindItem(Specifications3cViewHolder holder, T bean);
}
