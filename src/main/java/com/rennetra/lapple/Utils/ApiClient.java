/*
 * post turns the map into a form body and sends it without waiting, on a new OkHttpClient. The
 * answer arrives on an OkHttp worker thread, where the body is read and parsed into ResponseData.
 * Only a parsed, non-null result is handed to the main thread, so the callback runs on the UI
 * thread and may touch views. Text that fails to parse is dropped without a call.
 */
package com.rennetra.lapple.Utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.rennetra.lapple.Pm.Model.ResponseData;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a form outside Retrofit and hands the parsed answer, with its JSON text, to the callback
 * on the main thread. A failed request calls nothing.
 */
public class ApiClient {

    /**
     * Bound to the main looper, so whatever it runs executes on the UI thread.
     */
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void post(String url, Map<String, String> params, final ApiCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        // Each entry becomes one form field.
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept here both for parsing and for
                // setJson.
                String json = response.body().string();
                final ResponseData data;
                try {
                    // Malformed JSON throws from Gson; the answer is then dropped and the callback
                    // is not called.
                    data = new Gson().fromJson(json, ResponseData.class);
                } catch (RuntimeException e) {
                    return;
                }
                // Gson gives null for an empty body, which is dropped as well.
                if (data == null) {
                    return;
                }
                // The raw text rides along, so callers can parse fields that ResponseData does not
                // map.
                data.setJson(json);
                // onResponse runs off the main thread, so the callback is posted to the UI thread.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(data);
                    }
                });
            }
        });
    }

    public interface ApiCallback {
        void onSuccess(ResponseData responseData);
    }
}
