/*
 * Single callback that runs when the user taps the embedded video player.
 */
package com.jd.lib.productdetail.comment.video.listener;

/**
 * 点击内嵌视频播放器
 */
public interface OnVideoClickListener {
    void onPlayerClick();
}
