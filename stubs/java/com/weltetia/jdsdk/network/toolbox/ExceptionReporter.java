/*
 * Stand-in for the platform's ExceptionReporter: the reports go to the log.
 */
package com.weltetia.jdsdk.network.toolbox;

import com.weltetia.corelib.utils.Log;

public class ExceptionReporter {
    private static final String TAG = "ExceptionReporter";
    private HttpSetting httpSetting;

    public ExceptionReporter() {
    }

    public ExceptionReporter(HttpSetting httpSetting) {
        this.httpSetting = httpSetting;
    }

    public void attachHttpSetting(HttpSetting httpSetting) {
        this.httpSetting = httpSetting;
    }

    public void reportHttpBusinessException(HttpResponse response) {
        Log.e(TAG, "business exception in " + (httpSetting == null ? null : httpSetting.getFunctionId())
                + ": " + (response == null ? null : response.getString()));
    }

    public static void reportExceptionToBugly(Throwable e) {
        Log.e(TAG, "exception", e);
    }

    public static void reportWebPageError(String type, String name, String url, String message) {
        Log.e(TAG, type + " " + name + " " + url + " " + message);
    }
}
