/* Stand-in for the platform class of the same name: told of the player's control clicks; true means handled. */
package com.weltetia.common.unification.video.player;

public abstract class AVideoViewBtClickListener {
    public boolean smallCloseClick() {
        return false;
    }

    public boolean bigBackClick() {
        return false;
    }

    public boolean clickFullScreen(boolean full) {
        return false;
    }

    public void pauseOrPlayClick(boolean userPause) {
    }
}
