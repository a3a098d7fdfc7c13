/* Stand-in for the platform class of the same name: told of the player's back and stop controls. */
package com.weltetia.common.unification.video.player;

public interface CtrlViewListener {
    void onBackPressed();

    void onStop();
}
