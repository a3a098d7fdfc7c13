/* Stand-in for the platform class of the same name: told the playing progress. */
package com.weltetia.common.unification.video.player;

public interface IProgrssChangeListener {
    void onProgressChange(int curTime, int totalTime);

    void onProgressPointSelect(int position);
}
