/*
 * Stand-in for the platform's HttpGroup: sends each HttpSetting as a real HTTP request to
 * http://HOST/client.action (form fields functionId, body = the JSON params, and the other params)
 * on a background thread, and calls the listener on the main looper.
 */
package com.weltetia.jdsdk.network.toolbox;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.weltetia.corelib.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpGroup {
    private static final String TAG = "HttpGroup";

    /** Any listener handed to HttpSetting.setListener. */
    public interface HttpTaskListener {
    }

    public interface OnStartListener extends HttpTaskListener {
        void onStart();
    }

    public interface OnEndListener extends HttpTaskListener {
        void onEnd(HttpResponse response);
    }

    public interface OnErrorListener extends HttpTaskListener {
        void onError(HttpError error);
    }

    public interface OnProgressListener extends HttpTaskListener {
        void onProgress(int progress, int max);
    }

    public interface OnReadyListener extends HttpTaskListener {
        void onReady(HttpSettingParams params);
    }

    public interface OnAllListener extends OnStartListener, OnEndListener, OnErrorListener, OnProgressListener {
    }

    public interface OnCommonListener extends OnEndListener, OnErrorListener, OnReadyListener {
    }

    /** What a listener may still add to a request before it is sent. */
    public interface HttpSettingParams {
        void putJsonParam(String key, Object value);

        void putMapParams(String key, String value);
    }

    private static final AtomicInteger PENDING = new AtomicInteger();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpGroup-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private final List<HttpRequest> requests = new ArrayList<HttpRequest>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpGroup() {
    }

    /** Requests sent and not yet answered (their callbacks not yet run), over all groups. */
    public static int getPendingCount() {
        return PENDING.get();
    }

    public HttpRequest add(final HttpSetting setting) {
        final HttpRequest request = new HttpRequest(setting);
        synchronized (requests) {
            requests.add(request);
        }
        final HttpGroup.HttpTaskListener listener = setting.getListener();
        if (listener instanceof OnReadyListener) {
            ((OnReadyListener) listener).onReady(setting);
        }
        PENDING.incrementAndGet();
        if (listener instanceof OnStartListener) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!request.isStop()) {
                        ((OnStartListener) listener).onStart();
                    }
                }
            });
        }
        // as on a device: without a network the request fails with no answer
        final boolean offline = !com.weltetia.jdsdk.utils.NetUtils.isNetworkAvailable();
        request.setFuture(EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                execute(request, offline);
            }
        }));
        return request;
    }

    private void execute(final HttpRequest request, boolean offline) {
        final HttpSetting setting = request.getHttpSetting();
        HttpResponse response = null;
        HttpError error = null;
        int attempts = Math.max(1, setting.getAttempts());
        for (int i = 0; i < attempts && !request.isStop(); i++) {
            try {
                if (offline) {
                    throw new IOException("network unavailable");
                }
                response = send(setting);
                error = null;
                break;
            } catch (IOException e) {
                error = new HttpError(e);
                error.setErrorCode(HttpError.EXCEPTION);
                if (Log.D) {
                    Log.d(TAG, "attempt " + (i + 1) + " of " + setting.getFunctionId() + " failed: " + e);
                }
            }
        }
        if (response != null) {
            response.setHttpSetting(setting);
            if (response.getCode() != HttpURLConnection.HTTP_OK) {
                error = new HttpError();
                error.setErrorCode(HttpError.RESPONSE_CODE);
                error.setResponseCode(response.getCode());
                error.setMessage("response code " + response.getCode());
                error.setHttpResponse(response);
            }
        }
        if (error != null) {
            error.setHttpSetting(setting);
        }
        final HttpResponse result = response;
        final HttpError failure = error;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(request, result, failure);
                } finally {
                    synchronized (requests) {
                        requests.remove(request);
                    }
                    PENDING.decrementAndGet();
                }
            }
        });
    }

    private void deliver(HttpRequest request, HttpResponse response, HttpError error) {
        HttpTaskListener listener = request.getHttpSetting().getListener();
        if (request.isStop() || listener == null) {
            return;
        }
        if (error != null) {
            if (listener instanceof OnErrorListener) {
                ((OnErrorListener) listener).onError(error);
            }
            return;
        }
        if (listener instanceof OnProgressListener) {
            int length = response.getString() == null ? 0 : response.getString().length();
            ((OnProgressListener) listener).onProgress(length, length);
        }
        if (listener instanceof OnEndListener) {
            ((OnEndListener) listener).onEnd(response);
        }
    }

    static String buildUrl(HttpSetting setting) {
        if (!TextUtils.isEmpty(setting.getUrl())) {
            return setting.getUrl();
        }
        String host = setting.getHost();
        if (TextUtils.isEmpty(host)) {
            host = com.weltetia.jdsdk.config.Configuration.getWareHost();
        }
        if (host.startsWith("http://") || host.startsWith("https://")) {
            return host + "/client.action";
        }
        return "http://" + host + "/client.action";
    }

    static String encodeForm(HttpSetting setting) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (!TextUtils.isEmpty(setting.getFunctionId())) {
            params.put("functionId", setting.getFunctionId());
        }
        params.put("body", setting.getJsonParamsString());
        params.putAll(setting.getMapParams());
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    static HttpResponse send(HttpSetting setting) throws IOException {
        String url = buildUrl(setting);
        String form = encodeForm(setting);
        if (!setting.isPost()) {
            url = url + (url.indexOf('?') >= 0 ? "&" : "?") + form;
        }
        if (Log.D) {
            Log.d(TAG, (setting.isPost() ? "POST " : "GET ") + url + " " + setting.getFunctionId() + " body=" + setting.getJsonParamsString());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(setting.getConnectTimeout());
            connection.setReadTimeout(setting.getReadTimeout());
            connection.setUseCaches(false);
            if (setting.isPost()) {
                byte[] bytes = form.getBytes("UTF-8");
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            } else {
                connection.setRequestMethod("GET");
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = in == null ? "" : readAll(in);
            Map<String, String> headers = new LinkedHashMap<String, String>();
            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null && !entry.getValue().isEmpty()) {
                    headers.put(entry.getKey(), entry.getValue().get(0));
                }
            }
            return new HttpResponse(code, text, headers);
        } finally {
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** Stops every request of this group that is still running; their answers are dropped. */
    public void onDestroy() {
        List<HttpRequest> copy;
        synchronized (requests) {
            copy = new ArrayList<HttpRequest>(requests);
        }
        for (HttpRequest request : copy) {
            request.stop();
        }
    }
}
