/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.videoplayer;

public class TextureVideoView extends android.view.TextureView {
    public TextureVideoView(android.content.Context context) {
        super(context);
    }

    public TextureVideoView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public String getBufferPercentage() {
        return null;
    }

    public int getDuration() {
        return 0;
    }

    public boolean isPlaying() {
        return false;
    }

    public int getCurrentPosition() {
        return 0;
    }

    public void isMute(boolean p0) {
        
    }

    public void isScale(boolean p0) {
        
    }

    public void pause() {
        
    }

    public void setOnCompletionListener(Object p0) {
        
    }

    public void setOnInfoListener(Object p0) {
        
    }

    public void setOnPreparedListener(Object p0) {
        
    }

    public void setVideoUri(android.net.Uri p0) {
        
    }

    public void start() {
        
    }

    public void stopPlayback() {
        
    }
}
