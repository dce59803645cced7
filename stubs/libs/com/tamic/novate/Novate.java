// Stand-in for Novate (com.tamic.novate), which no registry serves: a small HTTP client over OkHttp 3
// that posts a form or a multipart body to baseUrl + url with the given headers and hands the answer
// to a BaseSubscriber on the main thread.
package com.tamic.novate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.net.ProxySelector;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Novate {
    /** Shared by every Novate, so that all share one pool of connections and threads. */
    private static final OkHttpClient SHARED = new OkHttpClient();

    private final OkHttpClient client;
    private final String baseUrl;
    private final Map<String, Object> headers;
    private final boolean log;

    private Novate(Builder builder) {
        // The proxy setting is read now, as a new OkHttpClient would: it may have changed since.
        client = SHARED.newBuilder()
                .proxySelector(ProxySelector.getDefault())
                .connectTimeout(builder.connectTimeout, TimeUnit.SECONDS)
                .build();
        baseUrl = builder.baseUrl;
        headers = builder.headers;
        log = builder.log;
    }

    /** Posts the parameters as a form. */
    public void post(String url, Map<String, Object> parameters, BaseSubscriber<ResponseBody> subscriber) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
            form.add(parameter.getKey(), String.valueOf(parameter.getValue()));
        }
        execute(url, form.build(), subscriber);
    }

    /** Posts the body as it is, a multipart one for uploads. */
    public void upload(String url, RequestBody requestBody, BaseSubscriber<ResponseBody> subscriber) {
        execute(url, requestBody, subscriber);
    }

    private void execute(String url, RequestBody body, final BaseSubscriber<ResponseBody> subscriber) {
        subscriber.onStart();
        Request.Builder request = new Request.Builder().url(baseUrl + url).post(body);
        for (Map.Entry<String, Object> header : headers.entrySet()) {
            request.addHeader(header.getKey(), String.valueOf(header.getValue()));
        }
        if (log) {
            Log.d("Novate", "POST " + baseUrl + url);
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(subscriber, new Throwable(e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    deliverError(subscriber, new Throwable("HTTP " + response.code() + " " + response.message(), null));
                    return;
                }
                final ResponseBody responseBody;
                try {
                    // Read here, off the main thread; the subscriber reads the copy.
                    ResponseBody raw = response.body();
                    responseBody = ResponseBody.create(raw.contentType(), raw.bytes());
                } catch (IOException e) {
                    deliverError(subscriber, new Throwable(e.getMessage(), e));
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        subscriber.onNext(responseBody);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    private static void deliverError(final BaseSubscriber<ResponseBody> subscriber, final Throwable error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                subscriber.onError((java.lang.Throwable) error);
            }
        });
    }

    public static final class Builder {
        private int connectTimeout = 15;
        private String baseUrl = "";
        private final Map<String, Object> headers = new HashMap<String, Object>();
        private boolean log;

        public Builder(Context context) {
        }

        /** The time, in seconds, to wait for the connection. */
        public Builder connectTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        public Builder addHeader(Map<String, Object> headers) {
            this.headers.putAll(headers);
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addLog(boolean log) {
            this.log = log;
            return this;
        }

        public Novate build() {
            return new Novate(this);
        }
    }
}
