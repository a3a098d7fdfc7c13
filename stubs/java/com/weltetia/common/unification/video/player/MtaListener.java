/* Stand-in for the platform class of the same name: told each statistics event of the player. */
package com.weltetia.common.unification.video.player;

public interface MtaListener {
    void onEvent(String mtaId);
}
