/*
 * Sends the recommendation request for one product SKU and shop, and parses the reply into a
 * RecommendEntity for a registered listener. loadRecommend queues an asynchronous request whose
 * HTTP listener calls parseResponse and reports back through listener. cancel stops the most
 * recently queued request. The listener should be set before loading, since results arrive only
 * through it.
 */
package com.jd.lib.productdetail.recommend;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.recommend.entity.RecommendEntity;
import com.jd.lib.productdetail.recommend.entity.RecommendTypeEntity;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.List;

import org.json.JSONArray;

public final class RecommendInteractor extends BaseInteractor {

    public interface RecommendListener {
        void onSuccess(RecommendEntity entity);

        void onFailure();
    }

    /**
     * Package-visible so the HTTP listener can read it; when it is null, results are discarded.
     */
    RecommendListener listener;

    /**
     * Holds only the most recent request, because each load overwrites it, so cancel reaches that
     * one alone.
     */
    private HttpRequest request;

    public final void setListener(RecommendListener listener) {
        this.listener = listener;
    }

    public final void loadRecommend(String sku, String shopId) {
        HttpSetting setting = new HttpSetting();
        setting.setHost(Configuration.getPersonalHost());
        setting.setFunctionId("uniformRecommend");
        setting.setUseFastJsonParser(true);
        setting.setNotifyUser(true);
        JSONArray array = new JSONArray();
        array.put(sku);
        setting.putJsonParam("skus", array);
        setting.putJsonParam("shopId", shopId);
        setting.putJsonParam("source", 24);
        setting.setListener(new RecommendHttpListener(this));
        request = new HttpGroupUtil().getHttpGroupaAsynPool().add(setting);
    }

    public final void cancel() {
        if (request != null) {
            request.stop();
        }
    }

    @Override
    public final void cancleIO() {

    }

    @Override
    public final void clearState(int pdClearType) {

    }

    RecommendEntity parseResponse(JDJSONObject object) {
        return parseResponseImpl(object);
    }

    private RecommendEntity parseResponseImpl(JDJSONObject object) {
        RecommendEntity entity = null;
        if (object != null) {
            String code = object.optString("code", "");
            // Only code "0" yields an entity. Any other or missing code returns null, which the
            // HTTP listener reports as a failure.
            if (TextUtils.equals(code, "0")) {
                //解析数据
                entity = new RecommendEntity();
                entity.waterFlow = object.optString("waterFlow", "");
                entity.expid = object.optString("expid", "");
                String data = object.getString("reasonFloorWareInfos");
                try {
                    // If the floor data is null, empty or fails to parse, the entity is still
                    // returned without a floor list, and the presenter then shows the empty state.
                    if (!TextUtils.isEmpty(data)) {
                        List<RecommendTypeEntity> infos = JDJSON.parseObject(data, new RecommendTypeToken(this).getType());
                        entity.reasonFloorWareInfos = infos;
                    }
                } catch (Exception e) {
                    // 解析失败时不填充推荐楼层
                }
            }
        }
        return entity;
    }
}
