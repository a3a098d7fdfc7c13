/*
 * Fetches the comment floor for a product from the comment host rather than the ware host, and
 * posts the parsed PdCommentInfo as a PDDataEvent rather than the PDEvent the other requests use.
 * Up to four positional arguments map, in order, to sku, category, isSelf and shadowSku.
 */
package com.jd.lib.productdetail.core.protocol;

import com.jd.framework.json.JDJSON;
import com.jd.lib.productdetail.core.entitys.detailcomment.PdCommentInfo;
import com.jd.lib.productdetail.core.event.PDDataEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.corelib.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商详评价楼层数据：参数 sku、类目、是否自营("0" POP / "1" 自营)、是否影子sku。
 * 结果PdCommentInfo以detail_comment_key发出。
 */
public final class CommentProtocol extends BaseProtocol {

    public CommentProtocol(String eventTag) {
        super(eventTag);
    }

    @Override
    protected String getFunctionId() {
        return "getCommentListWithCard";
    }

    @Override
    protected String getHost() {
        // Overriding getHost sends this one call to Configuration's comment host instead of the
        // ware host used by the base class.
        return Configuration.getCommentHost();
    }

    @Override
    protected JSONObject buildParams(JSONObject params, Object[] args) {
        try {
            // Each argument is optional and skipped when null, so setParams(sku, null, "1") sends
            // sku and isSelf but no category.
            if (args.length > 0 && args[0] != null) {
                params.put("sku", args[0]);
            }
            if (args.length > 1 && args[1] != null) {
                params.put("category", args[1]);
            }
            if (args.length > 2 && args[2] != null) {
                params.put("isSelf", args[2]);
            }
            if (args.length > 3 && args[3] != null) {
                params.put("shadowSku", args[3]);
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
        PdCommentInfo entity = JDJSON.parseObject(jsonString, PdCommentInfo.class);
        // A null parse result posts no event.
        if (entity != null) {
            EventBusHelper.getEventBus().post(new PDDataEvent("detail_comment_key", entity, eventTag));
        }
        return entity;
    }
}
