/*
 * Stand-in for the platform's video address look-up: a comment video's address by its media id
 * (comment host, functionId "getVideoPath", body {"mediaId"}) or a product video's by the sku (ware host,
 * functionId "getVideoUrl", body {"skuId"}); answer {"code":"0","videoUrl":"..."}. The listener gets the
 * address, or null when there is none.
 */
package com.weltetia.common.videoplayer;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public class VideoDataUitls {
    public static void getVideoPath(IMyActivity activity, String mediaId, IVideoResultLister listener) {
        HttpGroup group = activity == null ? null : activity.getHttpGroupaAsynPool();
        request(group, Configuration.getCommentHost(), "getVideoPath", "mediaId", mediaId, listener);
    }

    public static void getVideoUrl(String skuId, IVideoResultLister listener) {
        request(null, Configuration.getWareHost(), "getVideoUrl", "skuId", skuId, listener);
    }

    private static void request(HttpGroup group, String host, String functionId, String key, String value, final IVideoResultLister listener) {
        HttpSetting setting = new HttpSetting();
        setting.setHost(host);
        setting.setFunctionId(functionId);
        setting.putJsonParam(key, value);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse response) {
                JDJSONObject json = response == null ? null : response.getFastJsonObject();
                String url = json != null && "0".equals(json.optString("code")) ? json.optString("videoUrl") : null;
                if (listener != null) {
                    listener.getVideoUrl(url == null || url.isEmpty() ? null : url);
                }
            }

            @Override
            public void onError(HttpError error) {
                if (listener != null) {
                    listener.getVideoUrl(null);
                }
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
            }
        });
        (group != null ? group : HttpGroupUtils.getHttpGroupaAsynPool()).add(setting);
    }
}
