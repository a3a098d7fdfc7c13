/*
 * Expands the tag area by simulating a tap on the toggle button when the target tag lies beyond
 * the tags that the collapsed layout shows.
 */
package com.jd.lib.productdetail.comment;

/**
 * 收起状态下目标标签被隐藏时展开标签区
 */
final class ScrollToTagRunnable implements Runnable {

    final CommentListFragment fragment;
    final int index;

    ScrollToTagRunnable(CommentListFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void run() {
        // For example, with 8 visible tags an index of 10 triggers the tap; nothing happens when
        // useMaxTagRows is set.
        if (fragment.tagFlowLayout != null && fragment.tabButton != null && !fragment.useMaxTagRows
                && index >= fragment.tagFlowLayout.getVisibleChildCount()) {
            fragment.tabButton.performClick();
        }
    }
}
