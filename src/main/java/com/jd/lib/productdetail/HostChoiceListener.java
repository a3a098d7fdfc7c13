package com.jd.lib.productdetail;

import android.content.DialogInterface;

import com.weltetia.jdsdk.config.HostConfig;

/**
 * 服务器地址的选择框: 选中的地址经 HostConfig 保存, 并刷新界面上的地址说明.
 */
final class HostChoiceListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final HostConfig.HostModel hostModel;

    HostChoiceListener(MainActivity activity, HostConfig.HostModel hostModel) {
        this.activity = activity;
        this.hostModel = hostModel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        hostModel.setSelectIndex(which);
        activity.print();
        dialog.dismiss();
    }
}
