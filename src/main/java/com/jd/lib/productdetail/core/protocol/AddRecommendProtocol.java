/*
 * Requests post-add-to-cart recommendations for one sku via add2CartRecommend and posts the parsed
 * PDAdd2CarRecoEntity under one of two event keys, picked by type. skuId must be set through
 * setSkuId before getHttpSetting builds the body, and arguments from setParams are ignored.
 */
package com.jd.lib.productdetail.core.protocol;

import com.jd.framework.json.JDJSON;
import com.jd.lib.productdetail.core.entitys.add2carreco.PDAdd2CarRecoEntity;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.weltetia.corelib.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加购后推荐：type 0 为生鲜加购推荐，其他为普通加购推荐。
 * 结果PDAdd2CarRecoEntity以detail_add2car_fresh_recommend_key / detail_add2car_recommend_key发出。
 */
public final class AddRecommendProtocol extends BaseProtocol {

    /**
     * type is sent as-is and also chooses the result key: 0 selects the fresh key, and any other
     * value selects the ordinary one.
     */
    private final byte type;
    private String skuId;

    public AddRecommendProtocol(String eventTag, byte type) {
        super(eventTag);
        this.type = type;
    }

    public AddRecommendProtocol setSkuId(String skuId) {
        this.skuId = skuId;
        return this;
    }

    @Override
    protected String getFunctionId() {
        return "add2CartRecommend";
    }

    @Override
    protected JSONObject buildParams(JSONObject params, Object[] args) {
        try {
            // skuId may still be null here; org.json's put with a null value removes the key, so
            // the body then carries only type.
            params.put("skuId", skuId);
            params.put("type", type);
        } catch (JSONException e) {
            if (Log.D) {
                Log.d(TAG, "JSONException -->> ", e);
            }
        }
        return params;
    }

    @Override
    protected Object parseResponse(String jsonString) {
        PDAdd2CarRecoEntity entity = JDJSON.parseObject(jsonString, PDAdd2CarRecoEntity.class);
        if (entity != null) {
            String key = type == 0 ? "detail_add2car_fresh_recommend_key" : "detail_add2car_recommend_key";
            EventBusHelper.getEventBus().post(new PDEvent(key, entity, eventTag));
        }
        return entity;
    }
}
