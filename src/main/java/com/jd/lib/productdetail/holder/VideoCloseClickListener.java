/*
 * When the title bar's video close button is tapped, posts a close-default-video event on the
 * event bus, tagged with the bar's sourceTag.
 */
package com.jd.lib.productdetail.holder;

import android.view.View;

import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;

final class VideoCloseClickListener implements View.OnClickListener {
    private final DetailTitleBar holder;

    VideoCloseClickListener(DetailTitleBar holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        EventBusHelper.getEventBus().post(new PDEvent("pd_action_close_default_video", null, holder.sourceTag));
    }
}
