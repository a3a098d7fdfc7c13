/*
 * Single callback that runs when an embedded video finishes playing.
 */
package com.jd.lib.productdetail.comment.video.listener;

/**
 * 内嵌视频播放完成
 */
public interface OnPlayCompleteListener {
    void onPlayComplete();
}
