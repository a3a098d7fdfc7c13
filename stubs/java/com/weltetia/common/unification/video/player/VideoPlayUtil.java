/* Stand-in for the platform's audio-focus helper. */
package com.weltetia.common.unification.video.player;

import android.content.Context;
import android.media.AudioManager;

public class VideoPlayUtil {
    private static AudioManager audio(Context context) {
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** Whether some other audio is playing. */
    public static boolean hasAudioPlay(Context context) {
        AudioManager am = audio(context);
        return am != null && am.isMusicActive();
    }

    /** Asks for the audio focus; false when refused. */
    public static boolean requestAudioFocus(Context context, boolean transientOnly) {
        AudioManager am = audio(context);
        return am == null || am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                transientOnly ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT : AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /** Gives the audio focus back (mute false) so other audio resumes. */
    public static void muteAudioFocus(Context context, boolean mute) {
        AudioManager am = audio(context);
        if (am != null && !mute) {
            am.abandonAudioFocus(null);
        }
    }
}
