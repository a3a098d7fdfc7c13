/*
 * Delayed task that PageCompleteListener posts: it expands the DongDong button and records the SKU
 * in the shared recent-SKU queue.
 */
package com.jd.lib.productdetail.holder;

final class ExpandTask implements Runnable {
    private final ProductDetailHolder host;

    ExpandTask(ProductDetailHolder host){
        this.host = host;
    }

    @Override
    public void run() {
        if (!host.destroyed && host.dongDongButton != null) {
            host.dongDongButton.expand(true);
            // Keeps the queue at no more than 20 entries: at 20, the oldest SKU is dropped before
            // the new one is added.
            if (ProductDetailHolder.recentSkuIds.size() >= 20) {
                ProductDetailHolder.recentSkuIds.poll();
            }
            ProductDetailHolder.recentSkuIds.offer(host.productEntity.skuId);
        }
    }
}
