/*
 * Pages through buy-consultation questions for a sku. buildParams records the requested page
 * number and sends skuId, page and a fixed pageSize of 10. parseResponse then turns consultList
 * into a Page of Consult items and posts it. The same instance keeps the last page number, so the
 * Page it reports carries the page that was asked for. An unreadable answer and a failed request
 * both post the error key with an empty string, so listeners need to watch both keys.
 */
package com.jd.lib.productdetail.core.protocol;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.core.event.PDEvent;
import com.jd.lib.productdetail.core.utils.EventBusHelper;
import com.weltetia.jdsdk.network.toolbox.HttpError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购买咨询列表（BuyAskListActivity）：参数 skuId、page、pageSize。
 * 结果 {consultList:[{question, answer, askTime, answerTime}], total} 以 detail_consult_list_key 发出
 * （data 为 ConsultListRequest.Page），失败时以 detail_consult_list_error_key 发出。
 */
public final class ConsultListRequest extends BaseProtocol {

    public static final int PAGE_SIZE = 10;

    /** 一条咨询 */
    public static class Consult implements Serializable {
        public String question;
        public String answer;
        public String askTime;
        public String answerTime;
    }

    /** 一页咨询 */
    public static class Page implements Serializable {
        public int page;
        public int total;
        public List<Consult> consults = new ArrayList<>();
    }

    /**
     * The page number starts at 1 and persists between builds; it is replaced only when the second
     * argument is an Integer.
     */
    private int page = 1;

    public ConsultListRequest(String eventTag) {
        super(eventTag);
    }

    @Override
    protected String getFunctionId() {
        return "getConsultList";
    }

    @Override
    protected JSONObject buildParams(JSONObject params, Object[] args) {
        try {
            if (args.length > 0) {
                // String.valueOf turns a null first argument into the text "null" rather than
                // omitting skuId.
                params.put("skuId", String.valueOf(args[0]));
            }
            // A page that is not an Integer, such as the string "2", is ignored, and the previous
            // page number is sent again.
            if (args.length > 1 && args[1] instanceof Integer) {
                page = (Integer) args[1];
            }
            params.put("page", page);
            params.put("pageSize", PAGE_SIZE);
        } catch (JSONException e) {
            // keys are fixed strings
        }
        return params;
    }

    @Override
    protected Object parseResponse(String jsonString) {
        // An empty body skips parsing and is treated like an unreadable one.
        JDJSONObject root = TextUtils.isEmpty(jsonString) ? null : JDJSON.parseObject(jsonString);
        if (root == null) {
            EventBusHelper.getEventBus().post(new PDEvent("detail_consult_list_error_key", "", eventTag));
            return null;
        }
        Page result = new Page();
        result.page = page;
        // A missing total reads as 0 through getIntValue.
        result.total = root.getIntValue("total");
        JDJSONArray list = root.getJSONArray("consultList");
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                JDJSONObject item = list.getJSONObject(i);
                if (item == null) {
                    continue;
                }
                Consult consult = new Consult();
                consult.question = item.getString("question");
                consult.answer = item.getString("answer");
                consult.askTime = item.getString("askTime");
                consult.answerTime = item.getString("answerTime");
                // Items without question text are dropped, so consults may hold fewer entries than
                // the server returned, while total is still the server's figure.
                if (!TextUtils.isEmpty(consult.question)) {
                    result.consults.add(consult);
                }
            }
        }
        EventBusHelper.getEventBus().post(new PDEvent("detail_consult_list_key", result, eventTag));
        return result;
    }

    @Override
    protected void onError(HttpError error) {
        super.onError(error);
        EventBusHelper.getEventBus().post(new PDEvent("detail_consult_list_error_key", "", eventTag));
    }
}
