/*
 * Keeps the floor's tag buttons in step with the player: selecting a progress point checks the
 * matching tag button, while plain progress ticks are ignored.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import android.widget.RadioButton;

import com.weltetia.common.unification.video.player.IProgrssChangeListener;

final class ProgressChangeListener implements IProgrssChangeListener {
    final TopImageVideoFloor floor;

    ProgressChangeListener(TopImageVideoFloor floor) {
        this.floor = floor;
    }

    public final void onProgressChange(int curTime, int totalTime) {
    }

    public final void onProgressPointSelect(int position) {
        if (this.floor.tagButtons != null && position >= 0) {
            if (position < this.floor.tagButtons.size()) {
                if (this.floor.tagGroup != null) {
                    // position indexes tagButtons by key order, not by key: with keys 0, 8000 and
                    // 15000, position 1 checks the button stored under 8000.
                    RadioButton radioButton = this.floor.tagButtons.get(this.floor.tagButtons.keyAt(position));
                    if (radioButton != null) {
                        radioButton.setChecked(true);
                    }
                }

            }
        }
    }
}
