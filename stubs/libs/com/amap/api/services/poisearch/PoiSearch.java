// Stand-in for the AMap search SDK (com.amap.api.services), which can't reach AMap here: the map's
// place search. It asks the place server (http://amap.example/place/around, reached through the JVM's
// proxy setting like the app's own hosts) for the places of the query within the bound's radius of
// its centre, nearest first when the bound asks, one page of the query's size, and answers the
// listener on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PoiSearch {
    private static final String PLACE_SERVER = "http://amap.example/place/around";
    private static final OkHttpClient SHARED = new OkHttpClient();

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String types;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        /** A keyword and types ("餐饮服务|购物服务"); an empty one matches every place. An empty city is any city. */
        public Query(String keyword, String types, String city) {
            this.keyword = keyword;
            this.types = types;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** The page to answer, counted from 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.isDistanceSort = isDistanceSort;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * Each search reads the bound, so setBound must come first here; the AMap library also runs a
     * keyword and city search with no bound.
     */
    public void searchPOIAsyn() {
        HttpUrl url = HttpUrl.parse(PLACE_SERVER).newBuilder()
                .addQueryParameter("keywords", query.keyword)
                .addQueryParameter("types", query.types)
                .addQueryParameter("city", query.city)
                .addQueryParameter("lat", String.valueOf(bound.center.getLatitude()))
                .addQueryParameter("lng", String.valueOf(bound.center.getLongitude()))
                .addQueryParameter("radius", String.valueOf(bound.radiusInMeters))
                .addQueryParameter("sort", bound.isDistanceSort ? "distance" : "none")
                .addQueryParameter("page", String.valueOf(query.pageNum))
                .addQueryParameter("page_size", String.valueOf(query.pageSize))
                .build();
        // The proxy setting is read now, as a new OkHttpClient would: it may have changed since.
        OkHttpClient client = SHARED.newBuilder().proxySelector(ProxySelector.getDefault()).build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(null, AMapException.CODE_AMAP_CLIENT_IO_EXCEPTION);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JsonObject answer = new JsonParser().parse(response.body().string()).getAsJsonObject();
                    if (!"1".equals(answer.get("status").getAsString())) {
                        // Every failing status becomes 1901 here, whatever the server's cause,
                        // where the AMap library passes on its distinct error codes.
                        answer(null, AMapException.CODE_AMAP_INVALID_PARAMS);
                        return;
                    }
                    ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
                    for (JsonElement element : answer.getAsJsonArray("pois")) {
                        JsonObject poi = element.getAsJsonObject();
                        pois.add(new PoiItem(poi.get("name").getAsString(), poi.get("address").getAsString(),
                                new LatLonPoint(poi.get("lat").getAsDouble(), poi.get("lng").getAsDouble()),
                                poi.get("province").getAsString(), poi.get("city").getAsString(), poi.get("district").getAsString()));
                    }
                    List<String> cities = new ArrayList<String>();
                    for (JsonElement city : answer.getAsJsonArray("suggestion_cities")) {
                        cities.add(city.getAsString());
                    }
                    answer(new PoiResult(query, pois, cities), AMapException.CODE_AMAP_SUCCESS);
                } catch (IOException | RuntimeException e) {
                    answer(null, AMapException.CODE_AMAP_CLIENT_IO_EXCEPTION);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void answer(final PoiResult result, final int rCode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPoiSearched(result, rCode);
            }
        });
    }
}
