/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.unification.video.player;

public class VideoPlayView extends android.widget.FrameLayout {
    public VideoPlayView(android.content.Context context) {
        super(context);
    }

    public VideoPlayView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public Object playPostion;

    public Object rootLayout;

    public boolean getBufferPercentage() {
        return false;
    }

    public int getDuration() {
        return 0;
    }

    public Object setCtrlViewListener(Object p0) {
        return null;
    }

    public Object setMtaListener(Object p0) {
        return null;
    }

    public Object setOnPlayerStateListener(Object p0) {
        return null;
    }

    public boolean isNotWifi() {
        return false;
    }

    public boolean isPlaying() {
        return false;
    }

    public void changeShowSateFully() {
        
    }

    public void checkAutoPlay() {
        
    }

    public void hide() {
        
    }

    public void hideCenterPlayer(boolean p0) {
        
    }

    public void hideTopBar(boolean p0) {
        
    }

    public void initBuriedPointData() {
        
    }

    public void mobileNetChangeToWifi() {
        
    }

    public void onDestroy() {
        
    }

    public void onPause() {
        
    }

    public void onResume() {
        
    }

    public void setCoverUrl(String p0) {
        
    }

    public void setJumpFrom(int p0) {
        
    }

    public void setMute(boolean p0) {
        
    }

    public void setResumeBgMusicOnPause(boolean p0) {
        
    }

    public void setScreenState(boolean p0) {
        
    }

    public void setShowVoice(boolean p0, boolean p1) {
        
    }

    public void setSku(String p0) {
        
    }

    public void setVideoId(String p0) {
        
    }

    public void setVideoUrl(String p0) {
        
    }

    public void setVoiceState(boolean p0, boolean p1) {
        
    }

    public void show(boolean p0) {
        
    }

    public void startPlay() {
        
    }

    public void stopPlay() {
        
    }

    public void wifiChangeTo4G() {
        
    }
}
