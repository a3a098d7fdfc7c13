/*
 * Stand-in for the platform's HttpRequest: a request on its way; stop() drops its answer.
 */
package com.weltetia.jdsdk.network.toolbox;

import java.util.concurrent.Future;

public class HttpRequest {
    private final HttpSetting httpSetting;
    private volatile boolean stopped;
    private Future<?> future;

    HttpRequest(HttpSetting httpSetting) {
        this.httpSetting = httpSetting;
    }

    void setFuture(Future<?> future) {
        this.future = future;
    }

    public HttpSetting getHttpSetting() {
        return httpSetting;
    }

    public boolean isStop() {
        return stopped;
    }

    public void stop() {
        stopped = true;
        Future<?> f = future;
        if (f != null) {
            f.cancel(true);
        }
    }
}
