package com.jd.lib.productdetail.presenter.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.common.utils.JDImageUtils;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 大促楼层(BusinessSaleFloor)的图标：按地址下载一次，结果留在本页面(Activity)的生命周期里，楼层复用时不再下载。
 */
public class BusinessSaleViewModel extends ViewModel {

    private final Map<String, MutableLiveData<Bitmap>> mIcons = new HashMap<>();

    /**
     * The LiveData of one icon url. The first call starts the download; later calls get the same
     * LiveData, which already holds the bitmap once it has arrived. An empty url never emits.
     */
    public LiveData<Bitmap> getIconBitmap(String url) {
        MutableLiveData<Bitmap> data = mIcons.get(url);
        if (data == null) {
            data = new MutableLiveData<>();
            mIcons.put(url, data);
            if (!TextUtils.isEmpty(url)) {
                final MutableLiveData<Bitmap> target = data;
                JDImageUtils.loadImage(url, new JDSimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        target.postValue(loadedImage);
                    }
                });
            }
        }
        return data;
    }

    @Override
    protected void onCleared() {
        mIcons.clear();
    }
}
