package com.jd.lib.productdetail.comment;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏返回（评论列表页、回复列表页共用）：与系统返回键相同
 */
final class BackClickListener implements View.OnClickListener {

    final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
