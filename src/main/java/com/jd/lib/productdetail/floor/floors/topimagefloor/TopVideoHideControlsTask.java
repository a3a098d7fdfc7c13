/*
 * Runs after the delay that showControls posts, and hides the bar only if the floor is alive, the
 * video is still playing and the bar is still visible.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

/**
 * 播放中几秒后自动隐藏控制栏
 */
final class TopVideoHideControlsTask implements Runnable {
    final TopImageVideoFloor floor;

    TopVideoHideControlsTask(TopImageVideoFloor floor) {
        this.floor = floor;
    }

    @Override
    public void run() {
        if (!floor.destroyed && floor.isPlaying() && floor.isControlsShown()) {
            floor.hideControls();
        }
    }
}
