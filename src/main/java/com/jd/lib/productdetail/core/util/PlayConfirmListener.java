/*
 * Positive-button handler of the mobile-data prompt. Whichever button index arrives, it calls the
 * wrapped listener's onPlay.
 */
package com.jd.lib.productdetail.core.util;

import android.content.DialogInterface;

/**
 * 流量提醒的 "继续播放".
 */
final class PlayConfirmListener implements DialogInterface.OnClickListener {
    final VideoPlayDialog.OnPlayListener listener;

    PlayConfirmListener(VideoPlayDialog.OnPlayListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onPlay();
    }
}
