/*
 * Forwards the player's close, back and full-screen buttons to the floor's videoActionListener,
 * returning true each time, and records the user's pause state before the base handling runs.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import com.weltetia.common.unification.video.player.AVideoViewBtClickListener;

final class VideoViewBtClickListener extends AVideoViewBtClickListener {
    final TopImageVideoFloor floor;

    VideoViewBtClickListener(TopImageVideoFloor floor) {
        this.floor = floor;
    }

    public final boolean smallCloseClick() {
        this.floor.videoActionListener.onSmallClose();
        return true;
    }

    public final boolean bigBackClick() {
        this.floor.videoActionListener.onBigBack();
        return true;
    }

    public final boolean clickFullScreen(boolean full) {
        this.floor.videoActionListener.onFullScreen(full);
        return true;
    }

    public final void pauseOrPlayClick(boolean userPause) {
        // userPaused is stored, and the floor hears playing as !userPause before super runs, so
        // its state is already current when the base class acts.
        this.floor.userPaused = userPause;
        TopImageVideoFloor.VideoActionListener listener = this.floor.videoActionListener;
        this.floor.onPlayStateChanged(!userPause);
        super.pauseOrPlayClick(userPause);
    }
}
