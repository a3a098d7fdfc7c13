package com.jd.lib.productdetail.fragment;

import android.view.View;

import com.jd.lib.productdetail.recommend.entity.RecommendFooterEntity;

import java.util.List;

/**
 * Applies a loaded recommendation list on the fragment. It ends the in-flight state, shows the
 * list, hides the error view, and replaces the rows with the given items plus one trailing footer
 * entity.
 */
final class SetListRunnable implements Runnable {
    final PdInfoRecommendFragment fragment;
    final List list;

    SetListRunnable(PdInfoRecommendFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public final void run() {
        if (!fragment.destroyed) {
            fragment.loadingRequested = false;
            if (fragment.recyclerView != null) {
                fragment.recyclerView.setVisibility(View.VISIBLE);
            }

            if (fragment.netErrorView != null) {
                fragment.netErrorView.setVisibility(View.GONE);
            }

            // The list is replaced in place and the footer is always added last. For example, 8
            // items become 9 rows.
            fragment.dataList.clear();
            fragment.dataList.addAll(list);
            fragment.dataList.add(new RecommendFooterEntity());
            fragment.refreshList();
        }
    }


}
