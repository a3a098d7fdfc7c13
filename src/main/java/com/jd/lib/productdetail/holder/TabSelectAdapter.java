/*
 * Adapts the info fragment's floor-state callback to ProductDetailHolder.selectTab, so reported
 * floor changes move the tab highlight.
 */
package com.jd.lib.productdetail.holder;

final class TabSelectAdapter implements ProductDetailHolder.TabSelectListener{
    private final ProductDetailHolder host;

    TabSelectAdapter(ProductDetailHolder host){
        this.host = host;
    }

    @Override
    public void onTabSelected(int position) {
        host.selectTab(position);

    }
}
