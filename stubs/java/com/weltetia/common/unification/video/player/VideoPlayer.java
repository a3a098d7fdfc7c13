/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.unification.video.player;

public class VideoPlayer {
    public static final int EVENT_PLAY_END_FLOW_PLAY = 7;

    public static final int EVENT_PLAY_LOADING_END = 3;
}
