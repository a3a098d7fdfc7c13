/*
 * Wraps a VideoView in a black FrameLayout and keeps the URL, the mute flag and the prepared
 * MediaPlayer beside it. PreparedRelay hands the MediaPlayer back through onPrepared, which is the
 * only place volume can take effect, so mute changes made earlier are stored and applied then.
 * release drops the MediaPlayer and the prepared flag but keeps the URL.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * 主图视频的播放器：系统VideoView外包一层，记录静音、打点与状态
 */
final class TopVideoPlayer extends FrameLayout {

    final VideoView videoView;
    private MediaPlayer mediaPlayer;
    /**
     * Muted by default, matching the initial label on the voice button.
     */
    private boolean muted = true;
    private boolean prepared;
    private String url;
    private String mark;

    TopVideoPlayer(Context context) {
        super(context);
        videoView = new VideoView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(videoView, params);
        setBackgroundColor(0xff000000);
    }

    void setVideoUrl(String url) {
        this.url = url;
        prepared = false;
        if (!TextUtils.isEmpty(url)) {
            // An empty URL is stored but not loaded; hasVideo then reports false, so startPlay
            // does nothing.
            videoView.setVideoURI(Uri.parse(url));
        }
    }

    void setListeners(MediaPlayer.OnPreparedListener prepared, MediaPlayer.OnCompletionListener completion,
                      MediaPlayer.OnErrorListener error) {
        // Only the prepared listener is wrapped, so this player records the MediaPlayer before the
        // caller's listener runs.
        videoView.setOnPreparedListener(new PreparedRelay(this, prepared));
        videoView.setOnCompletionListener(completion);
        videoView.setOnErrorListener(error);
    }

    void onPrepared(MediaPlayer mp) {
        mediaPlayer = mp;
        prepared = true;
        applyVolume();
    }

    boolean isPrepared() {
        return prepared;
    }

    boolean hasVideo() {
        return !TextUtils.isEmpty(url);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void startPlay() {
        if (hasVideo()) {
            videoView.start();
        }
    }

    public void pause() {
        if (videoView.canPause()) {
            videoView.pause();
        }
    }

    /**
     * Mark time 15 seeks to 15000 ms.
     */
    public void seekToPosition(int position) {
        // Marks are given in seconds.
        videoView.seekTo(position * 1000);
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    String getMark() {
        return mark;
    }

    int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    int getDuration() {
        return videoView.getDuration();
    }

    void setMuted(boolean muted) {
        this.muted = muted;
        applyVolume();
    }

    boolean isMuted() {
        return muted;
    }

    private void applyVolume() {
        // Before preparation there is no MediaPlayer, so only the flag changes; onPrepared applies
        // it later.
        if (mediaPlayer != null) {
            try {
                float volume = muted ? 0f : 1f;
                mediaPlayer.setVolume(volume, volume);
            } catch (IllegalStateException e) {
                // the player was released meanwhile
            }
        }
    }

    void release() {
        // Clearing the stored MediaPlayer keeps applyVolume away from the stopped player. The URL
        // is kept, so hasVideo stays true.
        videoView.stopPlayback();
        mediaPlayer = null;
        prepared = false;
    }
}
