/*
 * Lets the user search OldmanBean rows for the ger_id that arrived in the Intent, one page at a
 * time, and pick one. Each change to the search box restarts at page 1 and asks the presenter for
 * results, which come back through onSuccess; scrolling to the end asks for the next page with the
 * same key. Tapping an item's button sends a collect request for that row and remembers the row.
 * When that request succeeds, the row goes back to the caller with RESULT_OK and the screen
 * closes. curpage, key and the shared map carry the state between these calls.
 */
package com.rennetra.lapple.persimmon.project.order.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.rennetra.lapple.persimmon.bean.order.OldmanSearchListBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.order.adapter.OldManSearchListAdapter;
import com.rennetra.lapple.persimmon.project.order.model.OldmanBean;
import com.rennetra.lapple.persimmon.project.order.presenter.OldmanSearchListPresenter;
import com.rennetra.lapple.persimmon.project.order.view.OldmanSearchListView;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.recycle.AutoRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddOldmanActivity extends BaseActivity implements View.OnClickListener, OldmanSearchListView {
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.recycleview)
    AutoRecyclerView recycleview;
    @ViewInject(R.id.edt_search)
    EditText edt_search;
    /**
     * Next page to request. It is reset to 1 on each new key and goes up by one after every
     * non-empty page in onSuccess.
     */
    private int curpage = 1;
    private int page_size = 10;
    private List<OldmanBean> dblist;
    private OldManSearchListAdapter oldManSearchListAdapter;
    private OldmanSearchListPresenter oldmanSearchListPresenter;
    /**
     * Request parameters shared by search and collect calls. Each call clears the map first, so
     * one call's keys never carry into the other's.
     */
    private Map map;
    /**
     * Read from the launching Intent, with 0 if the extra is absent, and sent with every search.
     */
    private int ger_id;
    /**
     * Last text typed in the search box. Load-more reuses it so that later pages match page 1.
     */
    private String key = "";
    /**
     * Row whose button was tapped last. It is returned to the caller when the collect call
     * succeeds.
     */
    private OldmanBean oldmanBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_oldman);
        ViewUtils.inject(this);
        ger_id = getIntent().getIntExtra("ger_id", 0);
        initTitle();
        setListener();
        initView();
    }

    private void initView() {
        oldmanSearchListPresenter = new OldmanSearchListPresenter(mContext);
        // Binds this activity as the receiver of both the search callbacks and the collect
        // callbacks.
        oldmanSearchListPresenter.attachView(this);
        map = new HashMap();
        recycleview.setHasFixedSize(true);
        recycleview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        dblist = new ArrayList<>();
        oldManSearchListAdapter = new OldManSearchListAdapter(mContext, R.layout.item_oldman_search, dblist);
        oldManSearchListAdapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
            @Override
            public void onItemBtnClick(View view, int position) {
                // The map is shared with searches, so it is cleared before the collect parameters
                // are put in. The tapped row is kept for oncollectSuccess.
                map.clear();
                map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                map.put("oldman_id", dblist.get(position).getId());
                map.put("operation", "collect");
                oldmanSearchListPresenter.collectoldman(map);
                oldmanBean = dblist.get(position);
            }
        });
        // Load-more reuses the current key and curpage, which onSuccess has already moved past the
        // last page it loaded.
        recycleview.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                getoldlist(key);
            }
        });
        recycleview.setAdapter(oldManSearchListAdapter);
    }

    private void setListener() {
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change restarts from page 1 with the new text. Clearing the box empties
                // the list without sending a request.
                key = s.toString();
                if (!TextUtils.isEmpty(key)) {
                    curpage = 1;
                    getoldlist(key);
                } else {
                    dblist.clear();
                    recycleview.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Builds one page request from the token, ger_id, key, curpage and page_size (10). curpage is
     * not changed here; onSuccess advances it.
     */
    private void getoldlist(String key) {
        map.clear();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("ger_id", ger_id);
        map.put("search_key", key);
        map.put("page", curpage);
        map.put("page_size", page_size);
        oldmanSearchListPresenter.getOrderList(map);
    }



    private void initTitle() {
        title.setTitle("查询老人");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightImageDrawable(getResources().getDrawable(R.mipmap.icon_nav_search));
        // The right search icon is hidden, so onClick only has to handle the left back button.
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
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
    public void onSuccess(BaseModel user) {
        // Return code 0 with rows: page 1 replaces the list, re-arms load-more and moves to page
        // 2, while later pages are appended. Example: page 1 returns 10 rows, curpage becomes 2,
        // and the next load-more sends page 2.
        if (user.getReturn_code() == 0) {
            if (((OldmanSearchListBean) user.getData()).getOldman_list() != null && ((OldmanSearchListBean) user.getData()).getOldman_list().size() > 0) {
                if (curpage == 1) {
                    dblist.clear();
                    dblist.addAll(((OldmanSearchListBean) user.getData()).getOldman_list());
                    recycleview.getAdapter().notifyDataSetChanged();
                    recycleview.loadMoreComplete(false);
                    // On each fresh page 1 the load-more listener is set again, with the same body
                    // as in initView.
                    recycleview.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                        @Override
                        public void onLoadMore() {
                            getoldlist(key);
                        }
                    });
                    curpage++;
                } else {
                    dblist.addAll(((OldmanSearchListBean) user.getData()).getOldman_list());
                    recycleview.getAdapter().notifyDataSetChanged();
                    recycleview.loadMoreComplete(false);
                    curpage++;
                }
            } else {
                // A missing or empty list means there are no more rows, and load-more is stopped;
                // on page 1 the list is emptied.
                if (curpage == 1) {
                    dblist.clear();
                    recycleview.getAdapter().notifyDataSetChanged();
                }
                recycleview.loadMoreComplete(true);
                showToast("无更多数据");
            }
        } else {
            // Any nonzero code ends loading and stops load-more, and the list is kept as it is.
            // Only on page 1 is a no-data toast also shown.
            if (curpage == 1) {
                recycleview.getAdapter().notifyDataSetChanged();
                recycleview.setLoadingData(false);
                recycleview.loadMoreComplete(true);
                showToast("暂无数据");
            } else {
                recycleview.getAdapter().notifyDataSetChanged();
                recycleview.loadMoreComplete(true);
            }
        }
    }

    @Override
    public void onError(String error) {
        // On failure the message is shown and load-more is stopped, while curpage stays unchanged.
        showToast(error);
        recycleview.getAdapter().notifyDataSetChanged();
        recycleview.loadMoreComplete(true);
    }

    @Override
    public void oncollectSuccess(BaseModel user) {
        // On success the tapped row is put into the launching Intent under "data" and returned
        // with RESULT_OK. BeadHouseListActivity forwards it to its own caller.
        if (user.getReturn_code() == 0) {
            Intent intent = getIntent();
            getIntent().putExtra("data", oldmanBean);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // On a nonzero code the server message is shown and the screen stays open.
            showToast(user.getReturn_msg());
        }
    }

    @Override
    public void oncollectError(String error) {
        showToast(error);
    }
}
