/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.videoplayer;

public class VideoView extends android.widget.FrameLayout {
    public VideoView(android.content.Context context) {
        super(context);
    }

    public VideoView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public Object height;

    public boolean isPlaying() {
        return false;
    }

    public String getBufferPercentage() {
        return null;
    }

    public int getCurrentPosition() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }

    public void pause() {
        
    }

    public void seekTo(int p0) {
        
    }

    public void setOnCompletionListener(Object p0) {
        
    }

    public void setOnErrorListener(Object p0) {
        
    }

    public void setOnPreparedListener(Object p0) {
        
    }

    public void setOnSeekCompleteListener(Object p0) {
        
    }

    public void setVideoURI(android.net.Uri p0) {
        
    }

    public void start() {
        
    }

    public void stopPlayback() {
        
    }
}
