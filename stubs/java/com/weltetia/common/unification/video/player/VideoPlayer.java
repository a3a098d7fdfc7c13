/* Stand-in for the platform class of the same name: the player's event codes. */
package com.weltetia.common.unification.video.player;

public class VideoPlayer {
    /** Loading ended and the picture started. */
    public static final int EVENT_PLAY_LOADING_END = 3;
    /** The video played to its end. */
    public static final int EVENT_PLAY_END_FLOW_PLAY = 7;
}
