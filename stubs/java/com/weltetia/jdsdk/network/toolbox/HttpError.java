/*
 * Stand-in for the platform's HttpError: why a request failed.
 */
package com.weltetia.jdsdk.network.toolbox;

public class HttpError {
    public static final int EXCEPTION = 0;
    public static final int RESPONSE_CODE = 1;
    public static final int JSON_CODE = 2;

    private int errorCode = EXCEPTION;
    private int responseCode;
    private String message;
    private Throwable exception;
    private HttpResponse httpResponse;
    private HttpSetting httpSetting;

    public HttpError() {
    }

    public HttpError(Throwable exception) {
        this.exception = exception;
        this.message = exception == null ? null : exception.getMessage();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public HttpResponse getHttpResponse() {
        return httpResponse;
    }

    public void setHttpResponse(HttpResponse httpResponse) {
        this.httpResponse = httpResponse;
    }

    public HttpSetting getHttpSetting() {
        return httpSetting;
    }

    public void setHttpSetting(HttpSetting httpSetting) {
        this.httpSetting = httpSetting;
    }

    @Override
    public String toString() {
        return "HttpError{errorCode=" + errorCode + ", responseCode=" + responseCode + ", message=" + message + "}";
    }
}
