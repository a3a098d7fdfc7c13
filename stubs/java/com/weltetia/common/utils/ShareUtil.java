/*
 * Stand-in for the platform's share panel: a real dialog listing the channels; a channel hands the
 * share text and link to Android's share sheet (ACTION_SEND), "QRCode" only tells the caller.
 */
package com.weltetia.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.weltetia.common.entity.ShareInfo;
import com.weltetia.jdsdk.config.Configuration;

public class ShareUtil {
    static final String[] CHANNEL_NAMES = {"微信好友", "朋友圈", "QQ好友", "复制链接", "二维码"};
    static final String[] CHANNEL_KEYS = {"Wxfriends", "Wxmoments", "QQfriends", "CopyURL", "QRCode"};

    /** Told the channel the user picked. */
    public interface ClickCallbackListener {
        void onClick(String channel);
    }

    /** Told how sharing ended. */
    public interface CallbackListener {
        void onComplete(Object result);

        void onCancel();

        void onError(String message);
    }

    public static void showShareDialog(final Activity activity, final ShareInfo shareInfo, final CallbackListener callback,
                                       final ClickCallbackListener clickListener) {
        if (activity == null || activity.isFinishing() || shareInfo == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(CHANNEL_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String channel = CHANNEL_KEYS[which];
                        if (clickListener != null) {
                            clickListener.onClick(channel);
                        }
                        if (!"QRCode".equals(channel)) {
                            share(activity, shareInfo, channel);
                            if (callback != null) {
                                callback.onComplete(channel);
                            }
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .show();
    }

    /** A share that takes part in a draw: the same panel; the draw itself is the platform's. */
    public static void lottery(Activity activity, ShareInfo shareInfo, String type, String skuId) {
        showShareDialog(activity, shareInfo, null, null);
    }

    static void share(Activity activity, ShareInfo shareInfo, String channel) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, shareInfo.getTitle());
        String text = TextUtils.isEmpty(shareInfo.getContent()) ? "" : shareInfo.getContent() + " ";
        send.putExtra(Intent.EXTRA_TEXT, text + shareInfo.getUrl());
        send.putExtra("channel", channel);
        try {
            activity.startActivity(Intent.createChooser(send, "分享到"));
        } catch (ActivityNotFoundException e) {
            // nothing to share with
        }
    }

    /** The product's page on the ware host, marked with the channel. */
    public static String getShareUrl(String skuId, String channel) {
        return "http://" + Configuration.getWareHost() + "/product/" + skuId + ".html?channel=" + channel;
    }

    /** No QR encoder is part of this platform stand-in: there is no code, and callers hide the QR view. */
    public static Bitmap createQRCode(String content) {
        return null;
    }
}
