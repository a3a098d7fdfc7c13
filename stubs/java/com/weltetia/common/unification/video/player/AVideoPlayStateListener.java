/* Stand-in for the platform class of the same name: told how playing goes. */
package com.weltetia.common.unification.video.player;

public abstract class AVideoPlayStateListener {
    public void onCreatePlayer() {
    }

    public void onPrepared(long time) {
    }

    public void onCompletion() {
    }

    /** True when the listener handled the end itself. */
    public boolean onCustomCompletion() {
        return false;
    }

    public boolean onError(int what, int extra) {
        return false;
    }

    /** True when the listener handled the info itself. */
    public boolean onInfo(int what, int extra) {
        return false;
    }

    public void onSeekComplete() {
    }
}
