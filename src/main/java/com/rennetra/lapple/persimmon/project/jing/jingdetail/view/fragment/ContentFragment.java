/*
 * Shows a horizontal strip of organizations (rv_photo) above a paged, pull-to-refresh news list
 * (rv_dongtai), and loads news for the selected organization through UserNewsListPresenter. The
 * presenter reports back through onSuccess and onError for lists, and onOperationSuccess and
 * onOperationError for the ignore action. Callers set datas and the selection with setDatas and
 * setcheckItem, then call reflash once the view exists, because initdatas uses the injected views.
 * Refresh, item taps and load-more share curpage and paramsMap: curpage drops to 1 for a fresh
 * load and goes up after each non-empty page, and paramsMap is cleared before every request.
 */
package com.rennetra.lapple.persimmon.project.jing.jingdetail.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.rennetra.lapple.persimmon.bean.activity.UserNewsListBean;
import com.rennetra.lapple.persimmon.bean.organize.OrganizeListBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter.DtPhotoAdapter;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.adapter.UserNewListAdapter;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.presenter.UserNewsListPresenter;
import com.rennetra.lapple.persimmon.project.jing.jingdetail.view.JingNewsListView;
import com.rennetra.lapple.persimmon.project.main.view.fragment.HomepageFragment;
import com.rennetra.lapple.persimmon.project.search.SearchHotActivity;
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

