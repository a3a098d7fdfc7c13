/*
 * Adapts an HTTP request's callbacks to an image loading listener. It decodes the response into a
 * Bitmap through ImageLoadHelper and reports success or failure against the stored URL; a null
 * listener turns both reports into no-ops.
 */
package com.jd.lib.productdetail.core.utils;

import android.graphics.Bitmap;

import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class ImageLoadCallback implements HttpGroup.OnCommonListener {
    final JDSimpleImageLoadingListener listener;
    final String imageUrl;

    ImageLoadCallback(JDSimpleImageLoadingListener listener, String imageUrl) {
        this.listener = listener;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }

    @Override
    public void onError(HttpError httpError) {
        if(listener != null) {
            // The view and the failure reason are passed as null, so the listener learns only the
            // URL.
            listener.onLoadingFailed(imageUrl, null, null);
        }
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        // The bitmap is decoded even when no listener is set.
        Bitmap bitmap = ImageLoadHelper.getBitmap(httpResponse);

        if(listener != null) {
            listener.onLoadingComplete(imageUrl, null, bitmap);
        }
    }
}
