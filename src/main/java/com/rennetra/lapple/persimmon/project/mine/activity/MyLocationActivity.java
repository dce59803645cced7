/*
 * Shows one place on an AMap 2D map from latitude, longitude and address strings passed as Intent
 * extras, and offers navigation there with Baidu Map or the AMap app. onCreate injects the views,
 * hands the saved state to the MapView, reads the extras and places a marker and camera in
 * initMap, then writes the address into the text view. The go-here button opens
 * SelectMapPopWindow, which calls back clickBaiduMap or clickGaoDeMap. Each of these launches its
 * app by URI when isAvilible finds the package, and otherwise opens the store page. The MapView is
 * forwarded every lifecycle event this activity overrides.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.SelectMapPopWindow;
import com.rennetra.lapple.persimmon.weight.TitleBar;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示地点
 */
public class MyLocationActivity extends BaseActivity implements View.OnClickListener, SelectMapPopWindow.ItemOnClickListener {
    @ViewInject(R.id.title)
    private TitleBar title;

    @ViewInject(R.id.map)
    private MapView mMapView;
    private AMap aMap = null;
    @ViewInject(R.id.address_tv)
    private TextView address_tv;

    private CameraUpdate cameraUpdate;
    @ViewInject(R.id.go_here_btn)
    private Button go_here_btn;

    private String address;
    private String latitude;
    private String longitude;

    @ViewInject(R.id.parent_ll)
    private LinearLayout parent_ll;

    private SelectMapPopWindow popWindow = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_location);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        ViewUtils.inject(this);
        // mMapView is injected, so this call must follow ViewUtils.inject; the map view needs it
        // before getMap or any other use.
        mMapView.onCreate(savedInstanceState);// 此方法必须调用
        initTitle();
        initMap();
        // initData reads address, which initMap sets from the Intent, so the two must run in this
        // order.
        initData();
        setListener();
    }

    private void setListener() {
        go_here_btn.setOnClickListener(this);
    }

    private void initData() {
        address_tv.setText("" + address);

    }

    private void initTitle() {
        title.setTitle("地点");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
    }

    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        Intent intent = getIntent();
        // latitude and longitude must be present and numeric, because both go to
        // Double.parseDouble below, which throws on null or non-numeric text and aborts onCreate.
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");
        address = intent.getStringExtra("address");
        aMap.getUiSettings().setZoomControlsEnabled(false);//不显示缩放控件
        LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title("").snippet("");
        markerOptions.draggable(false);
        markerOptions.icon(
                BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(),
                                R.drawable.delete)));

        aMap.addMarker(markerOptions);
        // The camera centres on the marker at zoom level 16 with tilt 0 and bearing 30 degrees,
        // and moveCamera jumps there without animation.
        cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16, 0, 30));
        aMap.moveCamera(cameraUpdate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState(outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;

            case R.id.go_here_btn:
                // The pop-up window is built and given this activity as its listener on the first
                // tap only; later taps reuse it, calling backgroundAlpha with 0.3 before showing
                // it again.
                if (popWindow == null) {
                    popWindow = new SelectMapPopWindow(MyLocationActivity.this);
                    popWindow.setOnClickLitener(MyLocationActivity.this);
                } else {
                    popWindow.backgroundAlpha(this, 0.3f);
                }
                //显示窗口
                popWindow.showPopupWindow(parent_ll);
                break;
        }
    }

    /**
     * 点击百度地图
     */
    @Override
    public void clickBaiduMap() {
        if (isAvilible(this, "com.baidu.BaiduMap")) {
            try {
                // Intent.getIntent parses an intent: URI; this one asks the bdapp scheme in the
                // Baidu Map package for a driving route to the stored coordinates. A malformed URI
                // is only logged, and no screen opens.
                Intent intent = Intent.getIntent("intent://map/direction?" +
                        "destination=latlng:" + latitude + "," + longitude + "|name:" + //终点
                        "&mode=driving&" +          //导航路线方式
                        "region=" +
                        "北京" + "&" +
                        "src=" + "慧医" + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                Log.e("intent", e.getMessage());
            }
        } else {//未安装
            //market为路径，id为包名
            //显示手机上所有的market商店
            showToast("您尚未安装百度地图");
            // Opens the store listing for the missing app's package through whatever app handles
            // market links.
            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * 点击高德地图
     */
    @Override
    public void clickGaoDeMap() {
        if (isAvilible(this, "com.autonavi.minimap")) {
            try {
                // Builds an androidamap navi URI that carries the Intent's latitude and longitude
                // strings unchanged; if parsing fails, only the stack trace is printed and nothing
                // opens.
                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=" + "慧医" + "&poiname=" + "我的目的地" + "&lat=" + latitude +
                        "&lon=" + longitude + "&dev=0");
                startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

        } else {
            //未安装
            //market为路径，id为包名
            //显示手机上所有的market商店
            showToast("您尚未安装高德地图");
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }


    /**
     * Returns whether packageName is among the installed packages. It fetches every PackageInfo
     * with no extra flags, copies each package name into a list and checks membership, so the cost
     * grows with the number of installed apps. A null result from the PackageManager leaves the
     * list empty and yields false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

}
