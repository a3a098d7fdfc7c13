package com.jd.lib.productdetail.floor.floors.topimagefloor;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

/**
 * 主图加载回调：加载成功后挂上点击（进大图）；加载失败时挂上保护过的点击
 */
final class TopImageHolder implements JDImageLoadingListener {
    final BusinessTopImageAdapter.ViewHolder viewHolder;

    TopImageHolder(BusinessTopImageAdapter.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        if (view != null) {
            view.post(new ClickGuardRunnable(this));
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (view != null) {
            view.post(new ApplyClickRunnable(this));
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
