/* Stand-in for the platform's multi-type RecyclerView adapter: rows of several view types, one layout each. */
package com.weltetia.common.baseRecycleAdapter;

import android.util.SparseIntArray;

import com.weltetia.common.baseRecycleAdapter.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Unregistered view types give layout 0 here; the platform's adapter returns a not-found
        // marker.
        return layouts.get(viewType);
    }

    @Override
    protected int getDefItemViewType(int index) {
        T item = mData.get(index);
        return item == null ? 0 : item.getItemType();
    }
}
