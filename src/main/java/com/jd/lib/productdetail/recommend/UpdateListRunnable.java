/*
 * Replaces the fragment's list data with the given items, hides the empty layout and refreshes the
 * adapter, unless the fragment is destroyed.
 */
package com.jd.lib.productdetail.recommend;

import android.view.View;

import com.jd.lib.productdetail.recommend.entity.RecommendFooterEntity;

import java.util.List;

final class UpdateListRunnable implements Runnable {

    final RecommendFragment fragment;
    final List items;

    UpdateListRunnable(RecommendFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void run() {
        if (!fragment.destroyed) {
            fragment.reloading = false;
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.dataList.clear();
            fragment.dataList.addAll(items);
            // A footer entry is always appended after the items, so the list gets one extra row
            // even when items is empty.
            fragment.dataList.add(new RecommendFooterEntity());
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
