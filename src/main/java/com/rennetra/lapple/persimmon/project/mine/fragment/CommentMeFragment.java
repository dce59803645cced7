/*
 * Shows a paged, pull-to-refresh list requested with check_type "replied", and lets the user reply
 * to an entry through a popup anchored at the bottom of the screen. onCreateView injects the
 * views, builds the presenter, adapter and load-more listener, then posts an automatic refresh for
 * 100 ms later. Refresh resets curpage to 1, and both refresh and load-more call pullorders; the
 * presenter answers through onSuccess or onError. curpage is the shared cursor: a page-1 answer
 * replaces dblist, later pages append, and each non-empty page moves curpage on by one. Tapping
 * reply stores the ids that submitComment sends, and a successful send calls the ChangeInterface
 * listener.
 */
package com.rennetra.lapple.persimmon.project.mine.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseFragment;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.user.UserCommentActivityListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.follow.FollowDetailActivity;
import com.rennetra.lapple.persimmon.project.mine.adapter.ICommentAdapter;
import com.rennetra.lapple.persimmon.project.mine.presenter.CommentPresenter;
import com.rennetra.lapple.persimmon.project.mine.view.CommentView;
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

public class CommentMeFragment extends BaseFragment implements View.OnClickListener, CommentView {

    private View view;

    private CommentPresenter iCommentPresenter;

