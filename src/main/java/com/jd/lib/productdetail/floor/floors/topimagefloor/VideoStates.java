/*
 * Relays the video floor's state events back to the floor it was built with, which owns the
 * trailer callback and the trailer display.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

/**
 * 声音切换、片尾 → 外部回调
 */
final class VideoStates implements TopImageVideoFloor.VideoStateListener {
    final TopImageVideoFloor floor;

    VideoStates(TopImageVideoFloor floor) {
        this.floor = floor;
    }

    @Override
    public void onVoiceChanged(boolean isOpenVoice) {
        if (floor.trailerCallback != null) {
            // The callback takes the opposite flag, so turning voice on reports false and muting
            // reports true.
            floor.trailerCallback.onSoundChanged(!isOpenVoice);
        }
    }

    @Override
    public void onVideoTail() {
        floor.showTrailer();
    }
}
