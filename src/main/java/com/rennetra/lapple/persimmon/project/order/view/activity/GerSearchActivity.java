/*
 * Searches elderly-care institutions by keyword as the user types, loading results page by page
 * into a RecyclerView through GerSearchPresenter. Each text change starts again at page one, and
 * scrolling to the end asks for the next page with the same key. curpage advances only after a
 * non-empty page arrives. Tapping an institution opens AddOldmanActivity with its id, and an OK
 * result from that screen is passed straight back to this screen's caller before this screen
 * closes. onSuccess and onError share the sent and replied counters, so only the reply to the
 * newest request changes the list.
 */
package com.rennetra.lapple.persimmon.project.order.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;
import com.rennetra.lapple.persimmon.bean.tbank.TbankGerocomiumListReturnBean;
import com.rennetra.lapple.persimmon.project.order.adapter.BeadHouseListAdapter;
import com.rennetra.lapple.persimmon.project.order.presenter.GerSearchPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.recycle.AutoRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GerSearchActivity extends BaseActivity implements View.OnClickListener,MvpView{
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.edt_search)
    EditText edt_search;
    @ViewInject(R.id.recycleview)
    AutoRecyclerView recycleview;

    private List<TbankGerocomiumListReturnBean.GerocomiumListBean> dblist;
    private BeadHouseListAdapter beadhouselistadapter;
    private Map map;
    private GerSearchPresenter gersearchpresenter;
    /**
     * The page to request next. It is reset to 1 on each text change and advanced after each
     * non-empty page.
     */
    private int curpage=1;
    private int page_size=10;
    /**
     * The latest search text, reused by load-more requests.
     */
    private String key="";
    /**
     * Requests sent and replies received. A reply that arrives while a later request is still out
     * is dropped, so a page one of an older keyword is never mixed into the list.
     */
    private int sentCount=0;
    /**
     * Both counters only grow, and every reply, whether success or error, raises this one.
     */
    private int repliedCount=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_oldman);
        ViewUtils.inject(this);
        initTitle();
        setListener();
        initView();
    }

    private void initView() {
        gersearchpresenter=new GerSearchPresenter(mContext);
        gersearchpresenter.attachView(this);
        map=new HashMap();
        recycleview.setHasFixedSize(true);
        recycleview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        dblist=new ArrayList<>();
        beadhouselistadapter=new BeadHouseListAdapter(mContext,R.layout.item_beadhouselist,dblist);
        beadhouselistadapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Request code 2 is not checked on return; any OK result is forwarded.
                startActivityForResult(new Intent(mContext ,AddOldmanActivity.class).putExtra("ger_id",dblist.get(position).getId()),2);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return true;
            }
        });
        // Load-more uses the current key and curpage, so it asks for the page after the last one
        // received.
        recycleview.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                getgerocomiumlist(key);
            }
        });
        recycleview.setAdapter(beadhouselistadapter);


    }

    private void setListener() {
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke sends a new page-one request. An empty box clears the list
                // locally without sending a request.
                key=s.toString();
                if (!TextUtils.isEmpty(key)) {
                    curpage=1;
                    getgerocomiumlist(key);
                }else{
                    dblist.clear();
                    recycleview.getAdapter().notifyDataSetChanged();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    private void getgerocomiumlist(String search_key) {
        // The map is shared and rebuilt for each request. sentCount rises before sending, so the
        // matching reply can be recognized.
        map.clear();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("search_key",search_key);
        map.put("page",curpage);
        map.put("page_size",page_size);
        sentCount++;
        gersearchpresenter.getgerocomiumlist(map);
    }
    private void initTitle() {
        title.setTitle("查询养老机构");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightImageDrawable(getResources().getDrawable(R.mipmap.icon_nav_search));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // For any request code, an OK result forwards the data extra. The extra is added to this
        // activity's own starting intent, and that intent is set as the result.
        if (resultCode==RESULT_OK){
            Serializable bean=data.getSerializableExtra("data");
            setResult(RESULT_OK,getIntent().putExtra("data", bean));
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
        }

    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        // Example: typing two letters quickly sends two requests, so sentCount is 2. The first
        // reply raises repliedCount to 1, which is below 2, so it is skipped; the second raises it
        // to 2, so its data is shown.
        if (++repliedCount<sentCount){
            return;
        }
        switch (baseModel.getReturn_code()){
            case 0:
                if (((TbankGerocomiumListReturnBean)baseModel.getData()).getGerocomium_list()!=null&&((TbankGerocomiumListReturnBean)baseModel.getData()).getGerocomium_list().size()>0){
                    // Page one replaces the list, and later pages are appended. In both cases
                    // loading is released with false and curpage moves on: page 1 with ten items
                    // leaves curpage at 2 for the next scroll.
                    if (curpage==1){
                        dblist.clear();
                        dblist.addAll(((TbankGerocomiumListReturnBean)baseModel.getData()).getGerocomium_list());
                        recycleview.getAdapter().notifyDataSetChanged();
                        recycleview.loadMoreComplete(false);
                        // A listener with the same behavior is installed again here.
                        recycleview.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                            @Override
                            public void onLoadMore() {
                                getgerocomiumlist(key);
                            }
                        });
                        curpage++;

                    }else{
                        dblist.addAll(((TbankGerocomiumListReturnBean)baseModel.getData()).getGerocomium_list());
                        recycleview.getAdapter().notifyDataSetChanged();
                        recycleview.loadMoreComplete(false);
                        curpage++;
                    }

                }else{
                    // An empty or missing page means the end has been reached. Loading stops and a
                    // toast tells the user there is no more data; a first page empties the list.
                    if (curpage==1){
                        dblist.clear();
                        recycleview.getAdapter().notifyDataSetChanged();
                    }
                    recycleview.loadMoreComplete(true);
                    showToast("无更多数据");
                }
                break;
            // Return code 6 also ends paging; on a first page it empties the list.
            case 6:
                if (curpage==1){
                    dblist.clear();
                }
                recycleview.getAdapter().notifyDataSetChanged();
                recycleview.loadMoreComplete(true);
                break;

        }
    }

    @Override
    public void onError(String message) {
        // Errors also count as replies, so an error for an outdated request is ignored just like a
        // stale success. An accepted error shows the message and stops further loading.
        if (++repliedCount<sentCount){
            return;
        }
        showToast(message);
        recycleview.getAdapter().notifyDataSetChanged();
        recycleview.loadMoreComplete(true);

    }
}
