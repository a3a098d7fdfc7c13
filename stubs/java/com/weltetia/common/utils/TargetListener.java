/* Stand-in for the platform class of the same name: told how loading a picture by address goes. */
package com.weltetia.common.utils;

import android.graphics.Bitmap;

public interface TargetListener {
    void onStart();

    void onProgress(int progress);

    void onEnd(Bitmap bitmap);

    void onError(Throwable throwable);
}
