package com.jd.lib.productdetail;

/**
 * 从评价大图页返回并要求查看晒图评价时: 打开评价页的晒图标签.
 */
final class ToCommentPhotoRunnable implements Runnable {
    /** 评价页中晒图标签的位置 */
    static final int TAB_PICTURE = 1;
    final ProductDetailActivity activity;

    ToCommentPhotoRunnable(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.mIsDestroy && activity.mContentHolder != null) {
            activity.mContentHolder.openCommentPage(TAB_PICTURE);
        }
    }
}
