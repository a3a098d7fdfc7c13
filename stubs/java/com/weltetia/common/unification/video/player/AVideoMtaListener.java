/* Stand-in for the platform class of the same name: told of the player's button clicks, for statistics. */
package com.weltetia.common.unification.video.player;

public abstract class AVideoMtaListener {
    public void clickShare() {
    }

    public void clickScreen(boolean full) {
    }

    public void clickClose() {
    }

    public void clickVoice(boolean isOpenVoice) {
    }

    public void clickScreenClose() {
    }

    public void clickPauseOrPlay(boolean isPause) {
    }

    public void changeToVideoTail() {
    }

    public void progressChangedFromUser(int position) {
    }

    public void doubleClick(boolean b) {
    }

    public void stopTrackingTouch() {
    }
}
