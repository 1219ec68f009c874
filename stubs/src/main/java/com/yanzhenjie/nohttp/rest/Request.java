// Stand-in for the NoHttp library (1.1.x API), which is not served by the Maven registry here.
// It has only the members the app calls; it is turned into an OkHttp request when queued.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * One HTTP request. GET sends the params in the query string; POST sends them as a form body,
 * as multipart/form-data when a {@link FileBinary} is among them, or, after
 * {@link #setDefineRequestBodyForJson}, sends that JSON as the body and the params in the URL.
 */
public abstract class Request<T> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String url;
    private final RequestMethod method;
    private final Map<String, List<Object>> params = new LinkedHashMap<>();
    private final okhttp3.Headers.Builder headers = new okhttp3.Headers.Builder();
    private String jsonBody;
    private int readTimeout;
    private volatile boolean canceled;
    private Object cancelSign;

    protected Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /** Turns the response body into the result; any exception makes the request fail. */
    protected abstract T parse(String body) throws Exception;

    public String url() {
        return url;
    }

    /** Appends a value to the param (a key may carry several values); null is sent as "". */
    public void add(String key, String value) {
        params.computeIfAbsent(key, k -> new ArrayList<>()).add(value == null ? "" : value);
    }

    public void add(String key, int value) {
        add(key, Integer.toString(value));
    }

    public void add(String key, FileBinary file) {
        params.computeIfAbsent(key, k -> new ArrayList<>()).add(file);
    }

    /** Replaces all values of the param with this one. */
    public void set(String key, String value) {
        params.remove(key);
        add(key, value);
    }

    /** Adds a request header; a null value is skipped. */
    public void addHeader(String key, String value) {
        if (value != null) {
            headers.addUnsafeNonAscii(key, value);
        }
    }

    /** Read timeout in milliseconds; 0 keeps the queue's default. */
    public void setReadTimeout(int millis) {
        readTimeout = millis;
    }

    public void setDefineRequestBodyForJson(String json) {
        jsonBody = json;
    }

    /** A cancelled request gets no further callback. */
    public void cancel() {
        canceled = true;
    }

    /** Marks the request, so that {@link RequestQueue#cancelBySign} with the same object cancels it. */
    public void setCancelSign(Object sign) {
        cancelSign = sign;
    }

    boolean isCanceled() {
        return canceled;
    }

    Object getCancelSign() {
        return cancelSign;
    }

    int getReadTimeout() {
        return readTimeout;
    }

    /** Builds the OkHttp request; throws IllegalArgumentException for a malformed URL or header. */
    okhttp3.Request toOkHttpRequest() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("Bad URL: " + url);
        }
        boolean inUrl = method == RequestMethod.GET || jsonBody != null;
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        boolean hasFile = false;
        for (Map.Entry<String, List<Object>> param : params.entrySet()) {
            for (Object value : param.getValue()) {
                if (value instanceof FileBinary) {
                    hasFile = true;
                } else if (inUrl) {
                    urlBuilder.addQueryParameter(param.getKey(), (String) value);
                }
            }
        }
        RequestBody body = null;
        if (method == RequestMethod.POST) {
            if (jsonBody != null) {
                body = RequestBody.create(JSON, jsonBody);
            } else if (hasFile) {
                body = multipartBody();
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, List<Object>> param : params.entrySet()) {
                    for (Object value : param.getValue()) {
                        form.add(param.getKey(), (String) value);
                    }
                }
                body = form.build();
            }
        }
        return new okhttp3.Request.Builder()
                .url(urlBuilder.build())
                .headers(headers.build())
                .method(method.name(), body)
                .build();
    }

    private RequestBody multipartBody() {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<Object>> param : params.entrySet()) {
            for (Object value : param.getValue()) {
                if (value instanceof FileBinary) {
                    File file = ((FileBinary) value).getFile();
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                    multipart.addFormDataPart(param.getKey(), file.getName(), RequestBody.create(mediaType, file));
                } else {
                    multipart.addFormDataPart(param.getKey(), (String) value);
                }
            }
        }
        return multipart.build();
    }
}
