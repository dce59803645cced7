/*
 * Shows a paged ranking of organizations, filtered by the check_types string from the launching
 * intent. initview binds an adapter to organize_list and hooks load-more to initdata, which
 * requests page currpage with pagesize items. onSuccess replaces the rows on the first page or
 * appends them on later pages, then advances currpage. An empty page stops loading, and an error
 * re-enables it so the same page can be fetched again.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeRankListReturnBean;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter.RankListAdapter;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.presenter.OrganizeRankPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.recycle.AutoRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrganizeRankActivity extends BaseActivity implements View.OnClickListener, MvpView {

    @ViewInject(R.id.recycle_rank)
    AutoRecyclerView recycle_rank;
    @ViewInject(R.id.tv_back)
    ImageView tv_back;
    private OrganizeRankPresenter organizeRankPresenter;
    /**
     * The adapter holds this same list object, so it is only cleared and appended in place and
     * never reassigned.
     */
    private List<OrganizeRankListReturnBean.OrganizeListBean> organize_list;
    private String check_types;
    /**
     * The next page to request. It starts at 1 and goes up only after a non-empty page arrives.
     */
    private int currpage = 1;
    private int pagesize = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_rank_);
        ViewUtils.inject(this);
        check_types = getIntent().getStringExtra("check_types");
        initview();
        initdata();
        setLinstener();
    }

    private void initview() {
        LinearLayoutManager lm = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        recycle_rank.setLayoutManager(lm);
        organize_list = new ArrayList<>();
        // The adapter shares organize_list, which is why notifyDataSetChanged is enough after the
        // list changes.
        RankListAdapter rankListAdapter = new RankListAdapter(mContext,R.layout.item_ranklist,organize_list);
        recycle_rank.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                initdata();
            }
        });
        recycle_rank.setAdapter(rankListAdapter);
}

    private void setLinstener() {
        tv_back.setOnClickListener(this);
    }

    private void initdata() {
        // A new presenter is created and attached on every call, including each load-more.
        organizeRankPresenter = new OrganizeRankPresenter(mContext);
        organizeRankPresenter.attachView(this);
        Map<String,Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("check_types",check_types);
        // After two non-empty pages currpage is 3, so the request asks for page 3 with page_size
        // 10.
        map.put("page",currpage);
        map.put("page_size",pagesize);
        organizeRankPresenter.organizeRank(map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel data) {
        // A nonzero code does nothing: there is no message and the load-more state is left as it
        // was.
        if (data.getReturn_code()==0){
            if (((OrganizeRankListReturnBean)data.getData()).getOrganize_list() != null && ((OrganizeRankListReturnBean)data.getData()).getOrganize_list().size()>0){
                if (currpage == 1){
                    // The first page clears the list first, so rows from an earlier load do not
                    // remain.
                    organize_list.clear();
                    organize_list.addAll(((OrganizeRankListReturnBean)data.getData()).getOrganize_list());
                    recycle_rank.getAdapter().notifyDataSetChanged();
                    // false keeps load-more armed so scrolling to the end requests the next page.
                    recycle_rank.loadMoreComplete(false);
                    // Registers the same callback again that initview set, still pointing at
                    // initdata.
                    recycle_rank.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                        @Override
                        public void onLoadMore() {
                            initdata();
                        }
                    });
                    currpage++;
                }else {
                    organize_list.addAll(((OrganizeRankListReturnBean)data.getData()).getOrganize_list());
                    recycle_rank.getAdapter().notifyDataSetChanged();
                    recycle_rank.loadMoreComplete(false);
                    currpage++;
                }

            }else {
                // An empty first page shows the no-data toast and stops further loading.
                if (currpage == 1) {
                    recycle_rank.getAdapter().notifyDataSetChanged();
                    recycle_rank.setLoadingData(false);
                    // true tells the list that no more pages remain.
                    recycle_rank.loadMoreComplete(true);
                    showToast("暂无数据");
                } else {
                    recycle_rank.getAdapter().notifyDataSetChanged();
                    // An empty later page ends paging without a message, and currpage stays where
                    // it is.
                    recycle_rank.loadMoreComplete(true);
                }
            }
        }
    }

    @Override
    public void onError(String msg) {
        // Leave load-more enabled so the same page can be requested again.
        recycle_rank.loadMoreComplete(false);
        showToast(msg);

    }
}
