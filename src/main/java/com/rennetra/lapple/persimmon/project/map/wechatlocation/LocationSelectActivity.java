/*
 * Builds its screen in code, a title bar over a list, then asks AMap for a single location fix. On
 * success it runs one nearby POI search and appends up to 20 results under the fixed first row.
 * Row taps move the one selection flag and record the chosen PoiBean, and the confirm button turns
 * that bean into the result intent. The location client is created in onCreate and released in
 * onDestroy.
 */
package com.rennetra.lapple.persimmon.project.map.wechatlocation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.project.map.wechatlocation.adapter.PoiAdapter;
import com.rennetra.lapple.persimmon.project.map.wechatlocation.bean.PoiBean;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 所在位置: takes one location fix, lists the places within 1000 m of it (AMap POI search) under a
 * first row "不显示位置", and returns the one picked with result code 2: "latitude" and
 * "longitude" as floats and "address", or no extras for the first row.
 */
public class LocationSelectActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener, View.OnClickListener {
    /**
     * Not RESULT_OK (-1), so the caller must compare resultCode with 2; the left button and the
     * system back key never call setResult and end with RESULT_CANCELED (0).
     */
    private static final int RESULT_INTENT_CODE = 2;
    /**
     * Shared by the adapter and the click handler, which uses the click position directly as an
     * index, so rows must keep this list's order.
     */
    private final List<PoiBean> poiData = new ArrayList<>();
    private PoiAdapter poiAdapter;
    /**
     * Never null after onCreate: it starts as the no-location row, and each tap replaces it.
     */
    private PoiBean mCurrPoiBean;
    private AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TitleBar title = new TitleBar(this);
        title.setTitle("所在位置");
        title.setRightText("确认");
        title.setRightTextColor(Color.WHITE);
        title.setRightTextVisibility(View.VISIBLE);
        title.setRightVisibility(View.VISIBLE);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
        ListView listView = new ListView(this);
        layout.addView(title);
        layout.addView(listView);
        setContentView(layout);

        // This row gets no point, which is how onClick recognises it and returns no coordinates.
        PoiBean noLocation = new PoiBean();
        noLocation.setTitleName("不显示位置");
        noLocation.setCityName("");
        noLocation.setAd("");
        noLocation.setSnippet("");
        noLocation.setSelected(true);
        poiData.add(noLocation);
        mCurrPoiBean = noLocation;
        poiAdapter = new PoiAdapter(this, poiData);
        listView.setAdapter(poiAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag first keeps exactly one row selected; tapping row 3 after
                // row 1 leaves only row 3 marked.
                for (PoiBean poiBean : poiData) {
                    poiBean.setSelected(false);
                }
                mCurrPoiBean = poiData.get(position);
                mCurrPoiBean.setSelected(true);
                poiAdapter.notifyDataSetChanged();
            }
        });

        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setNeedAddress(true);
        // With a single fix, the listener runs once and starts at most one search; a failed fix is
        // not retried, and only the first row remains.
        option.setOnceLocation(true);
        // The client is given the application context rather than the activity.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation == null || amapLocation.getErrorCode() != 0) {
                    showToast("定位失败，请打开位置权限");
                    return;
                }
                // Empty keyword and type with the fix's city; the circular bound set below narrows
                // the results.
                PoiSearch.Query query = new PoiSearch.Query("", "", amapLocation.getCity());
                query.setPageSize(20);
                PoiSearch poiSearch = new PoiSearch(LocationSelectActivity.this, query);
                poiSearch.setOnPoiSearchListener(LocationSelectActivity.this);
                // The radius is in metres around the fix, and true asks AMap to sort results by
                // distance.
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()), 1000, true));
                poiSearch.searchPOIAsyn();
            }
        });
        locationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        locationClient.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Any failure keeps the list at the single no-location row; results that do arrive are
        // appended after it, unselected.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || poiResult == null || poiResult.getPois() == null) {
            showToast("搜索失败");
            return;
        }
        for (PoiItem poiItem : poiResult.getPois()) {
            PoiBean poiBean = new PoiBean();
            poiBean.setTitleName(poiItem.getTitle());
            poiBean.setCityName(poiItem.getCityName());
            poiBean.setAd(poiItem.getAdName());
            poiBean.setSnippet(poiItem.getSnippet());
            poiBean.setPoint(poiItem.getLatLonPoint());
            poiData.add(poiBean);
        }
        poiAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.actionbar_layout_right:
                Intent data = new Intent();
                // Only the no-location row lacks a point, so it is the one case sent back without
                // extras.
                if (mCurrPoiBean.getPoint() != null) {
                    // Cast to float: near latitude 40 one float step is about 3.8e-6 degrees,
                    // roughly 0.4 m, and the caller must read these extras with getFloatExtra.
                    data.putExtra("latitude", (float) mCurrPoiBean.getPoint().getLatitude());
                    data.putExtra("longitude", (float) mCurrPoiBean.getPoint().getLongitude());
                    data.putExtra("address", mCurrPoiBean.getTitleName());
                }
                setResult(RESULT_INTENT_CODE, data);
                finish();
                break;
        }
    }
}
