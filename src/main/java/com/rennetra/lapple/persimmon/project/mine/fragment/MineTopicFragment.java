/*
 * Shows a paged list of the topics the current user created, with pull-to-refresh and load-more.
 * On first view creation, initData wires the presenter, the adapter and the load-more listener,
 * and initPtr then sets up the refresh handler and starts an automatic refresh. Every fetch goes
 * through getMineTopicList, and the presenter answers in onSuccess or onError. Those callbacks
 * fill dblist, which the adapter shares, move curpage forward and close the refresh and load-more
 * indicators. Scroll listeners store "1" or "0" in AppSetSharedPreferences depending on whether
 * the list sits at its top.
 */
package com.rennetra.lapple.persimmon.project.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseFragment;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.project.discover.view.TopicDetailActivity;
import com.rennetra.lapple.persimmon.project.mine.adapter.MineTopicAdapter;
import com.rennetra.lapple.persimmon.project.mine.model.MyTopicModel;
import com.rennetra.lapple.persimmon.project.mine.presenter.MineTopicPresenter;
import com.rennetra.lapple.persimmon.project.mine.view.MineTopicView;
import com.rennetra.lapple.persimmon.utils.AppSetSharedPreferences;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.recycle.AutoRecyclerView;
import com.rennetra.lapple.persimmon.weight.recycle.RyFramelayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineTopicFragment extends BaseFragment implements MineTopicView {
    /**
     * Kept across view recreation, so a later onCreateView reuses the already injected views
     * instead of inflating again.
     */
    private View rootView;
    /**
     * Cleared once rootView is reused, so onViewCreated skips setup the retained views already
     * have.
     */
    private boolean isFirst = true;

    @ViewInject(R.id.ptr_commentlistframelayout)
    private RyFramelayout mPtr;
    @ViewInject(R.id.rv_commentlistrecycleview)
    private AutoRecyclerView recyclerView;

    /**
     * The same list instance is handed to the adapter, so editing it and calling
     * notifyDataSetChanged updates the screen; the click handler also reads from it by position.
     */
    private List<MyTopicModel.TopicListBean> dblist;
    /**
     * Reused for every request; each call overwrites the same four keys rather than building a new
     * map.
     */
    private Map paramsMap;
    private MineTopicAdapter mineTopicAdapter = null;
    private MineTopicPresenter mineTopicPresenter;
    /**
     * The next 1-based page to request. It resets to 1 on refresh and increases only after a
     * non-empty page arrives. For example, a refresh that returns items leaves it at 2, so the
     * next load-more asks for page 2.
     */
    private int curpage = 1;
    private int page_size = 10;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_topic, container, false);
            ViewUtils.inject(this, rootView);
        } else {
            isFirst = false;
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void onLoadData() {
        /**
         * 判断listview是否在顶部
         * */
        if (!recyclerView.canScrollVertically(-1)) {
            AppSetSharedPreferences.setListviewIsTop("1");
        } else {
            AppSetSharedPreferences.setListviewIsTop("0");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs only on the first creation, since a reused rootView already carries its
        // adapter, handler and listeners.
        if (isFirst) {
            // initData must come first, because the refresh started in initPtr calls
            // getMineTopicList, which needs the presenter and paramsMap that initData creates.
            initData();
            initPtr();
        }
    }

    private void initPtr() {
        //设置header

        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Restarting at page 1 makes onSuccess replace the list instead of appending to
                // it.
                curpage = 1;
                getMineTopicList();

            }


            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows the pull only when the recycler view's content cannot scroll up any
                // further.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);

            }

        });

        // 自动刷新
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 100 ms after setup and triggers onRefreshBegin, so the first page loads
                // without a manual pull.
                mPtr.autoRefresh();
            }
        }, 100);

        //监听滑动

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Same top check as onLoadData, kept current on every scroll movement.
                if (!recyclerView.canScrollVertically(-1)) {
                    AppSetSharedPreferences.setListviewIsTop("1");

                } else {
                    AppSetSharedPreferences.setListviewIsTop("0");
                }
            }
        });
    }

    private void initData() {
        mineTopicPresenter = new MineTopicPresenter(mContext);
        mineTopicPresenter.attachView(this);
        paramsMap = new HashMap();
        recyclerView.setHasFixedSize(true);
        // Vertical, non-reversed layout, so the first item in dblist is shown at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        dblist = new ArrayList<>();

        mineTopicAdapter = new MineTopicAdapter(mContext, R.layout.fragment_topic_item, dblist);
        mineTopicAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, TopicDetailActivity.class);
                // The clicked position indexes dblist directly, and its topic_id is passed to the
                // detail screen.
                intent.putExtra("topic_id", dblist.get(position).getTopic_id());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes the long-click, so it has no further effect.
                return true;
            }
        });
        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                // Requests curpage, which already points one past the last page loaded.
                getMineTopicList();
            }
        });
        recyclerView.setAdapter(mineTopicAdapter);
    }

    /**
     * 获取我的话题列表
     *
     * */

    private void getMineTopicList() {
        // The token is read again on every request, so the latest stored value is used.
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("check_type", "my_created");
        paramsMap.put("page", curpage);
        paramsMap.put("page_size", page_size);
        // The result comes back through onSuccess or onError.
        mineTopicPresenter.getMineTopicList(paramsMap);
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        // Code 0 carries data and code 6 marks the end of data. Any other code just stops the
        // indicators.
        switch (baseModel.getReturn_code()) {
            case 0://返回数据之后
                MyTopicModel model = (MyTopicModel) baseModel.getData();
                // A null or empty page is handled like code 6. On page 1 the list is cleared and a
                // toast is shown; on later pages the existing items stay. In both cases curpage
                // stays the same.
                if (model.getTopic_list() == null || model.getTopic_list().size() <= 0) {
                    if (curpage == 1) {
                        dblist.clear();
                        recyclerView.getAdapter().notifyDataSetChanged();
                        mPtr.refreshComplete();
                        recyclerView.setLoadingData(false);
                        recyclerView.loadMoreComplete(true);
                        showToast("暂无数据");
                    } else {
                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.loadMoreComplete(true);

                    }
                } else {
                    // The first page replaces the whole list, and the load-more listener is
                    // registered again with the same fetch.
                    if (curpage == 1) {
                        dblist.clear();
                        dblist.addAll(model.getTopic_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        mPtr.refreshComplete();
                        recyclerView.loadMoreComplete(false);
                        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                            @Override
                            public void onLoadMore() {
                                getMineTopicList();
                            }
                        });
                        // Advances only after a non-empty page, so a failed or empty response
                        // repeats the same page next time.
                        curpage++;
                    } else {
                        // Later pages are appended after the items already loaded.
                        dblist.addAll(model.getTopic_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.loadMoreComplete(false);
                        curpage++;
                    }
                }
                break;
            case 6://已经到最底下了，数据已经加载完成，不用再加载了
                // With nothing on page 1, any earlier items are cleared. On later pages only the
                // load-more state is closed.
                if (curpage == 1) {
                    dblist.clear();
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
            default:
                // curpage is left unchanged, so the next pull or load-more asks for the same page
                // again.
                mPtr.refreshComplete();
                recyclerView.loadMoreComplete(false);
        }
    }

    @Override
    public void onError(String msg) {
        // Both indicators are closed so the list does not stay stuck in a loading state, and
        // curpage is unchanged.
        mPtr.refreshComplete();
        recyclerView.loadMoreComplete(false);
        showToast(msg);
    }
}
