/*
 * Stand-in for the platform's 3D turning picture: turning a product by the phone's gyroscope is not
 * supported here (isSupportRotate3d is false), so callers show the plain picture; the object keeps what
 * it is given and tells the listeners at once that nothing is loading.
 */
package com.weltetia.common.utils;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public class Rotate3dImageUtil {
    public interface LoadCompletedListener {
        void onLoadCompleted();
    }

    public interface OnLoadCompletedListener {
        void onLoadCompleted(boolean success);
    }

    private ImageView imageView;
    private List<?> imageUrls;
    private boolean registered;
    private Object listener;

    public static boolean isSupportRotate3d(Context context) {
        return false;
    }

    /** Whether the app may hold the 3D pictures: 64 MB of heap or more. */
    public static boolean checkAllowMemory(Context context) {
        return Runtime.getRuntime().maxMemory() >= 64L * 1024 * 1024;
    }

    public static Rotate3dImageUtil create(Context context) {
        return new Rotate3dImageUtil();
    }

    public void setOnLoadCompletedListener(LoadCompletedListener listener) {
        this.listener = listener;
    }

    public void setOnLoadCompletedListener(OnLoadCompletedListener listener) {
        this.listener = listener;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setImageUrls(List<?> imageUrls) {
        this.imageUrls = imageUrls;
    }

    /** Statistics of the turns: recorded nowhere. */
    public void setMtaParam(String pageName, String skuId, String skuTag) {
    }

    public void register() {
        registered = true;
    }

    public void unRegister() {
        registered = false;
    }

    /** Nothing is loaded, so the listener hears at once that loading did not succeed. */
    public void show(boolean animate) {
        if (listener instanceof OnLoadCompletedListener) {
            ((OnLoadCompletedListener) listener).onLoadCompleted(false);
        } else if (listener instanceof LoadCompletedListener) {
            ((LoadCompletedListener) listener).onLoadCompleted();
        }
    }

    public void onDestroy() {
        registered = false;
        imageView = null;
        imageUrls = null;
        listener = null;
    }
}
