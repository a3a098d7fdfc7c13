package com.jd.lib.productdetail.floor.floors.topimagefloor;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final TopImageVideoFloor yes;

    ActionClickListener(TopImageVideoFloor floor) {
        yes = floor;
    }

    @Override
    public final void onClick(View v) {
        yes.actionHandler.handleAction();
    }
}
