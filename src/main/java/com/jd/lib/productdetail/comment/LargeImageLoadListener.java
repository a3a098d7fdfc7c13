/*
 * After a viewer page's large image loads, writes the bitmap as a JPEG into the app cache
 * directory under a name per page position. It registers that path with the activity and then lets
 * the activity recheck its save state. A write failure registers nothing. A failed large image
 * load makes the page show its thumbnail instead.
 */
package com.jd.lib.productdetail.comment;

import android.graphics.Bitmap;
import android.support.v4.util.SparseArrayCompat;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 大图加载完成：写入缓存文件并登记路径（保存到相册用）；失败时退回缩略图
 */
final class LargeImageLoadListener extends JDSimpleImageLoadingListener {

    final ImageFragment fragment;

    LargeImageLoadListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        CommentPhotoActivity activity = fragment.activity;
        if (activity == null || loadedImage == null) {
            return;
        }
        // Example: position 3 writes comment_photo_3.jpg; a later load for the same position
        // overwrites that file.
        File file = new File(activity.getCacheDir(), "comment_photo_" + fragment.position + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 95 out of 100.
            loadedImage.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            // On an IOException the method returns after the finally block closes the stream, so
            // no path is registered and the save state is not rechecked.
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        SparseArrayCompat<String> paths = activity.getCacheImagePaths();
        if (paths != null) {
            paths.put(fragment.position, file.getAbsolutePath());
        }
        // Runs only after the path is registered.
        activity.checkSaveState();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        fragment.showThumbnail(fragment.thumbnailUrl);
    }
}
