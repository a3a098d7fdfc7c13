/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.utils;

public class Rotate3dImageUtil {

    public interface LoadCompletedListener {
        void onLoadCompleted();
    }

    public interface OnLoadCompletedListener {
        void onLoadCompleted(boolean success);
    }
    public void setOnLoadCompletedListener(Object p0) {
        
    }

    public void onDestroy() {
        
    }

    public void register() {
        
    }

    public void setImageUrls(Object p0) {
        
    }

    public void setImageView(Object p0) {
        
    }

    public void setImageView(android.widget.ImageView p0) {
        
    }

    public void show(boolean p0) {
        
    }

    public void unRegister() {
        
    }
    /** 3D turning pictures need a gyroscope; this stand-in turns none. */
    public static boolean isSupportRotate3d(android.content.Context context) {
        return false;
    }

    public static boolean checkAllowMemory(android.content.Context context) {
        return Runtime.getRuntime().maxMemory() >= 64L * 1024 * 1024;
    }

    public static Rotate3dImageUtil create(android.content.Context context) {
        return new Rotate3dImageUtil();
    }
}
