/* Stand-in for the platform class of the same name: told the touches on the player. */
package com.weltetia.common.unification.video.player;

import android.view.MotionEvent;
import android.view.View;

public interface IVideoViewOnTouchListener {
    boolean onTouch(View v, MotionEvent event);
}
