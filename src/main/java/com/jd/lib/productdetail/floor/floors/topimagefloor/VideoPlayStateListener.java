/*
 * Passes player life-cycle events to the base class, except completion, which it sends to the
 * floor.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import com.weltetia.common.unification.video.player.AVideoPlayStateListener;

final class VideoPlayStateListener extends AVideoPlayStateListener {
    final TopImageVideoFloor floor;

    VideoPlayStateListener(TopImageVideoFloor floor) {
        this.floor = floor;
    }

    public final void onCreatePlayer() {
        super.onCreatePlayer();
    }

    public final void onPrepared(long time) {
        super.onPrepared(time);
    }

    /**
     * super is not called; the floor records completion, notifies its completionListener, then
     * shows the trailer, in that order.
     */
    public final void onCompletion() {
        this.floor.onVideoCompleted();
        this.floor.completionListener.onCompletion();
        this.floor.showTrailer();
    }

    /**
     * Returns true in every case.
     */
    public final boolean onCustomCompletion() {
        return true;
    }

    public final boolean onError(int what, int extra) {
        return super.onError(what, extra);
    }

    public final boolean onInfo(int what, int extra) {
        return super.onInfo(what, extra);
    }

    public final void onSeekComplete() {
        super.onSeekComplete();
    }
}
