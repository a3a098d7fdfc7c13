/*
 * Runnable that, when run, smooth-scrolls the ScrollView to (0, y); y is fixed when the task is
 * created.
 */
package com.jd.lib.productdetail.view;

import android.widget.ScrollView;

/**
 * 布局完成后滚动规格区
 */
final class StyleScrollTask implements Runnable {
    final ScrollView scrollView;
    final int y;

    StyleScrollTask(ScrollView scrollView, int y) {
        this.scrollView = scrollView;
        this.y = y;
    }

    @Override
    public void run() {
        scrollView.smoothScrollTo(0, y);
    }
}
