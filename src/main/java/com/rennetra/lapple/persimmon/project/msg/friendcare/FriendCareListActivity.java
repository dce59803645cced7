/*
 * Shows the special-care friend list in a pull-to-refresh, load-more RecyclerView, where each
 * entry can be opened or cancelled. onCreate binds the injected views, then sets up the title, the
 * presenter and adapter, and the refresh frame. The refresh frame auto-refreshes 100 ms later to
 * request page 1. getlist requests pages of page_size entries using curpage; onSuccess replaces
 * the list on page 1, appends on later pages, and advances curpage after each non-empty page.
 * Cancelling a care goes through a confirm dialog, and a zero return code then triggers a fresh
 * refresh from page 1.
 */
package com.rennetra.lapple.persimmon.project.msg.friendcare;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.msg.FriendCareListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.msg.friendcare.View.FriendCareView;
import com.rennetra.lapple.persimmon.project.msg.friendcare.adapter.FriendCareListAdapter;
import com.rennetra.lapple.persimmon.project.msg.friendcare.presenter.FriendCarePresenter;
import com.rennetra.lapple.persimmon.project.user.UserDetailHomeActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.rennetra.lapple.persimmon.weight.dialog.MyAlertDialog;
import com.rennetra.lapple.persimmon.weight.recycle.AutoSwipeRecyclerView;
import com.rennetra.lapple.persimmon.weight.recycle.RyFramelayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendCareListActivity extends BaseActivity implements View.OnClickListener, FriendCareView {

    @ViewInject(R.id.title)
    private TitleBar title;

    @ViewInject(R.id.rv_friendlist)
    AutoSwipeRecyclerView rv_friendlist;

    @ViewInject(R.id.ptr_friendlist)
    RyFramelayout mPtr;


    private View parentView;

    private FriendCareListAdapter friendCareListAdapter;
    private FriendCarePresenter friendCarePresenter;
    private List<FriendCareListReturnBean.CareListBean> dblist;
    private Map map;
    /**
     * curpage is the next page to request and starts at 1; page_size is the number of entries
     * asked for per request.
     */
    private int curpage = 1, page_size = 10;
    private MyAlertDialog myAlertDialog;
    // row whose delete button opened the dialog
    private int deletePosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friendcare);
        parentView = getLayoutInflater().inflate(R.layout.activity_friendcare, null);

        // xUtils fills the @ViewInject fields from the content view. It must follow setContentView
        // and come before initTitle, which uses title.
        ViewUtils.inject(this);

        initTitle();
        initData();
        initPtr();
        setListener();
    }

    private void setListener() {

    }

    private void initTitle() {
        title.setTitle("特别关心");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightVisibility(View.INVISIBLE);
        // Left clicks on the title bar reach this activity's onClick.
        title.setOnLeftClickListener(this);

    }

    private void initData() {
        // The presenter reports back through this activity's FriendCareView methods once the view
        // is attached.
        friendCarePresenter = new FriendCarePresenter(mContext);
        friendCarePresenter.attachView(this);

        rv_friendlist.setHasFixedSize(true);
        rv_friendlist.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        dblist = new ArrayList<>();
        map = new HashMap();

        // dblist is the list handed to the adapter; every later change to it is followed by
        // notifyDataSetChanged.
        friendCareListAdapter = new FriendCareListAdapter(mContext, R.layout.item_friendcarelist, dblist);
        friendCareListAdapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
            @Override
            public void onItemBtnClick(View v, final int position) {
                switch (v.getId()) {
                    case R.id.ll_item:
                        // Tapping a row opens that friend's detail page, passing the user's id as
                        // the user_id extra.
                        startActivity(new Intent(mContext, UserDetailHomeActivity.class).putExtra("user_id", dblist.get(position).getUser().getUser_id()));
                        break;
                    case R.id.tv_member_delete:
                        deletePosition = position;
                        // The dialog and its listeners are built on the first delete tap only. The
                        // confirm listener reads deletePosition when clicked, so later taps still
                        // act on the row most recently chosen.
                        if (myAlertDialog == null) {
                            myAlertDialog = new MyAlertDialog(mContext);

                            myAlertDialog.loadLayout(R.layout.dialog_care_delete);
                            myAlertDialog.setGCCanceledOnTouchOutside(true);
                            View confirm = myAlertDialog.getView(R.id.tv_confirm);
                            View cancel = myAlertDialog.getView(R.id.tv_cancel);

                            confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    map.clear();
                                    map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
                                    // The stored row's user id goes to deletecare together with
                                    // operation "cancel" and the access token.
                                    map.put("user_ids", dblist.get(deletePosition).getUser().getUser_id());
                                    map.put("operation", "cancel");
                                    friendCarePresenter.deletecare(map);
                                    myAlertDialog.dismiss();
                                }
                            });

                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    myAlertDialog.dismiss();
                                }
                            });
                        }
                        myAlertDialog.show();
                    default:
                        break;
                }
            }
        });

        // Reaching the end of the list calls getlist with the current curpage.
        rv_friendlist.setLoadDataListener(new AutoSwipeRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                getlist();
            }
        });
        rv_friendlist.setAdapter(friendCareListAdapter);
    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down is allowed only when the content can scroll no further up, using the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh restarts paging, so the response lands in onSuccess's page-1 branch
                // and replaces dblist.
                curpage = 1;
                getlist();
            }
        });
        // After 100 ms, autoRefresh runs onRefreshBegin, which makes the screen's first request.
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }


    private void getlist() {
        // map is shared with the cancel request, so it is cleared before the page keys are set.
        map.clear();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("page", curpage);
        map.put("page_size", page_size);

        friendCarePresenter.getFriendCareList(map);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A click from a view with id actionbar_layout_left closes the screen.
            case R.id.actionbar_layout_left:
                finish();

            default:
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        // Return code 0 marks a usable response. Example: a refresh sets curpage to 1, a 10-entry
        // page replaces dblist, and curpage becomes 2, so the next load-more asks for page 2 and
        // appends.
        if (baseModel.getReturn_code() == 0) {
            if (((FriendCareListReturnBean) baseModel.getData()).getCare_list() != null && ((FriendCareListReturnBean) baseModel.getData()).getCare_list().size() > 0) {
                if (curpage == 1) {
                    dblist.clear();
                    dblist.addAll(((FriendCareListReturnBean) baseModel.getData()).getCare_list());
                    rv_friendlist.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                    rv_friendlist.loadMoreComplete(false);
                    // The load-more listener is set again here with the same body as the one from
                    // initData.
                    rv_friendlist.setLoadDataListener(new AutoSwipeRecyclerView.LoadDataListener() {
                        @Override
                        public void onLoadMore() {
                            getlist();
                        }
                    });
                    curpage++;
                } else {
                    dblist.addAll(((FriendCareListReturnBean) baseModel.getData()).getCare_list());
                    rv_friendlist.getAdapter().notifyDataSetChanged();
                    rv_friendlist.loadMoreComplete(false);
                    curpage++;
                }
            } else {
                // A null or empty page ends load-more as "no more data"; an empty first page (the
                // last care cancelled) empties the list.
                if (curpage == 1) {
                    dblist.clear();
                    rv_friendlist.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                }
                rv_friendlist.loadMoreComplete(true);
                showToast("无更多数据");
            }
        } else {
            // A non-zero code on page 1 keeps dblist as it was, ends the refresh, stops load-more
            // and shows a toast. On later pages it only stops load-more.
            if (curpage == 1) {
                rv_friendlist.getAdapter().notifyDataSetChanged();
                mPtr.refreshComplete();
                rv_friendlist.setLoadingData(false);
                rv_friendlist.loadMoreComplete(true);
                showToast("暂无数据");
            } else {
                rv_friendlist.getAdapter().notifyDataSetChanged();
                rv_friendlist.loadMoreComplete(true);
            }
        }
    }

    @Override
    public void onError(String msg) {
        // Errors only reset the refresh and load-more state. No message is shown, and curpage
        // stays unchanged.
        mPtr.refreshComplete();
        rv_friendlist.setLoadingData(false);
        rv_friendlist.loadMoreComplete(true);
    }


    @Override
    public void onDeleteSuccess(BaseModel baseModel) {
        // A zero code reloads the list from page 1; otherwise the server's return message is shown
        // as a toast.
        if (baseModel.getReturn_code() == 0) {
            mPtr.autoRefresh();
        } else {
            showToast(baseModel.getReturn_msg());
        }
    }

    @Override
    public void onDeleteError(String msg) {
        // Network failures during the cancel request are shown directly as a toast.
        showToast(msg);
    }
}
