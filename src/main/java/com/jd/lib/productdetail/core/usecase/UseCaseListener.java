/*
 * Bridges HTTP callbacks into a LiveData. A reply with text posts that text, an error posts null,
 * and a reply without text posts nothing. postValue may be called from any thread and delivers on
 * the main thread.
 */
package com.jd.lib.productdetail.core.usecase;

import android.arch.lifecycle.MutableLiveData;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * 把请求结果交给LiveData
 */
final class UseCaseListener implements HttpGroup.OnCommonListener {
    final MutableLiveData<String> liveData;

    UseCaseListener(MutableLiveData<String> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onEnd(HttpResponse response) {
        // A null response or null body posts nothing, so observers then receive no value at all.
        if (response != null && response.getString() != null) {
            liveData.postValue(response.getString());
        }
    }

    @Override
    public void onError(HttpError error) {
        // Observers see null as the failure signal.
        liveData.postValue(null);
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams params) {
    }
}
