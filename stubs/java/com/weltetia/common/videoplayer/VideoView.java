/* Stand-in for the platform's video view: the Android VideoView, also telling a seek listener when a seek ends. */
package com.weltetia.common.videoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

public class VideoView extends android.widget.VideoView {
    /** The video's height in pixels, known once prepared. */
    public int height;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnSeekCompleteListener seekCompleteListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                height = mp.getVideoHeight();
                if (seekCompleteListener != null) {
                    mp.setOnSeekCompleteListener(seekCompleteListener);
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
            }
        });
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        this.preparedListener = l;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
        this.seekCompleteListener = l;
    }
}
