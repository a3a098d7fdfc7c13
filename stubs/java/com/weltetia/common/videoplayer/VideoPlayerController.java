/* Stand-in for the platform class of the same name: the dialog asking to play a video off Wi-Fi. */
package com.weltetia.common.videoplayer;

import android.app.Activity;
import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;

public class VideoPlayerController {
    /** Cancel closes the dialog; continue runs the listener after closing it. */
    public static JDDialog createTrafficDailog(Activity activity, final View.OnClickListener continueListener) {
        final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(activity,
                "当前为非Wi-Fi网络，播放将消耗流量，是否继续？", "取消", "继续播放");
        dialog.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (continueListener != null) {
                    continueListener.onClick(v);
                }
            }
        });
        return dialog;
    }
}
