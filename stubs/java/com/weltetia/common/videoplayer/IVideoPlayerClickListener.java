/* Stand-in for the platform class of the same name: told when the player's screen button is clicked. */
package com.weltetia.common.videoplayer;

public interface IVideoPlayerClickListener {
    void clickScreen(boolean isFullScreen);
}
