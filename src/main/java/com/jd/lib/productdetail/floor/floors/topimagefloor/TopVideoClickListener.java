/*
 * Dispatches taps from the video surface, the voice button and the full-screen button, using the
 * action code fixed at construction.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import android.view.View;

/**
 * 主图视频各按钮的点击
 */
final class TopVideoClickListener implements View.OnClickListener {
    static final int PLAY_PAUSE = 0;
    static final int VOICE = 1;
    static final int FULL_SCREEN = 2;

    final TopImageVideoFloor floor;
    final int action;

    TopVideoClickListener(TopImageVideoFloor floor, int action) {
        this.floor = floor;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case PLAY_PAUSE:
                // A tap in the small window opens full screen; elsewhere it pauses or plays.
                if (floor.getPlayerMode() == TopImageVideoFloor.MODE_SMALL_WINDOW && floor.enterCallback != null) {
                    floor.enterCallback.onEnterFullScreen();
                } else {
                    // Records the tap's intent: a tap while playing sets userPaused and pauses,
                    // and a tap while paused clears it and plays, so resume() follows the user's
                    // choice.
                    floor.userPaused = floor.isPlaying();
                    floor.onPlayStateChanged(!floor.userPaused);
                    floor.showControls(true);
                }
                break;
            case VOICE:
                floor.toggleVoice();
                break;
            case FULL_SCREEN:
                // Passes true when not yet in full screen and false when already in it.
                floor.videoActionListener.onFullScreen(floor.getPlayerMode() != TopImageVideoFloor.MODE_FULL_SCREEN);
                break;
            default:
                break;
        }
    }
}
