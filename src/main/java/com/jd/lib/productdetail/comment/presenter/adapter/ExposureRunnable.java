/*
 * Background loop that reports queued exposure records through
 * CommentListAdapter.trackExposureTime until adapter.detached becomes true, then drains whatever
 * is still queued.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import java.util.concurrent.TimeUnit;

/**
 * 曝光线程：取出离屏记录上报停留时长，适配器detach后结束
 */
final class ExposureRunnable implements Runnable {

    final CommentListAdapter adapter;

    ExposureRunnable(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        while (!adapter.detached) {
            try {
                // The one-second timeout lets the loop re-check adapter.detached at least once per
                // second even when no rows leave the screen.
                CommentListAdapter.ExposureRecord record = adapter.pendingExposures.poll(1L, TimeUnit.SECONDS);
                if (record != null) {
                    CommentListAdapter.trackExposureTime(adapter, record);
                }
            } catch (InterruptedException e) {
                // An interrupt ends the thread at once, skipping the final drain below.
                return;
            }
        }
        // detach时已关闭的记录也要上报
        CommentListAdapter.ExposureRecord record;
        while ((record = adapter.pendingExposures.poll()) != null) {
            CommentListAdapter.trackExposureTime(adapter, record);
        }
    }
}
