/*
 * Forwards each tap on the view it is set on to the owning floor's action handler.
 */
package com.jd.lib.productdetail.floor.floors.topimagefloor;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final TopImageVideoFloor floor;

    ActionClickListener(TopImageVideoFloor floor) {
        this.floor = floor;
    }

    @Override
    public final void onClick(View v) {
        floor.actionHandler.handleAction();
    }
}
