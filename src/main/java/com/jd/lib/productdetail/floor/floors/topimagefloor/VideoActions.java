/*
 * Turns player button events into the host's OnPlayerCloseListener calls, and does nothing while
 * no listener is set.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

/**
 * 播放器按钮 → 外部关闭/全屏回调
 */
final class VideoActions implements TopImageVideoFloor.VideoActionListener {
    final TopImageVideoFloor floor;

    VideoActions(TopImageVideoFloor floor) {
        this.floor = floor;
    }

    @Override
    public void onSmallClose() {
        if (floor.playerCallback != null) {
            floor.playerCallback.onSmallWindowClose();
        }
    }

    @Override
    public void onBigBack() {
        if (floor.playerCallback != null) {
            floor.playerCallback.onFullScreenClose();
        }
    }

    @Override
    public void onFullScreen(boolean full) {
        // Full screen is entered through the floor (it switches the orientation).
        if (floor.playerCallback != null) {
            // The flag is inverted before it reaches the host: onFullScreen(true) calls
            // onFullScreenToggle(false).
            floor.playerCallback.onFullScreenToggle(!full);
        }
    }

    @Override
    public void onClose() {
        if (floor.playerCallback == null) {
            return;
        }
        // The close callback follows the current position. The main-image mode and any other value
        // end in onTopClose.
        switch (floor.getPlayerMode()) {
            case TopImageVideoFloor.MODE_SMALL_WINDOW:
                floor.playerCallback.onSmallWindowClose();
                break;
            case TopImageVideoFloor.MODE_FULL_SCREEN:
                floor.playerCallback.onFullScreenClose();
                break;
            default:
                floor.playerCallback.onTopClose();
                break;
        }
    }
}
