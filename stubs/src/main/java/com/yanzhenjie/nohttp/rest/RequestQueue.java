// Stand-in for the NoHttp library (1.1.x API), which is not served by the Maven registry here.
// It has only the members the app calls; requests run on OkHttp's own background threads.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

public class RequestQueue {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Requests added and not yet delivered. */
    private final Set<Request<?>> pending = ConcurrentHashMap.newKeySet();

    /**
     * Runs the request in the background and calls the listener on the main thread:
     * onStart, then onSucceed or onFailed, then onFinish. An I/O error, an HTTP status of 400 or
     * more, or a body that does not parse all give onFailed with a response whose get() is null.
     * Once the request is cancelled, none of these callbacks follows.
     */
    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onStart(what));
        final long start = System.nanoTime();
        pending.add(request);
        okhttp3.Request okRequest;
        try {
            okRequest = request.toOkHttpRequest();
        } catch (RuntimeException e) {
            deliver(main, what, listener, new Response<>(request, 0, null, null, e, 0));
            return;
        }
        OkHttpClient client = CLIENT;
        if (request.getReadTimeout() > 0) {
            client = CLIENT.newBuilder().readTimeout(request.getReadTimeout(), TimeUnit.MILLISECONDS).build();
        }
        client.newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, what, listener, new Response<>(request, 0, null, null, e, millisSince(start)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response okResponse) {
                int code = okResponse.code();
                String body = null;
                T result = null;
                Exception error = null;
                try (ResponseBody responseBody = okResponse.body()) {
                    body = responseBody == null ? "" : responseBody.string();
                    if (code >= 400) {
                        error = new IOException("HTTP " + code + " " + okResponse.message());
                    } else {
                        result = request.parse(body);
                    }
                } catch (Exception e) {
                    error = e;
                }
                deliver(main, what, listener, new Response<>(request, code, body, result, error, millisSince(start)));
            }
        });
    }

    /** Cancels every pending request whose cancel sign is this object. */
    public void cancelBySign(Object sign) {
        for (Request<?> request : pending) {
            if (request.getCancelSign() == sign) {
                request.cancel();
            }
        }
    }

    private static long millisSince(long startNanos) {
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos);
    }

    private <T> void deliver(Handler main, int what, OnResponseListener<T> listener, Response<T> response) {
        main.post(() -> {
            pending.remove(response.request());
            if (response.request().isCanceled()) {
                return;
            }
            if (response.getException() == null) {
                listener.onSucceed(what, response);
            } else {
                listener.onFailed(what, response);
            }
            listener.onFinish(what);
        });
    }
}
