/*
 * Holds one list item and caches each child view by id after its first findViewById lookup.
 */
package com.jd.lib.productdetail.recommend;

import android.util.SparseArray;
import android.view.View;

import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

/**
 * 推荐列表的ViewHolder：按id查找并缓存子View
 */
public class RecommentViewHolder extends BaseViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public RecommentViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // An id that is not found caches null, so it is looked up again on the next call.
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // at the caller.
        return (T) view;
    }
}