public class ContentFragment extends BaseFragment implements JingNewsListView, View.OnClickListener {
    /**
     * Organizations shown in the strip; set from outside by setDatas and read by index when an
     * item is tapped.
     */
    List<OrganizeListBean> datas;
    @ViewInject(R.id.rv_photo)
    RecyclerView rv_photo;
    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.rv_dongtai)
    AutoRecyclerView rv_dongtai;
    @ViewInject(R.id.ptr_dongtai)
    RyFramelayout mPtr;


    /**
     * Next page to request; 1 means a fresh load whose result replaces the list rather than
     * appending to it.
     */
    private int curpage = 1;
    private int page_size = 10;

    /**
     * Currently selected organization; when null, organizeDetail sends no from_org_id.
     */
    private OrganizeListBean checkdata;
    private UserNewsListPresenter userNewsListPresenter;
    private HashMap paramsMap;
    private List<UserNewsListBean.NewsListBean> UserNewsList;
    private UserNewListAdapter userNewListAdapter;

    private LinearLayoutManager mLayoutManager;
    private LinearLayoutManager mLayoutManager2;

    /**
     * One shared instance for the process, created lazily in getInstance; volatile makes the
     * published reference visible to other threads.
     */
    private static volatile ContentFragment instance = null;
    private DtPhotoAdapter photo_adpter;

    /**
     * Item whose ignore request is pending; onOperationSuccess removes this exact object from
     * UserNewsList.
     */
    private UserNewsListBean.NewsListBean ignoreNewsBean;

    /**
     * Double-checked locking: the lock is taken only while instance is still null, so each call
     * after the first returns the same fragment.
     */
    public static ContentFragment getInstance() {
        if (instance == null) {
            synchronized (ContentFragment.class) {
                if (instance == null) {
                    instance = new ContentFragment();
                }
            }
        }
        return instance;
    }


    @Override
    protected void onLoadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ViewUtils.inject fills the @ViewInject fields from vi and must run before initTitle,
        // which uses title.
        View vi = inflater.inflate(R.layout.fragment_home_dongtai, container, false);
        StatusBarUtil.setStatusBarLayoutStyle(mActivity, true);
        ViewUtils.inject(this, vi);
        initTitle();
        return vi;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initTitle() {
        title.setTitle("关注");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_discover_button_search));
        title.setRightVisibility(View.VISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    /**
     * Public entry for loading; each call rebuilds the presenter, both adapters and the refresh
     * handler, then starts an automatic refresh.
     */
    public void reflash(boolean isshowprogress) {
        initdatas(isshowprogress);
    }

    private void initdatas(final boolean isShowProgress) {
        // A new presenter is created and attached to this view on every reflash call.
        userNewsListPresenter = new UserNewsListPresenter(mContext);
        userNewsListPresenter.attachView(this);
        paramsMap = new HashMap();
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_photo.setLayoutManager(mLayoutManager);
        photo_adpter = new DtPhotoAdapter(datas, getActivity(), checkdata);
        rv_photo.setAdapter(photo_adpter);
        photo_adpter.setOnViewItemClickListener(new DtPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Tapping an organization resets to page 1 so the reply replaces the list,
                // remembers it for later refresh and load-more, and loads with a progress
                // indicator.
                curpage = 1;
                checkdata = datas.get(postion);
                organizeDetail(datas.get(postion), true);
            }

            @Override
            public void onItemLongClick(View view, int postion) {

            }
        });

        rv_dongtai.setHasFixedSize(true);
        rv_dongtai.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        UserNewsList = new ArrayList();
        userNewListAdapter = new UserNewListAdapter(mContext, R.layout.item_user_newslist, UserNewsList);
        userNewListAdapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
            @Override
            public void onItemBtnClick(View view, int position) {
                // position indexes UserNewsList, the same list the adapter was built on.
                ignoreNewsBean = UserNewsList.get(position);
                operateNews();
            }
        });
        // Load-more asks for page curpage of the current selection, without a progress indicator.
        rv_dongtai.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                organizeDetail(checkdata, false);
            }
        });
        rv_dongtai.setAdapter(userNewListAdapter);


        initPtr(isShowProgress);
    }

    /**
     * Example: with curpage 3 and a selected organization, the map holds access_token,
     * from_org_id, page 3 and page_size 10. With a null item only from_org_id is left out.
     * item.getOrganize() is dereferenced without a null check.
     */
    private void organizeDetail(OrganizeListBean item, boolean isShowProgress) {
        paramsMap.clear();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        if (item != null) {
            paramsMap.put("from_org_id", item.getOrganize().getOrg_id());
        }
        paramsMap.put("page", curpage);
        paramsMap.put("page_size", page_size);
        userNewsListPresenter.organizeDetail(paramsMap, isShowProgress);
    }

    /**
     * Relies on ignoreNewsBean having been set by the item button click just before.
     */
    private void operateNews() {
        paramsMap.clear();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("id", ignoreNewsBean.getId());
        paramsMap.put("operation", "ignore");
        userNewsListPresenter.operateNews(paramsMap);
    }

    private void initPtr(final boolean isShowProgress) {
        mPtr.setLastUpdateTimeRelateObject(this);

        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull-down starts again from page 1 so onSuccess replaces the list.
                curpage = 1;
                organizeDetail(checkdata, isShowProgress);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when the content can be pulled down, i.e. it is scrolled
                // to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // autoRefresh triggers onRefreshBegin and therefore the first-page load; it is posted with
        // a 100 ms delay so it runs after the current UI pass instead of inside initPtr.
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }

    /**
     * Only stores the reference; the strip adapter picks it up at the next reflash, because it is
     * built in initdatas.
     */
    public void setDatas(List<OrganizeListBean> datas) {
        this.datas = datas;
    }

    /**
     * Used as the filter for the next request and handed to the strip adapter at the next reflash.
     */
    public void setcheckItem(OrganizeListBean item) {
        this.checkdata = item;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onSuccess(BaseModel model) {
        // curpage only advances after a non-empty page. After the first good page, curpage is 2,
        // so the next load-more asks for page 2. A non-zero return code clears the list on the
        // first page and keeps the pages already loaded on a later one.
        if (model.getReturn_code() == 0) {
            if (((UserNewsListBean) (model.getData())).getNews_list() != null && ((UserNewsListBean) (model.getData())).getNews_list().size() > 0) {
                if (curpage == 1) {
                    UserNewsList.clear();
                    UserNewsList.addAll(((UserNewsListBean) (model.getData())).getNews_list());
                    rv_dongtai.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                    rv_dongtai.loadMoreComplete(false);
                    // The load-more listener is set again after a fresh first page, with the same
                    // behaviour as the one set in initdatas.
                    rv_dongtai.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                        @Override
                        public void onLoadMore() {
                            organizeDetail(checkdata, false);
                        }
                    });
                    curpage++;
                } else {
                    UserNewsList.addAll(((UserNewsListBean) (model.getData())).getNews_list());
                    rv_dongtai.getAdapter().notifyDataSetChanged();
                    rv_dongtai.loadMoreComplete(false);
                    curpage++;
                }
            } else {
                // A null or empty page marks load-more as finished and leaves curpage unchanged. A
                // first page empties the list and ends the refresh.
                if (curpage == 1) {
                    UserNewsList.clear();
                    rv_dongtai.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                }
                rv_dongtai.loadMoreComplete(true);
            }
        } else {
            // A non-zero return code ends load-more on any page.
            if (curpage == 1) {
                UserNewsList.clear();
                rv_dongtai.getAdapter().notifyDataSetChanged();
                mPtr.refreshComplete();
                rv_dongtai.setLoadingData(false);
                rv_dongtai.loadMoreComplete(true);
            } else {
                rv_dongtai.getAdapter().notifyDataSetChanged();
                rv_dongtai.loadMoreComplete(true);
            }
        }
    }

    /**
     * Any failure stops load-more. A failed first page also empties the list; the pages already
     * loaded stay when a later one fails.
     */
    @Override
    public void onError(String err) {
        mPtr.refreshComplete();
        if (curpage == 1) {
            UserNewsList.clear();
        }
        rv_dongtai.getAdapter().notifyDataSetChanged();
        rv_dongtai.setLoadingData(false);
        rv_dongtai.loadMoreComplete(true);
    }

    /**
     * return_msg is toasted either way; only code 0 removes the item. List.remove(Object) drops
     * the first equal element and leaves the list unchanged if none matches.
     */
    @Override
    public void onOperationSuccess(BaseModel model) {
        if (model.getReturn_code() == 0) {
            showToast(model.getReturn_msg());
            UserNewsList.remove(ignoreNewsBean);
            rv_dongtai.getAdapter().notifyDataSetChanged();
        } else {
            showToast(model.getReturn_msg());
        }
    }

    @Override
    public void onOperationError(String err) {
        showToast(err);
    }

    /**
     * The title bar passes this listener for both of its sides: left closes the content through
     * HomepageFragment, right opens the search screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_layout_left:
                HomepageFragment.getInstance().finishContent();
                break;
            case R.id.actionbar_layout_right:
                startActivity(new Intent(mContext, SearchHotActivity.class));
                break;
        }
    }
}
