/*
 * Requests recommended wares via wareRecommend. Positional arguments are paired with a fixed key
 * list, and the wareList array in the answer is parsed into PDRecommendEntity objects and posted
 * as an ArrayList.
 */
package com.jd.lib.productdetail.core.protocol;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.core.entitys.PDRecommendEntity;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.weltetia.corelib.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 联想推荐（猜你喜欢）：参数 sku、flt、shopId、venderId、类目。
 * 结果（推荐商品列表ArrayList&lt;PDRecommendEntity&gt;）以detail_recommend_key发出。
 */
public final class PDAdvertRequest extends BaseProtocol {

    public PDAdvertRequest(String eventTag) {
        super(eventTag);
    }

    @Override
    protected String getFunctionId() {
        return "wareRecommend";
    }

    @Override
    protected JSONObject buildParams(JSONObject params, Object[] args) {
        try {
            // Arguments map by index, so args[0] is skuId, args[1] is flt and so on. Arguments
            // past the fifth are ignored, and setParams(sku, flt) sends just two keys.
            String[] keys = {"skuId", "flt", "shopId", "venderId", "category"};
            for (int i = 0; i < keys.length && i < args.length; i++) {
                if (args[i] != null) {
                    params.put(keys[i], args[i]);
                }
            }
        } catch (JSONException e) {
            if (Log.D) {
                Log.d(TAG, "JSONException -->> ", e);
            }
        }
        return params;
    }

    @Override
    protected Object parseResponse(String jsonString) {
        JDJSONObject root = JDJSON.parseObject(jsonString);
        ArrayList<PDRecommendEntity> list = new ArrayList<>();
        // A null root or a missing wareList leaves the list empty but still posts it.
        if (root != null && root.optJSONArray("wareList") != null) {
            // The array is turned back into text and parsed again so JDJSON can bind each element
            // to PDRecommendEntity.
            List<PDRecommendEntity> parsed = JDJSON.parseArray(root.optJSONArray("wareList").toString(), PDRecommendEntity.class);
            if (parsed != null) {
                list.addAll(parsed);
            }
        }
        // An empty list is posted too; the receiver keeps its old list then.
        EventBusHelper.getEventBus().post(new PDEvent("detail_recommend_key", list, eventTag));
        return list;
    }
}
