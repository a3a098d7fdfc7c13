/*
 * Clears the fragment's selected tag by unchecking the box and dropping the reference, so a later
 * run does nothing; it is a no-op when no tag is selected.
 */
package com.jd.lib.productdetail.comment;

final class UncheckSelectedTagRunnable implements Runnable {

    final CommentListFragment fragment;

    UncheckSelectedTagRunnable(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.selectedTagBox != null) {
            fragment.selectedTagBox.setChecked(false);
            fragment.selectedTagBox = null;
        }
    }
}
