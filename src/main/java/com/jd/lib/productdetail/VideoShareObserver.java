/*
 * Observes video share data for the product page and forwards it to the main navigation holder.
 * Each non-null value updates the video close state. A value marked as playing also triggers
 * onVideoPlay.
 */
package com.jd.lib.productdetail;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.jd.lib.productdetail.core.entitys.PDVedioShareEntity;

final class VideoShareObserver implements Observer<PDVedioShareEntity> {
    final ProductDetailActivity activity;

    VideoShareObserver(final ProductDetailActivity activit) {
        activity = activit;
    }

    @Override
    public final void onChanged(@Nullable final PDVedioShareEntity entity) {
        if (!activity.mIsDestroy) {
            // Null values, which the Nullable parameter allows, are ignored without touching the
            // navigation holder.
            if (entity == null) {
                return;
            }
            if (activity.mMainNaviHolder != null) {
                activity.mMainNaviHolder.updateVideoClose(entity);
            }
            if (entity.isPlay && activity.mMainNaviHolder != null) {
                activity.mMainNaviHolder.onVideoPlay();
            }
        }
    }
}
