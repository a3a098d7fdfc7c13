/*
 * Measures how long a comment row stays on screen: attaching to the window opens an ExposureRecord
 * with the comment id, testId and start time, and detaching stamps the end time and queues it on
 * adapter.pendingExposures, which ExposureRunnable drains and reports. Both events are also
 * forwarded to adapter.itemListener with the bound position.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import android.view.View;

import com.jd.lib.productdetail.core.comment.entity.CooComment;

/**
 * 评论曝光：进入屏幕记开始时间，离开屏幕把记录交给曝光线程
 */
final class ExposureAttachListener implements View.OnAttachStateChangeListener {

    final CommentListAdapter adapter;
    final int position;
    final CooComment comment;
    /**
     * Open record for the current attachment; null while detached or when the comment is null.
     */
    CommentListAdapter.ExposureRecord record;

    ExposureAttachListener(CommentListAdapter adapter, int position, CooComment comment) {
        this.adapter = adapter;
        this.position = position;
        this.comment = comment;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (comment != null) {
            record = new CommentListAdapter.ExposureRecord();
            record.commentId = comment.commentId;
            record.testId = comment.getTestId();
            record.startTime = System.currentTimeMillis();
            if (adapter.fragment != null) {
                adapter.fragment.recordExpandState(comment);
            }
        }
        if (adapter.itemListener != null) {
            adapter.itemListener.onAttach(position);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (record != null) {
            record.endTime = System.currentTimeMillis();
            adapter.pendingExposures.offer(record);
            // Cleared after queuing so a second detach without an attach in between cannot enqueue
            // the same record twice.
            record = null;
        }
        if (adapter.itemListener != null) {
            adapter.itemListener.onDetach(position);
        }
    }
}
