/* Stand-in for the platform class of the same name: told the player's events (VideoPlayer.EVENT_*). */
package com.weltetia.common.unification.video.player;

import android.os.Bundle;

public class OnPlayerStateListenerAdapter {
    public void onPlayEvent(int eventCode, Bundle bundle) {
    }
}
