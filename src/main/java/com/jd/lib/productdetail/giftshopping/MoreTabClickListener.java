/*
 * Forwards a tab click to MoreTabView.selectTab using the index stored in the clicked view's
 * TabTag. A null view, or a view without such a tag, is ignored.
 */
package com.jd.lib.productdetail.giftshopping;

import android.view.View;

final class MoreTabClickListener implements View.OnClickListener {

    final MoreTabView moreTabView;

    MoreTabClickListener(MoreTabView component) {
        this.moreTabView = component;
    }

    @Override
    public final void onClick(View v) {
        if (v != null && v.getTag() instanceof MoreTabView.TabTag) {
            MoreTabView.TabTag tag = (MoreTabView.TabTag) v.getTag();
            moreTabView.selectTab(tag.index);
        }
    }
}
