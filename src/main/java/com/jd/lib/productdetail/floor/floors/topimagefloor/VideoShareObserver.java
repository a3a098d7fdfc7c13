/*
 * Passes each non-null share entity to the floor's onVideoShareChanged. It ignores null values and
 * any updates that arrive after the floor is marked destroyed.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.jd.lib.productdetail.core.entitys.PDVedioShareEntity;

final class VideoShareObserver implements Observer<PDVedioShareEntity> {
    final TopImageVideoFloor floor;

    VideoShareObserver(TopImageVideoFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void onChanged(@Nullable PDVedioShareEntity shareEntity) {
        if (floor.destroyed) return;
        if (shareEntity == null) return;
        floor.onVideoShareChanged(shareEntity);
    }
}
