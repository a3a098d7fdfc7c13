/*
 * Stand-in for the platform's older request classes: the same requests as the platform's HttpGroup
 * (com.weltetia.jdsdk.network.toolbox), under the older names; an older listener is handed the answer in
 * the older response and error types.
 */
package com.weltetia.common.utils;

public class HttpGroup {
    /** What a listener may still add to a request before it is sent. */
    public interface HttpSettingParams extends com.weltetia.jdsdk.network.toolbox.HttpGroup.HttpSettingParams {
    }

    public interface OnCommonListener {
        void onEnd(HttpResponse response);

        void onError(HttpError error);

        void onReady(HttpSettingParams params);
    }

    /** An answer: code, text and headers of the platform's answer. */
    public static class HttpResponse extends com.weltetia.jdsdk.network.toolbox.HttpResponse {
        HttpResponse(com.weltetia.jdsdk.network.toolbox.HttpResponse response) {
            super(response.getCode(), response.getString(), response.getHeaderFields());
        }
    }

    /** A failure: code and message of the platform's failure. */
    public static class HttpError extends com.weltetia.jdsdk.network.toolbox.HttpError {
        HttpError(com.weltetia.jdsdk.network.toolbox.HttpError error) {
            super(error == null ? null : error.getException());
            if (error != null) {
                setErrorCode(error.getErrorCode());
                setResponseCode(error.getResponseCode());
                setMessage(error.getMessage());
            }
        }
    }

    /** The platform's request settings under the older name. */
    public static class HttpSetting extends com.weltetia.jdsdk.network.toolbox.HttpSetting {
        /** Hands the platform's answer on to the older listener. */
        public void setListener(final OnCommonListener listener) {
            setListener(new com.weltetia.jdsdk.network.toolbox.HttpGroup.OnCommonListener() {
                @Override
                public void onEnd(com.weltetia.jdsdk.network.toolbox.HttpResponse response) {
                    listener.onEnd(response == null ? null : new HttpResponse(response));
                }

                @Override
                public void onError(com.weltetia.jdsdk.network.toolbox.HttpError error) {
                    listener.onError(new HttpError(error));
                }

                @Override
                public void onReady(final com.weltetia.jdsdk.network.toolbox.HttpGroup.HttpSettingParams params) {
                    listener.onReady(new HttpSettingParams() {
                        @Override
                        public void putJsonParam(String key, Object value) {
                            params.putJsonParam(key, value);
                        }

                        @Override
                        public void putMapParams(String key, String value) {
                            params.putMapParams(key, value);
                        }
                    });
                }
            });
        }
    }
}
