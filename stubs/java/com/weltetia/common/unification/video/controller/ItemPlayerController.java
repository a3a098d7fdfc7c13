/* Stand-in for the platform class of the same name: whether players give the audio focus back. */
package com.weltetia.common.unification.video.controller;

public class ItemPlayerController {
    private static final ItemPlayerController INSTANCE = new ItemPlayerController();
    private boolean abandonAudioFocus;

    public static ItemPlayerController getController() {
        return INSTANCE;
    }

    public void setAbandonAudioFocus(boolean abandon) {
        this.abandonAudioFocus = abandon;
    }

    public boolean isAbandonAudioFocus() {
        return abandonAudioFocus;
    }
}
