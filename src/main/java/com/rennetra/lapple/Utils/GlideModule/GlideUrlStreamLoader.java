/*
 * Fetches Glide's image URLs over HTTP with OkHttp. The factory holds one OkHttpClient and gives
 * it to each loader it builds. Each loader makes one fetcher per request: loadData runs a blocking
 * call that carries the URL's headers and returns the body's byte stream, and cleanup closes that
 * body once Glide is done with it.
 */
package com.rennetra.lapple.Utils.GlideModule;

import android.content.Context;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads Glide's image URLs through OkHttp.
 */
public class GlideUrlStreamLoader implements StreamModelLoader<GlideUrl> {

    private final OkHttpClient client;

    public GlideUrlStreamLoader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(final GlideUrl url, int width, int height) {
        return new DataFetcher<InputStream>() {
            private ResponseBody body;

            @Override
            public InputStream loadData(Priority priority) throws Exception {
                Request.Builder request = new Request.Builder().url(url.toStringUrl());
                for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
                    request.addHeader(header.getKey(), header.getValue());
                }
                Response response = client.newCall(request.build()).execute();
                // The body is kept before the status check, so cleanup() can still close it when a
                // failed response raises the IOException below.
                body = response.body();
                if (!response.isSuccessful()) {
                    throw new IOException("Request failed with code: " + response.code());
                }
                return body.byteStream();
            }

            @Override
            public void cleanup() {
                if (body != null) {
                    body.close();
                }
            }

            @Override
            public String getId() {
                // Glide keys its caches by this id, so two URLs with the same cache key share one
                // cached image.
                return url.getCacheKey();
            }

            @Override
            public void cancel() {
            }
        };
    }

    public static class ContextStreamFactory implements ModelLoaderFactory<GlideUrl, InputStream> {

        /**
         * Built once per factory, so each loader this factory builds shares this client and its
         * connection pool.
         */
        private final OkHttpClient client = new OkHttpClient();

        public ContextStreamFactory(Context context) {
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new GlideUrlStreamLoader(client);
        }

        @Override
        public void teardown() {
        }
    }
}
