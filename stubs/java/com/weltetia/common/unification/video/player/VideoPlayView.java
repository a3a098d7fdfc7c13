/*
 * Stand-in for the platform's unified video player: a cover picture over an Android VideoView, with
 * start/stop, mute and the listeners the callers set. Events: VideoPlayer.EVENT_PLAY_LOADING_END when the
 * picture starts, EVENT_PLAY_END_FLOW_PLAY when the video ends.
 */
package com.weltetia.common.unification.video.player;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JDSettingUtils;
import com.weltetia.common.utils.NetUtils;

public class VideoPlayView extends FrameLayout {
    public final FrameLayout rootLayout;
    /** Where playing stopped last, in ms. */
    public int playPostion;
    private final VideoView videoView;
    private final ImageView coverView;
    private final TextView centerPlayer;
    private final TextView voiceView;
    private String videoUrl;
    private String videoId;
    private String sku;
    private int jumpFrom;
    private boolean mute;
    private boolean fullScreen;
    private boolean resumeBgMusicOnPause = true;
    private MediaPlayer mediaPlayer;
    private OnPlayerStateListenerAdapter stateListener;
    private CtrlViewListener ctrlViewListener;
    private MtaListener mtaListener;

    public VideoPlayView(Context context) {
        this(context, null);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootLayout = new FrameLayout(context);
        rootLayout.setBackgroundColor(Color.BLACK);
        addView(rootLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView = new VideoView(context);
        rootLayout.addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rootLayout.addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        centerPlayer = new TextView(context);
        centerPlayer.setText("播放");
        centerPlayer.setTextColor(Color.WHITE);
        centerPlayer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlay();
            }
        });
        rootLayout.addView(centerPlayer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        voiceView = new TextView(context);
        voiceView.setTextColor(Color.WHITE);
        voiceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMute(!mute);
                if (mtaListener != null) {
                    mtaListener.onEvent(mute ? "voice_off" : "voice_on");
                }
            }
        });
        rootLayout.addView(voiceView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        showVoiceText();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                applyMute();
                coverView.setVisibility(GONE);
                fire(VideoPlayer.EVENT_PLAY_LOADING_END);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playPostion = 0;
                centerPlayer.setVisibility(VISIBLE);
                fire(VideoPlayer.EVENT_PLAY_END_FLOW_PLAY);
            }
        });
    }

    private void fire(int event) {
        if (stateListener != null) {
            stateListener.onPlayEvent(event, null);
        }
    }

    public void setVideoUrl(String url) {
        this.videoUrl = url;
        if (!TextUtils.isEmpty(url)) {
            videoView.setVideoURI(Uri.parse(url));
        }
    }

    public void setCoverUrl(String url) {
        JDImageUtils.displayImage(url, coverView);
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setJumpFrom(int jumpFrom) {
        this.jumpFrom = jumpFrom;
    }

    public void startPlay() {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        centerPlayer.setVisibility(GONE);
        if (playPostion > 0) {
            videoView.seekTo(playPostion);
        }
        videoView.start();
    }

    public void stopPlay() {
        if (videoView.isPlaying()) {
            playPostion = videoView.getCurrentPosition();
            videoView.pause();
        }
        centerPlayer.setVisibility(VISIBLE);
        if (ctrlViewListener != null) {
            ctrlViewListener.onStop();
        }
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public int getBufferPercentage() {
        return videoView.getBufferPercentage();
    }

    /** Plays by itself on Wi-Fi when the user's setting allows it. */
    public void checkAutoPlay() {
        if (!isNotWifi() && JDSettingUtils.isWifiVideoAutoPlay()) {
            startPlay();
        }
    }

    public boolean isNotWifi() {
        return !"wifi".equals(NetUtils.getNetworkType());
    }

    public void mobileNetChangeToWifi() {
        checkAutoPlay();
    }

    public void wifiChangeTo4G() {
        stopPlay();
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        applyMute();
        showVoiceText();
    }

    private void applyMute() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
            } catch (IllegalStateException e) {
                // released
            }
        }
    }

    private void showVoiceText() {
        voiceView.setText(mute ? "静音" : "声音");
    }

    public void setShowVoice(boolean show, boolean isLeft) {
        voiceView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setVoiceState(boolean show, boolean isOpenVoice) {
        voiceView.setVisibility(show ? VISIBLE : GONE);
        setMute(!isOpenVoice);
    }

    public void setResumeBgMusicOnPause(boolean resume) {
        this.resumeBgMusicOnPause = resume;
    }

    public void setScreenState(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /** Shows the player in full: cover and centre button go. */
    public void changeShowSateFully() {
        coverView.setVisibility(GONE);
        centerPlayer.setVisibility(videoView.isPlaying() ? GONE : VISIBLE);
    }

    public void hideCenterPlayer(boolean hide) {
        centerPlayer.setVisibility(hide ? GONE : VISIBLE);
    }

    public void hideTopBar(boolean hide) {
    }

    public void show(boolean play) {
        setVisibility(VISIBLE);
        if (play) {
            startPlay();
        }
    }

    public void hide() {
        stopPlay();
        setVisibility(GONE);
    }

    public void initBuriedPointData() {
        playPostion = 0;
    }

    public void onPause() {
        if (videoView.isPlaying()) {
            playPostion = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    public void onResume() {
    }

    public void onDestroy() {
        videoView.stopPlayback();
        mediaPlayer = null;
    }

    public void setOnPlayerStateListener(OnPlayerStateListenerAdapter listener) {
        this.stateListener = listener;
    }

    public void setCtrlViewListener(CtrlViewListener listener) {
        this.ctrlViewListener = listener;
    }

    public void setMtaListener(MtaListener listener) {
        this.mtaListener = listener;
    }
}
