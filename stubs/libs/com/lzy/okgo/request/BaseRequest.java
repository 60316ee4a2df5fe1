// Stand-in for OkGo 2.x BaseRequest: only the members this app calls; the request is sent by okhttp3
// and every callback is handed to the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * execute calls onBefore on the main thread, posting it there first if it was called from another
 * thread, and then builds and enqueues the okhttp3 call. The body is read on okhttp3's worker
 * thread, and then onSuccess or onError is posted back to the main thread.
 */
public abstract class BaseRequest {
    private static OkHttpClient client;

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    public BaseRequest params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    /** 由子类按 GET / POST 组装 okhttp3 请求 */
    protected abstract Request buildRequest();

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public void execute(final StringCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        Runnable start = new Runnable() {
            @Override
            public void run() {
                callback.onBefore(BaseRequest.this);
                final Call call;
                try {
                    call = getClient().newCall(buildRequest());
                } catch (final RuntimeException e) {
                    // 地址不合法
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(null, null, e);
                        }
                    });
                    return;
                }
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(final Call call, final IOException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(call, null, e);
                            }
                        });
                    }

                    @Override
                    public void onResponse(final Call call, final Response response) {
                        String body = null;
                        Exception error = null;
                        try {
                            body = response.body().string();
                            if (!response.isSuccessful()) {
                                error = new IOException("HTTP " + response.code() + " " + response.message());
                            }
                        } catch (IOException e) {
                            error = e;
                        } finally {
                            response.close();
                        }
                        final String s = body;
                        final Exception e = error;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (e == null) {
                                    // The response is already closed here, so only s carries its
                                    // body.
                                    callback.onSuccess(s, call, response);
                                } else {
                                    callback.onError(call, response, e);
                                }
                            }
                        });
                    }
                });
            }
        };
        // onBefore 在主线程、请求发出之前
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            handler.post(start);
        }
    }
}
