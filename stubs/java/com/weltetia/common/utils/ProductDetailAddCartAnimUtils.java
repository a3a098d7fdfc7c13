/* Stand-in for the platform's add-to-cart animation: no animation here; the listener hears the end at once. */
package com.weltetia.common.utils;

import android.app.Activity;
import android.view.View;

public class ProductDetailAddCartAnimUtils {
    public interface OnAnimFinishListener {
        void onFinish();
    }

    public static void startShopCartAnim(Activity activity, int[] start, View target, String imageUrl, OnAnimFinishListener listener) {
        if (listener != null) {
            listener.onFinish();
        }
    }
}