    @ViewInject(R.id.rv_commentlistrecycleview)
    private AutoRecyclerView recyclerView;
    @ViewInject(R.id.ptr_commentlistframelayout)
    private RyFramelayout mPtr;
    /**
     * Backing list handed to iCommentAdapter and changed in place before each notify; assigning a
     * new list would leave the adapter showing the old one.
     */
    private List<UserCommentActivityListReturnBean.CommentListBean> dblist;
    /**
     * One map reused for both requests; pullorders and submitComment each clear it first, so keys
     * from one request never leak into the other.
     */
    private Map paramsMap;
    /**
     * Next page to request. onError and onSuccess also read it: 1 means the answer belongs to a
     * pull-to-refresh, anything higher means a load-more.
     */
    private int curpage = 1;//页码
    private int page_size = 10;//每页数量
    /**
     * Set when reply is tapped and read later by submitComment, so a reply goes to the last tapped
     * row.
     */
    private int replyactivity_id;
    private int comment_id;
    private ICommentAdapter iCommentAdapter;
    /**
     * Called by onCommentSuccess without a null check, so setChangeInterface must run before a
     * reply can succeed.
     */
    private ChangeInterface mChangeInterface;
    private PopupWindow popWindow;//话题评论的弹框

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_comment, container, false);
        // Injection has to come first, because initData and initPtr use recyclerView and mPtr.
        ViewUtils.inject(this, view);
        initData();
        initPtr();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        iCommentPresenter = new CommentPresenter(mContext);
        iCommentPresenter.attachView(this);
        paramsMap = new HashMap();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        dblist = new ArrayList<>();
        iCommentAdapter = new ICommentAdapter(mContext, R.layout.item_commentalllist, dblist);
        // A plain tap does nothing, and a long press returns true, which consumes it.
        iCommentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return true;
            }
        });

        iCommentAdapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
            @Override
            public void onItemBtnClick(View view, int position) {
                switch (view.getId()) {

                    // Opens the reply popup and keeps this row's activity id and comment id for
                    // the request that submitComment builds.
                    case R.id.tv_reply: {
                        showPop();
                        replyactivity_id = dblist.get(position).getActivity().getActivity_id();
                        comment_id = dblist.get(position).getComment_id();
                        break;
                    }
                    case R.id.rl_content: {
                        // The activity id is passed as a String extra under "id".
                        startActivity(new Intent(mContext, FollowDetailActivity.class)
                                .putExtra("id", dblist.get(position).getActivity().getActivity_id() + ""));
                        break;
                    }

                }
            }
        });
        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                pullorders();
            }
        });// 加载更多
        recyclerView.setAdapter(iCommentAdapter);
    }

    public void setChangeInterface(ChangeInterface mChangeInterface) {
        this.mChangeInterface = mChangeInterface;
    }


    /**
     * 下拉刷新
     */
    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        // Each pull resets curpage to 1 before fetching, so the answer replaces the list.
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                curpage = 1;
                pullorders();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets the library's default check decide whether the content can be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // The first load runs through autoRefresh, which reaches onRefreshBegin, so it takes the
        // same page-1 path as a manual pull.
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {


    }


    /**
     * 话题详情评论布局
     */
    private void showPop() {
        View contentView = View.inflate(getActivity(), R.layout.comment_pop, null);
        TextView tv_commit = (TextView) contentView.findViewById(R.id.tv_commit);
        final EditText et_comment = (EditText) contentView.findViewById(R.id.et_comment);
        // A new PopupWindow is built each time reply is tapped. The window is full width and as
        // tall as its content.
        popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setAnimationStyle(R.style.pop_buttom_anim);
        // Focus is needed so the EditText inside the popup can receive typing.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_commit: {
                        // Only the blank check trims the text; submitComment is sent the text as
                        // typed. On success the field is cleared and the popup closes, otherwise a
                        // toast asks for input.
                        if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                            submitComment(et_comment.getText() + "");
                            et_comment.setText("");
                            popWindow.dismiss();
                        } else {
                            showToast("请输入评论内容");
                        }

                        break;
                    }
                }
            }
        });
        // Resize mode lets the popup move up above the soft keyboard.
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //点击外部popueWindow消失
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);
        popWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        InputMethodManager imm = (InputMethodManager) (mContext.getSystemService(Context.INPUT_METHOD_SERVICE));
        // Toggles the soft keyboard so it opens along with the popup.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    protected void onLoadData() {

    }

    /**
     * Clears paramsMap and puts these keys on every call; page comes from curpage.
     */
    private void pullorders() {
        // Sends the current curpage with a fixed page_size of 10. For example, after page 1 loads,
        // curpage is 2, so the next load-more asks for page 2.
        paramsMap.clear();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page", curpage);
        paramsMap.put("page_size", page_size);
        paramsMap.put("check_type", "replied");
        iCommentPresenter.useractivitycomment(paramsMap);

    }

    /**
     * Uses replyactivity_id and comment_id from the last reply tap, with comment_id sent as
     * replied_id.
     */
    private void submitComment(String content) {
        paramsMap.clear();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("activity_id", replyactivity_id);
        paramsMap.put("content", content);
        paramsMap.put("replied_id", comment_id);
        iCommentPresenter.sendcomment(paramsMap);
    }


    @Override
    public void onError(String error) {
        // Stops whichever indicator is active: the refresh header on page 1, otherwise the
        // load-more footer, which is not marked finished. The list and curpage stay unchanged.
        if (curpage == 1) {
            mPtr.refreshComplete();
        } else {
            recyclerView.loadMoreComplete(false);
        }
        showToast(error);
    }

    @Override
    public void onSuccess(BaseModel model) {
        // Return code 0 carries data, code 6 is handled like an empty list, and any other code
        // only stops both indicators.
        switch (model.getReturn_code()) {
            case 0: {
                if (((UserCommentActivityListReturnBean) model.getData()).getComment_list() != null && ((UserCommentActivityListReturnBean) model.getData()).getComment_list().size() > 0) {
                    // A non-empty first page replaces dblist. A fresh load-more listener is set
                    // that does what the one from initData does, and curpage moves from 1 to 2.
                    if (curpage == 1) {
                        dblist.clear();
                        dblist.addAll(((UserCommentActivityListReturnBean) model.getData()).getComment_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        mPtr.refreshComplete();
                        recyclerView.loadMoreComplete(false);
                        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                            @Override
                            public void onLoadMore() {
                                pullorders();
                            }
                        });// 加载更多
                        curpage += 1;
                    } else {
                        dblist.addAll(((UserCommentActivityListReturnBean) model.getData()).getComment_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.loadMoreComplete(false);
                        curpage += 1;
                    }
                } else {
                    // An empty first page clears the list, stops loading, and marks load-more
                    // finished.
                    if (curpage == 1) {
                        dblist.clear();
                        recyclerView.getAdapter().notifyDataSetChanged();
                        mPtr.refreshComplete();
                        recyclerView.setLoadingData(false);
                        recyclerView.loadMoreComplete(true);
                        showToast("暂无数据");
                    } else {
                        // An empty later page marks load-more finished; curpage is not advanced.
                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.loadMoreComplete(true);
                    }
                }
                break;
            }
            case 6: {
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
            }
            // The list and curpage are left as they are.
            default:
                mPtr.refreshComplete();
                recyclerView.loadMoreComplete(false);
        }

    }

    @Override
    public void onCommentSuccess(BaseModel model) {
        // Both outcomes show the server message; only code 0 triggers commentChange.
        if (model.getReturn_code() == 0) {
            showToast(model.getReturn_msg());
            mChangeInterface.commentChange();
        } else {
            showToast(model.getReturn_msg());
        }
    }

    @Override
    public void onCommentError(String error) {

    }

    /**
     * Listener told when a reply has been sent successfully.
     */
    public interface ChangeInterface {
        void commentChange();
    }
}
