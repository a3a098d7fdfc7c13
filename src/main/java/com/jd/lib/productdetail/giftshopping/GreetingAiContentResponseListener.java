/*
 * Receives the AI greeting text for one tab of the greeting screen. When success is true and
 * result is present, result is turned back into JSON text and parsed into AiCardContent. Only a
 * non-empty aiContents list is posted, together with the tab index captured when the request was
 * made. Parsing exceptions are reported to Bugly, and network errors are ignored.
 */
package com.jd.lib.productdetail.giftshopping;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.giftshopping.entity.AiCardContent;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class GreetingAiContentResponseListener implements HttpGroup.OnCommonListener {

    final GiftShoppingGreetingActivity activity;
    /**
     * The tab this request was made for; it is compared with the current tab when the text is
     * applied, so replies for a tab the user has left are discarded.
     */
    final int tabIndex;

    GreetingAiContentResponseListener(GiftShoppingGreetingActivity act, int tab) {
        this.activity = act;
        this.tabIndex = tab;
    }

    @Override
    public final void onReady(HttpGroup.HttpSettingParams setting) {

    }

    @Override
    public final void onEnd(HttpResponse response) {
        if (activity.mIsDestroy) {
            return;
        }
        try {
            JDJSONObject jSONObject = response.getFastJsonObject();
            // Both a true success flag and a non-null result are required; otherwise nothing is
            // posted.
            if (jSONObject != null && !jSONObject.isNull("success") && jSONObject.optBoolean("success")) {
                if (!jSONObject.isNull("result")) {
                    // The round trip through a JSON string maps the result object onto the fields
                    // of AiCardContent.
                    AiCardContent aiCardContent = JDJSON.parseObject(jSONObject.optJSONObject("result").toJSONString(), AiCardContent.class);
                    if (aiCardContent != null && aiCardContent.aiContents != null && !aiCardContent.aiContents.isEmpty()) {
                        activity.post(new GreetingAiContentRunnable(this, aiCardContent));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure here is only reported, and the editor keeps its current text.
            ExceptionReporter.reportExceptionToBugly(e);
        }
    }

    @Override
    public final void onError(HttpError error) {

    }
}
