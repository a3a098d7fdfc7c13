/*
 * Passed by PDLocStoreView.onClick to the login helper. It calls gotoShopList(false), so the store
 * list opens with an empty buy URL.
 */
package com.jd.lib.productdetail.view;

class PDLocStoreViewShopListRunnable implements Runnable {
    final PDLocStoreView outer;

    PDLocStoreViewShopListRunnable(PDLocStoreView outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.gotoShopList(false);
    }
}
