/* Stand-in for the platform class of the same name: told when the player's controls show and hide. */
package com.weltetia.common.videoplayer;

public interface IVideoPlayerCtrlViewListener {
    void show();

    void hide();
}
