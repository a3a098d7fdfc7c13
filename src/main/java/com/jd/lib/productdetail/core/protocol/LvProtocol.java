/*
 * Builds the JSON parameters for a login-requiring "lv" request from a positional argument array,
 * and turns the JSON reply into a PDLVEntity. buildParams records the entry point from args[2] in
 * the comefrom field. parseResponse later uses that field to fill the entity's comefrom when the
 * reply lacks one, so the fallback only has a value after buildParams has run with a String there.
 * Each parsed result, null included, is posted on the event bus under "detail_lv_key" with the
 * inherited eventTag.
 */
package com.jd.lib.productdetail.core.protocol;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.lib.productdetail.core.entitys.PDLVEntity;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.weltetia.corelib.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class LvProtocol extends BaseProtocol {
    /**
     * 从哪个入口进入的lv接口
     */
    private String comefrom;

    public LvProtocol(String skuId) {
        super(skuId);
    }

    @Override
    protected String getFunctionId() {
        return "lv";
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected JSONObject buildParams(JSONObject params, Object[] args) {
        String cSendCycle,cStageNum,cDeliverNum;
        String ybStr;

        try {

            params.put("skuId", args[0]);

            if (args[1] != null) {
                params.put("ft", args[1]);
            }
            if (args[2] != null) {
                params.put("comefrom", args[2]);

                // Only a String entry point is stored in comefrom; other non-null types are still
                // sent as the parameter but leave the field as it was, so it may keep a value from
                // an earlier call.
                if (args[2] instanceof String) {
                    comefrom = (String) args[2];
                }
            }
            if (args[3] != null) {
                params.put("jprice", args[3]);
            }
            if (args.length > 4 && args[4] != null) {
                params.put("number", args[4]);
            }


            if (args.length > 5 && args[5] != null) {
                String cRulesData = null;
                if (args[5] instanceof String) {
                    cRulesData = (String) args[5];
                }

                // Index 5 is read by entry point: for "regularBuy" it is a comma-separated cycle
                // rule, for "carBunding" it is sent as carShopId, and for any other entry point it
                // is dropped.
                if (!TextUtils.isEmpty(cRulesData) && !TextUtils.isEmpty(comefrom)){
                    if (TextUtils.equals(comefrom,"regularBuy")) { //定期购
                        // The comma must not be the first character. For "7,3,2" the parts become
                        // cSendCycle 7, cStageNum 3 and cDeliverNum 2. For "7,3," split drops the
                        // trailing empty string and yields two parts, so nothing is added. Parts
                        // after the third are ignored.
                        if (cRulesData.indexOf(",")>0){
                            String[] mArrayRules = cRulesData.split(",");
                            if (mArrayRules != null && mArrayRules.length >= 3){
                                cSendCycle = mArrayRules[0];
                                cStageNum = mArrayRules[1];
                                cDeliverNum = mArrayRules[2];

                                params.put("cSendCycle", cSendCycle);
                                params.put("cStageNum", cStageNum);
                                params.put("cDeliverNum", cDeliverNum);
                            }
                        }
                    }else if (TextUtils.equals(comefrom,"carBunding")) { //套餐跟单商品
                        params.put("carShopId", cRulesData);
                    }
                }
            }

            // the values from index 6 on are read from the stored request arguments
            if (args.length > 6 && args[6] != null) {
                String murl = null;
                if (requestArgs[6] instanceof String) {
                    murl = (String) requestArgs[6];
                }

                if (!TextUtils.isEmpty(murl)){
                    params.put("murl", murl);
                }
            }

            if (args.length > 7 && args[7] != null) {
                String murl = null;
                if (requestArgs[7] instanceof String) {
                    murl = (String) requestArgs[7];
                }

                if (!TextUtils.isEmpty(murl)){
                    params.put("activityId", murl);
                }
            }

            //预售团购商品带入groupId
            if (args.length > 8 && args[8] != null) {
                String groupId = null;
                if (requestArgs[8] instanceof String) {
                    groupId = (String) requestArgs[8];
                }
                if (!TextUtils.isEmpty(groupId)){
                    params.put("groupId", groupId);
                }
            }

            if (args.length > 9 && args[9] != null) {
                ybStr = null;
                if (requestArgs[9] instanceof String) {
                    ybStr = (String) requestArgs[9];
                }
                if (!TextUtils.isEmpty(ybStr)){
                    params.put("ybList", ybStr);
                }
            }

        } catch (JSONException e) {
            if (Log.D) {
                Log.d("PDSkuNoticeProtocol", "JSONException -->> ", e);
            }
        }
        return params;
    }

    @Override
    protected Object parseResponse(String jsonString) {
        PDLVEntity entity = JDJSON.parseObject(jsonString, PDLVEntity.class);

        if (entity!=null){
            // A non-empty comefrom from the server is kept; an empty or missing one falls back to
            // the value captured in buildParams.
            if (TextUtils.isEmpty(entity.comefrom)){
                entity.comefrom = comefrom;
            }
        }

        EventBusHelper.getEventBus()
                .post(new PDEvent("detail_lv_key", entity, eventTag));
        return entity;
    }
}
