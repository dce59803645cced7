/*
 * Lets the user pick a place near the device. The screen gets one location fix from the AMap
 * client, searches points of interest within 1000 m of it in pages of 10, and returns the chosen
 * place as the activity result. A pull-to-refresh that starts itself triggers the flow:
 * onRefreshBegin resets the page and starts location, and onLocationChanged stores the coordinates
 * and city and calls doSearchQuery. onPoiSearched then either replaces or extends poiData. poiData
 * is the same list the adapter shows. currentPage, query and mCurrPoiBean are shared between the
 * refresh, load-more, search and confirm paths.
 */
package com.rennetra.lapple.persimmon.project.map.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.project.map.wechatlocation.bean.PoiBean;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.recycle.AutoRecyclerView;
import com.rennetra.lapple.persimmon.weight.recycle.RyFramelayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class LocationSelectListActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener , View.OnClickListener{
    private String savePath;
    private LocationListAdapter locationlistadapter;
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.rv_ranklistrecycleview)
    private AutoRecyclerView recyclerView;
    @ViewInject(R.id.ptr_ranklistframelayout)
    private RyFramelayout mPtr;
    private double mLatitude;
    private double mLongitude;
    /**
     * Updated on each fix, but searches use mLatitude and mLongitude; doSearchQuery only checks
     * that lp is non-null.
     */
    private LatLonPoint lp = new LatLonPoint(39.907775, 116.247522);//116.247522,39.907775
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private AMapLocationClient locationClient = null;
    private String mCity;
    /**
     * The current selection. Each first-page result resets it to the row-0 placeholder, and a row
     * tap replaces it.
     */
    private PoiBean mCurrPoiBean;
    /**
     * Passed to setResult instead of RESULT_OK, so the caller must compare the result code against
     * 2.
     */
    private static final int RESULT_INTENT_CODE = 2;
    /**
     * Zero-based page number sent to the search; the value 0 also selects the replace-the-list
     * branch in onPoiSearched.
     */
    private int currentPage=0;
    /**
     * Shared by reference with the adapter, so adapter positions equal indexes here; after a first
     * page, index 0 is the placeholder.
     */
    private   List<PoiBean> poiData=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locationselectlist);
        // Must run before initTitle and initData, because the annotated view fields stay null
        // until injected.
        ViewUtils.inject(this);
        StatusBarUtil.setStatusBarLayoutStyle(this,true);
        initTitle();
        initData();
        // Runs last because it starts an automatic refresh, which needs the adapter and the
        // load-more listener already in place.
        initPtr();
    }
    private void initTitle() {
        title.setTitle("所在位置");
        title.setTitleSize(19);
        title.setRightText("确认");
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightTextSize(16);
        title.setRightTextColor(Color.WHITE);
        title.setRightTextVisibility(View.VISIBLE);
        title.setRightVisibility(View.VISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    private void initData() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        locationlistadapter=new LocationListAdapter(this,poiData);
        locationlistadapter.setOnItemClickListener(new LocationListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                PoiBean selPoiBean=poiData.get(postion);
                mCurrPoiBean=selPoiBean;
                selPoiBean.getPoint();
                // Single selection: every flag is cleared and then one is set, e.g. tapping row 3
                // while row 0 is checked leaves only row 3 checked.
                for(int i=0;i<poiData.size();i++){
                    PoiBean poiBean=poiData.get(i);
                    poiBean.setSelected(false);
                }
                selPoiBean.setSelected(true);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            @Override
            public void onItemLongClick(View view, int postion) {
            }
        });
        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                // Load-more is refused during a refresh so a page request cannot mix with the
                // reset to page 0; loadMoreComplete(false) ends the footer state.
                if (mPtr.isRefreshing()) {
                    recyclerView.loadMoreComplete(false);
                    return;
                }
                // Increments first, so after page 0 the next request asks for page 1 around the
                // coordinates of the last fix.
                currentPage++;
                doSearchQuery(mCity,mLatitude,mLongitude);
            }
        });
        recyclerView.setAdapter(locationlistadapter);
    }
    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets to page 0 so the coming result takes the replace branch in onPoiSearched.
                currentPage=0;
                Log.i("TAG", "ssssss");
                InitLocation();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Posted to the view's queue, so the refresh starts after onCreate has returned and at
        // least 100 ms have passed.
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100L);

    }

    private void InitLocation() {
        // Each refresh builds a new client; destroying the old one first leaves only one client
        // active.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(locationListener);
        // 设置定位参数
        locationClient.setLocationOption(getDefaultOption());
        // 启动定位
        locationClient.startLocation();
    }
    @Override
    protected void onDestroy() {
        // Releases the location client before the activity is torn down, and nulls it so no other
        // path uses it again.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }
    public void confirm() {
       // Null only until the first first-page result arrives; after that at least the placeholder
       // is selected.
       if( mCurrPoiBean==null){
           Toast.makeText(this,"请选择详细地址",Toast.LENGTH_SHORT).show();
       }else{
           submit();
       }
    }
    private void submit() {
        Intent data = new Intent();
        // When getPoint is null the intent goes back with no extras; the row-0 placeholder never
        // has setPoint called in this file.
        if(mCurrPoiBean.getPoint()!=null) {
            // Doubles are narrowed to float, so the receiver must read these extras as floats.
            data.putExtra("latitude", (float) mCurrPoiBean.getPoint().getLatitude());
            data.putExtra("longitude", (float) mCurrPoiBean.getPoint().getLongitude());
            // District, snippet and title are joined with no separator.
            data.putExtra("address",mCurrPoiBean.getAd()+mCurrPoiBean.getSnippet()+mCurrPoiBean.getTitleName());
        }
        setResult(RESULT_INTENT_CODE,data);
        finish();
    }
    //开始搜索
    protected void doSearchQuery(String city,double mLatitude, double mLongitude) {
        // 第一个参数表示关键字，第二个表示POI类型，第三个表示搜索的城市
        query = new PoiSearch.Query("","汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施",city);
        // 设置每页最多返回多少条poiitem
        query.setPageSize(10);
        // 设置查询页码
        query.setPageNum(currentPage);
        // The search bound below uses the coordinates passed in, not lp.
        if (lp != null) {
            // A new search object is built each call. query is replaced too, which is what
            // onPoiSearched compares against, so an older first-page response no longer matches.
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // 设置搜索区域为以当前经纬度为圆心，其周围1000米范围
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mLatitude, mLongitude), 1000, true));
            // The result arrives later in onPoiSearched through the listener set above.
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }
    /**
     * 默认的定位参数
     *
     */
    private AMapLocationClientOption getDefaultOption() {
        // Asks for a single high-accuracy fix without GPS priority or cached positions. The
        // address lookup is enabled so getCity is filled for the city-scoped search.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(2000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        // Static setter: it sets the protocol on the class, not on mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(false); //可选，设置是否使用缓存定位
        return mOption;
    }
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Error code 0 is success. A failure only stops the refresh spinner and shows a toast,
            // so the list keeps its old rows.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                amapLocation.getCity();
                Log.e("yufs", "當前经度" + amapLocation.getLongitude() + "当前维度：" + amapLocation.getLatitude());
                lp.setLongitude(amapLocation.getLongitude());
                lp.setLatitude(amapLocation.getLatitude());
                Log.e("yufs", "定位详细信息：" + amapLocation.toString());
                mLatitude = amapLocation.getLatitude();
                mLongitude = amapLocation.getLongitude();
                // The city from the reverse-geocoded address limits the search, and the
                // coordinates set its 1000 m circle.
                mCity = amapLocation.getCity();
                doSearchQuery(mCity,mLatitude,mLongitude);
            } else {
                mPtr.refreshComplete();
                Toast.makeText(LocationSelectListActivity.this,"定位失败，请打开位置权限",Toast.LENGTH_SHORT).show();
            }
        }
    };
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {//结果在这里
        // Any other code stops the spinners and shows the same toast. The toast below covers a
        // successful code with no usable result.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                // Page 0 replaces the list; any other page is appended without the query check.
                if(currentPage==0) {
                    mPtr.refreshComplete();
                    // Responses for a query other than the latest one are dropped.
                    if (poiResult.getQuery().equals(query)) {// 是否是同一条
                        // The list is rebuilt with the selected placeholder at index 0, so each
                        // refresh resets the choice to "no location".
                        poiData.clear();
                        if(currentPage==0) { //不显示位置
                            PoiBean lastitem = new PoiBean();
                            lastitem.setSelected(true);
                            poiData.add(lastitem);
                            mCurrPoiBean = lastitem;
                        }else if(currentPage==0 && poiResult.getPois()!=null) { //当前位置
                            PoiItem  poiItem=poiResult.getPois().get(0);
                            PoiBean lastitem=new PoiBean();
                            lastitem.setTitleName(poiItem.getTitle());
                            lastitem.setCityName(poiItem.getCityName());
                            lastitem.setAd(poiItem.getAdName());
                            lastitem.setSnippet(poiItem.getSnippet());
                            lastitem.setPoint(poiItem.getLatLonPoint());
                            mCurrPoiBean=lastitem;
                        }
                        List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                        poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有搜索关键词相关的城市信息
                        List<PoiBean> datas = new ArrayList<>();
                        // With an empty first page, the list holds only the placeholder; the
                        // spinner was already stopped above.
                        if (poiItems != null && poiItems.size() > 0)  {
                            for(int i=0;i<poiItems.size();i++) {
                                PoiItem poiItem = poiItems.get(i);
                                String title = poiItem.getTitle();
                                String text = title + "," + poiItem.getProvinceName() + "," + poiItem.getCityName() + "," + poiItem.getAdName() + "," + poiItem.getSnippet() + "," + poiItem.getLatLonPoint();
                                PoiBean poiBean = new PoiBean();
                                poiBean.setTitleName(poiItem.getTitle());
                                poiBean.setCityName(poiItem.getCityName());
                                poiBean.setAd(poiItem.getAdName());
                                poiBean.setSnippet(poiItem.getSnippet());
                                poiBean.setPoint(poiItem.getLatLonPoint());
                                Log.i("yufs", text + "\n");
                                datas.add(poiBean);
                            }
                            poiData.addAll(datas);
                            recyclerView.getAdapter().notifyDataSetChanged();
                            mPtr.refreshComplete();
                            // Resets the load-more footer so further pages can be requested.
                            recyclerView.loadMoreComplete(false);
                        } else {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                }else{
                    // Appended rows follow existing ones, e.g. page 1 lands at indexes 11–20 after
                    // the placeholder and ten page-0 rows.
                    List<PoiItem> poiItems = poiResult.getPois();// 取得当前页的poiitem数据
                    poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有搜索关键词相关的城市信息
                    List<PoiBean> datas=new ArrayList<>();
                    if (poiItems != null && poiItems.size() > 0)  {
                        for(int i=0;i<poiItems.size();i++) {
                            PoiItem poiItem = poiItems.get(i);
                            String title = poiItem.getTitle();
                            String text = title + "," + poiItem.getProvinceName() + "," + poiItem.getCityName() + "," + poiItem.getAdName() + "," + poiItem.getSnippet() + "," + poiItem.getLatLonPoint();
                            PoiBean poiBean=new PoiBean();
                            poiBean.setTitleName(poiItem.getTitle());
                            poiBean.setCityName(poiItem.getCityName());
                            poiBean.setAd(poiItem.getAdName());
                            poiBean.setSnippet(poiItem.getSnippet());
                            poiBean.setPoint(poiItem.getLatLonPoint());
                            Log.i("yufs", text + "\n");
                            datas.add(poiBean);
                        }
                        poiData.addAll(datas);
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            } else {
                Toast.makeText(this, "搜索失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            mPtr.refreshComplete();
            recyclerView.loadMoreComplete(false);
            Toast.makeText(this, "搜索失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Left empty; this screen only runs area searches through searchPOIAsyn.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }
    @Override
    public void onClick(View v) {
        // The left title action closes without setting a result; the right one goes through
        // confirm.
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.actionbar_layout_right:
                confirm();
                break;
        }
    }
}
