/* Stand-in for the platform's add-to-cart animation: no animation here; the listener hears the end at once. */
package com.weltetia.common.unification.uniutil;

import android.view.View;

public class AddToCartAnimUtils {
    public interface IAddToCartAnimListener {
        void onAddToCartAnimFinish();
    }

    public static void startAddToCartAnim(View animTarget, View cartIcon, View cartNumber, byte style, IAddToCartAnimListener listener) {
        if (listener != null) {
            listener.onAddToCartAnimFinish();
        }
    }
}
