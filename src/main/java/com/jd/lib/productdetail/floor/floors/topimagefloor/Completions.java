/*
 * When playback completes, unchecks any selected mark tag so no tag stays highlighted, and does
 * nothing if the tag row was never built.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

/**
 * 播放完成：清掉标签选中
 */
final class Completions implements TopImageVideoFloor.CompletionListener {
    final TopImageVideoFloor floor;

    Completions(TopImageVideoFloor floor) {
        this.floor = floor;
    }

    @Override
    public void onCompletion() {
        if (floor.tagGroup != null) {
            floor.tagGroup.clearCheck();
        }
    }
}
