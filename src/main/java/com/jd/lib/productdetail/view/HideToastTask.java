/*
 * Runnable that calls hide on its RecommendToastViewHolder when the message queue runs it.
 */
package com.jd.lib.productdetail.view;

/**
 * 推荐提示到时隐藏
 */
final class HideToastTask implements Runnable {
    final RecommendToastViewHolder holder;

    HideToastTask(RecommendToastViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.hide();
    }
}
