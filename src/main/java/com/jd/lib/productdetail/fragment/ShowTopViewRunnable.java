package com.jd.lib.productdetail.fragment;

import com.jd.lib.productdetail.core.event.PDEvent;

/**
 * Delayed step of the scroll listener that posts the show-top-view event (value 3) for the
 * product. It is dropped if the fragment was destroyed during the delay.
 */
final class ShowTopViewRunnable implements Runnable {
    final PdInfoScrollListener scrollListener;

    ShowTopViewRunnable(PdInfoScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public final void run() {
        if (!scrollListener.fragment.destroyed) {
            PDInfoFragment.getEventBus()
                    .post(new PDEvent("pd_action_show_or_hide_top_view", Integer.valueOf(3), scrollListener.fragment.productEntity.mManageKey));
        }
    }
}
