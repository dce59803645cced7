/*
 * Shows one organization's interaction posts as a paged list with pull-to-refresh and load-more,
 * and opens a create screen for each kind of post from the buttons above it. onCreate reads
 * org_id, builds the list and adapter, and wires the buttons. onStart installs the refresh handler
 * and starts an automatic refresh. Refresh and load-more both go through getinteractionlist, which
 * sends the shared currpage. onSuccess then replaces or extends dblist and advances currpage, so
 * that counter is the state tying each reply to the request that produced it.
 */
package com.rennetra.lapple.persimmon.project.discover.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;
import com.rennetra.lapple.persimmon.bean.organize.FamilInteractionReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.discover.adapter.FamilyInteractionDisAdapter;
import com.rennetra.lapple.persimmon.project.discover.presenter.InteractionListPresenter;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.ChronicleActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.GongGaoAddActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.GongGaoDetailActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.LookSimilarAddActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.LookSimilarDetailActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.MiSiAddActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.MiSiShowActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.PatiAddActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.PatiDetailActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.VoteLauchAddActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.view.VoteLauchDetailActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.recycle.AutoRecyclerView;
import com.rennetra.lapple.persimmon.weight.recycle.RyFramelayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 家庭互动
 */

public class FamilInteractionActivity extends BaseActivity implements View.OnClickListener,MvpView {
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.rv_shouyelistrecycleview)
    private AutoRecyclerView recyclerView;
    @ViewInject(R.id.ptr_shouyelistframelayout)
    private RyFramelayout mPtr;
    @ViewInject(R.id.tv_ver)
    TextView tv_ver;
    private FamilyInteractionDisAdapter shouyelistAdapter;
    /**
     * Backing list handed to the adapter. onSuccess clears or appends to it, and the item click
     * handler indexes into it by adapter position, so both must see the same list instance.
     */
    private List<FamilInteractionReturnBean.InteractionListBean> dblist;
    /**
     * currpage is the next page to request. It starts at 1, is reset to 1 by a refresh and is
     * bumped only after a reply that carried items. pagesize is sent as page_size, and org_id
     * comes from the launching intent.
     */
    private int org_id,currpage=1,pagesize=10;
    @ViewInject(R.id.tv_gonggao)
    TextView tv_gonggao;

    @ViewInject(R.id.tv_care)
    TextView tv_care;
    @ViewInject(R.id.tv_misi)
    TextView tv_misi;
    @ViewInject(R.id.tv_vote)
    TextView tv_vote;
    @ViewInject(R.id.tv_like)
    TextView tv_like;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_familyinteraction);
        StatusBarUtil.setStatusBarLayoutStyle(this,true);
        ViewUtils.inject(this);
        // Falls back to 0 when the launching intent has no org_id extra. The value is forwarded
        // unchanged to every list request and every create screen.
        org_id=getIntent().getIntExtra("org_id",0);
        initTitle();
        initData();
        setListener();
    }

    private void setListener() {
        tv_ver.setOnClickListener(this);
        tv_care.setOnClickListener(this);
        tv_misi.setOnClickListener(this);
        tv_vote.setOnClickListener(this);
        tv_like.setOnClickListener(this);
        tv_gonggao.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not just the first, so coming back from a create or detail screen
        // reinstalls the handler and auto-refreshes page 1, which picks up newly added posts.
        initPtr();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
        dblist=new ArrayList<>();
        // The adapter is given dblist itself, so a later change to dblist followed by
        // notifyDataSetChanged is enough to update the rows.
        shouyelistAdapter = new FamilyInteractionDisAdapter(mContext,R.layout.item_shouyediscoverlist,dblist);
        shouyelistAdapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
            @Override
            public void onItemBtnClick(View view, int position) {
                // Each type string opens its own detail screen and passes the item's id as the
                // "id" extra. "chronicle", "pay" and any type not listed do nothing on click.
                switch (dblist.get(position).getType()){
                    case "miss":
                        Intent meintent=new Intent(mContext,MiSiShowActivity.class);
                        meintent.putExtra("id",dblist.get(position).getId());
                        startActivity(meintent);
                        break;
                    case "vote":
                        Intent voteintent=new Intent(mContext,VoteLauchDetailActivity.class);
                        voteintent.putExtra("id",dblist.get(position).getId());
                        startActivity(voteintent);
                        break;
                    case "party":
                        Intent intent=new Intent(mContext,PatiDetailActivity.class);
                        intent.putExtra("id",dblist.get(position).getId());
                        startActivity(intent);
                        break;
                    case "likeness":
                        Intent likeintent=new Intent(mContext,LookSimilarDetailActivity.class);
                        likeintent.putExtra("id",dblist.get(position).getId());
                        startActivity(likeintent);
                        break;
                    case "announcement":
                        Intent gonggaointent=new Intent(mContext,GongGaoDetailActivity.class);
                        gonggaointent.putExtra("id",dblist.get(position).getId());
                        startActivity(gonggaointent);
                        break;
                    case "chronicle":
                            break;
                    case "pay":

                        break;
                }
            }
        });
        // Load-more reuses getinteractionlist. It gets the next page because onSuccess has already
        // advanced currpage past the page last shown.
        recyclerView .setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                getinteractionlist();
            }
        });
        recyclerView.setAdapter(shouyelistAdapter);
    }

    /**
     * Builds a new presenter on each call and attaches this activity as its view, so the reply
     * arrives in onSuccess or onError. The parameters are access token, org_id, page and
     * page_size. For example, after page 1 succeeds, currpage is 2 and load-more asks for page 2
     * with page_size 10.
     */
    private void getinteractionlist() {
        InteractionListPresenter taskListPresenter=new InteractionListPresenter(mContext);
        taskListPresenter.attachView(this);
        Map<String,Object> map=new HashMap<>();
        map.put("access_token",SPUtils.getInstance(mContext).getAccessToken());
        map.put("org_id",org_id);
        map.put("page",currpage);
        map.put("page_size",pagesize);
       taskListPresenter.getInteractionlist(map);
    }
    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                  // Resetting to page 1 before the request makes onSuccess take its page-1 branch,
                  // which replaces dblist instead of appending to it.
                  currpage=1;
                  getinteractionlist();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // The refresh is posted 100 ms later on the frame's own view rather than started at once.
        // It then goes through onRefreshBegin like a user pull, with the header shown.
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }


    private void initTitle() {
        title.setTitle("家庭互动");
        title.setBackground(null);
        title.setTitleSize(19.0f);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setOnLeftClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // The title's left button closes the screen. Each of the six text buttons opens a create
        // screen, passing org_id as an extra; tv_care opens ChronicleActivity.
        switch (v.getId()){
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.tv_ver:
                Intent intent=new Intent(mContext, PatiAddActivity.class);
                intent.putExtra("org_id",org_id);
                startActivity(intent);
                break;
            case R.id.tv_care:
                Intent cintent=new Intent(mContext, ChronicleActivity.class);
                cintent.putExtra("org_id",org_id);
                startActivity(cintent);
                break;
            case R.id.tv_misi:
                startActivity(new Intent(mContext, MiSiAddActivity.class).putExtra("org_id",org_id));
                break;
            case R.id.tv_like:
                startActivity(new Intent(mContext, LookSimilarAddActivity.class).putExtra("org_id",org_id));
                break;
            case R.id.tv_vote:
                startActivity(new Intent(mContext, VoteLauchAddActivity.class).putExtra("org_id",org_id));
                break;
            case R.id.tv_gonggao:
                startActivity(new Intent(mContext, GongGaoAddActivity.class).putExtra("org_id",org_id));
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel result) {
        // Return code 0 with items: page 1 replaces the list and ends the pull refresh, while
        // later pages append. Both paths increment currpage. For example, page 1 brings 10 items
        // and currpage becomes 2; load-more then brings 4, giving 14 items and currpage 3.
        switch (result.getReturn_code()){
            case 0:
                if (((FamilInteractionReturnBean)result.getData()).getInteraction_list()!=null&&((FamilInteractionReturnBean)result.getData()).getInteraction_list().size()>0) {
                    if (currpage == 1) {
                        dblist.clear();
                        dblist.addAll(((FamilInteractionReturnBean)result.getData()).getInteraction_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.loadMoreComplete(false);
                        mPtr.refreshComplete();
                        // Reinstalls a load-more listener equal to the one from initData each time
                        // page 1 loads.
                        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                            @Override
                            public void onLoadMore() {
                                getinteractionlist();
                            }
                        });
                        currpage++;
                    } else {
                        dblist.addAll(((FamilInteractionReturnBean)result.getData()).getInteraction_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.loadMoreComplete(false);
                        currpage++;
                    }

                }else {
                    // With no items, dblist is not cleared. The page-1 path notifies the adapter,
                    // stops refreshing, calls setLoadingData(false) and shows a no-data toast.
                    // Both paths call loadMoreComplete with true, whereas the branches that
                    // received items pass false.
                    if (currpage == 1) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.setLoadingData(false);
                        mPtr.refreshComplete();
                        recyclerView.loadMoreComplete(true);
                        showToast("暂无数据");
                    } else {
                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.loadMoreComplete(true);
                    }
                }
                break;
            // Code 6 is handled like an empty code-0 reply, but without touching dblist. Any
            // return code other than 0 or 6 leaves the list, the refresh header and the load-more
            // state as they are.
            case 6:
                if (currpage == 1) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                    recyclerView.setLoadingData(false);
                    recyclerView.loadMoreComplete(true);
                    showToast("暂无数据");
                } else {
                    recyclerView.getAdapter().notifyDataSetChanged();
                    recyclerView.loadMoreComplete(true);
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg) {
        // Stops the pull refresh and the load-more indicator without changing currpage, so the
        // next refresh or load-more asks for the same page again.
        mPtr.refreshComplete();
        recyclerView.loadMoreComplete(false);
    }
}
