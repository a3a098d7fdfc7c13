/*
 * Gates main-image video playback. A null listener or context does nothing, Wi-Fi plays at once,
 * and other networks show a confirm dialog. Only the positive button leads to onPlay; cancel just
 * closes the dialog.
 */
package com.jd.lib.productdetail.core.util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 播放主图视频前的流量提醒: 在 Wi-Fi 下直接播放, 用移动网络时先确认.
 */
public final class VideoPlayDialog {

    public interface OnPlayListener {
        void onPlay();
    }

    private final Context context;

    public VideoPlayDialog(Context context) {
        this.context = context;
    }

    public void show(final OnPlayListener listener) {
        if (listener == null || context == null) {
            return;
        }
        if (isWifi()) {
            listener.onPlay();
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("当前为非Wi-Fi网络，播放将消耗流量，是否继续？")
                .setPositiveButton("继续播放", new PlayConfirmListener(listener))
                .setNegativeButton("取消", null)
                .show();
    }

    private boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing connectivity service or no active network counts as Wi-Fi, so playback then
        // starts without a prompt.
        return info == null || info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
