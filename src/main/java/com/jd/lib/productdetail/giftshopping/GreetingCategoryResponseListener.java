/*
 * Loads greeting card categories. The result is parsed into CardThemeCategory, dealAiSubject is
 * run, and its aiSubject is stored in the activity before GreetingCategoryRunnable is posted to
 * refresh the category views. Parsing exceptions are reported to Bugly, and network errors are
 * ignored.
 */
package com.jd.lib.productdetail.giftshopping;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.productdetail.giftshopping.entity.CardThemeCategory;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class GreetingCategoryResponseListener implements HttpGroup.OnCommonListener {

    final GiftShoppingGreetingActivity activity;

    GreetingCategoryResponseListener(GiftShoppingGreetingActivity act) {
        this.activity = act;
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
            if (jSONObject != null && !jSONObject.isNull("success") && jSONObject.optBoolean("success")) {
                if (!jSONObject.isNull("result")) {
                    CardThemeCategory categoryData = JDJSON.parseObject(jSONObject.optJSONObject("result").toString(), CardThemeCategory.class);
                    if (categoryData != null) {
                        // dealAiSubject must run before aiSubject is read on the next line.
                        categoryData.dealAiSubject();
                        // The field is assigned before the post, so updateCategory sees the new
                        // subject when the runnable runs.
                        activity.mAiSubject = categoryData.aiSubject;
                        activity.post(new GreetingCategoryRunnable(this));
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportExceptionToBugly(e);
        }
    }

    @Override
    public final void onError(HttpError error) {

    }
}
