/* Stand-in for the platform's floating video window: no window floats here. */
package com.weltetia.common.widget.videosmallwindow;

public class SmallWindowManager {
    private static final SmallWindowManager INSTANCE = new SmallWindowManager();

    public static SmallWindowManager getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return false;
    }

    public void close() {
    }
}
