/*
 * Handles the moment the memory controller lets this video start playing. If the video sits in a
 * four-per-row grid, it first sizes the player to a square. It then makes this player the
 * fragment's current one and calls startPlay last, so the size and the fragment's reference are in
 * place before playback begins.
 */
package com.jd.lib.productdetail.comment.presenter.adapter;

import android.view.ViewGroup;

import com.jd.lib.productdetail.comment.MemoryController;
import com.jd.lib.productdetail.comment.VideoPlayer.ItemVideoPlayer;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 管理器允许播放：成为当前播放器并开始播放
 */
final class VideoPlayCallback implements MemoryController.PlayCallback {

    final CommentListAdapter adapter;
    final ItemVideoPlayer player;
    /**
     * When true, the player's layout params are overwritten with a square size before playing;
     * when false, the existing size is kept.
     */
    final boolean isNeedWidthHeight;

    VideoPlayCallback(CommentListAdapter adapter, ItemVideoPlayer player, boolean isNeedWidthHeight) {
        this.adapter = adapter;
        this.player = player;
        this.isNeedWidthHeight = isNeedWidthHeight;
    }

    @Override
    public void onPlay() {
        if (isNeedWidthHeight) {
            // 晒单主图卡片中的视频：一行4个的正方形
            ViewGroup.LayoutParams params = player.getLayoutParams();
            // Views that have not been laid out yet can have no params, so resizing is skipped and
            // playback still starts.
            if (params != null) {
                // Screen width minus a 15dp margin and three 5dp gaps, split over four cells. For
                // example, at 1080px and density 3: (1080 - 45 - 45) / 4 = 247 with integer
                // division.
                int itemWidth = (DPIUtil.getWidth() - DPIUtil.dip2px(15) - DPIUtil.dip2px(5) * 3) / 4;
                params.width = itemWidth;
                params.height = itemWidth;
                player.setLayoutParams(params);
            }
        }
        if (adapter.fragment != null) {
            adapter.fragment.videoPlayer = player;
        }
        player.startPlay();
    }
}
