/*
 * Lists comments fetched with check_type "my" as a paged list with pull-to-refresh, and lets the
 * user reply to one of them from a popup at the bottom of the screen. Tapping an item's reply
 * button stores that item's activity id and comment id and opens the popup. Tapping the item's
 * content opens FollowDetailActivity for its activity. Pull-to-refresh, reflash and load-more all
 * request pages through pullorders. submitComment sends a reply through the same presenter and
 * paramsMap. List replies arrive in onSuccess or onError, and reply results arrive in
 * onCommentSuccess or onCommentError; a successful reply calls autoRefresh, so the list reloads
 * from page 1.
 */
package com.rennetra.lapple.persimmon.project.mine.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ICommentedFragment extends BaseFragment implements View.OnClickListener, CommentView {


    /**
     * Created once in initData with this fragment attached, and used both for list pages and for
     * sending replies.
     */
    private CommentPresenter iCommentPresenter;
    /**
     * Shared by list requests and reply requests. pullorders clears the map before putting its own
     * four keys, so keys put by submitComment are not sent with later list requests.
     */
    private Map<String, Object> paramsMap;

    /**
     * Raised only after a non-empty page arrives; reset to 1 by reflash and by a pull-to-refresh.
     */
    private int curpage = 1;//默认第一页
    private int page_size = 10;//默认10条

    @ViewInject(R.id.ptr_commentlistframelayout)
    private RyFramelayout mPtr;
    @ViewInject(R.id.rv_commentlistrecycleview)
    private AutoRecyclerView recyclerView;
    private List<UserCommentActivityListReturnBean.CommentListBean> dblist;
    private ICommentAdapter iCommentAdapter;
    /**
     * Set together with comment_id when a reply button is tapped, and read by submitComment; both
     * keep the values of the last tapped item.
     */
    private int replyactivity_id;
    private int comment_id;
    /**
     * Kept so that showPop can anchor the popup to the fragment's root view.
     */
    private View view;
    /**
     * Replaced by a new popup on each showPop call; tapping commit with text dismisses it.
     */
    private PopupWindow popWindow;
    private int clickp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in the field as well as returned, because showPop needs it later as the popup
        // anchor.
        view = inflater.inflate(R.layout.fragment_comment, container, false);
        ViewUtils.inject(this, view);
        initData();
        initPtr();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }


    private void initData() {
        iCommentPresenter = new CommentPresenter(mContext);
        iCommentPresenter.attachView(this);
        paramsMap = new HashMap<>();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        dblist = new ArrayList<>();
        iCommentAdapter = new ICommentAdapter(mContext, R.layout.item_commentalllist, dblist);
        iCommentAdapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
            @Override
            public void onItemBtnClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_reply:
                        // The popup opens before the ids are stored. This is safe because the ids
                        // are read only when commit is tapped later.
                        showPop();
                        replyactivity_id = dblist.get(position).getActivity().getActivity_id();
                        comment_id = dblist.get(position).getComment_id();
                        break;
                    case R.id.rl_content:
                        // The activity id is passed as a String extra named "id".
                        startActivity(new Intent(mContext, FollowDetailActivity.class).putExtra("id", dblist.get(position).getActivity().getActivity_id() + ""));
                        break;
                }
            }
        });

        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                pullorders();
            }
        });

        recyclerView.setAdapter(iCommentAdapter);

    }

    /**
     * Reloads from page 1 by calling pullorders directly instead of going through autoRefresh, so
     * the pull header is not shown.
     */
    public void reflash() {
        curpage = 1;
        pullorders();
    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, footer);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                curpage = 1;
                pullorders();
            }
        });
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }

    private void showPop() {
        // A new popup view and EditText are inflated on each call, so no text is kept from an
        // earlier popup.
        View inflate = View.inflate(getActivity(), R.layout.comment_pop, null);
        TextView button = (TextView) inflate.findViewById(R.id.tv_commit);
        final EditText et_comment = (EditText) inflate.findViewById(R.id.et_comment);
        popWindow = new PopupWindow(inflate,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setAnimationStyle(R.style.pop_buttom_anim);
        // The popup has to be focusable so that its EditText can take keyboard input.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        // 设置按钮的点击事件
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_commit:
                        // Input that is only whitespace is refused with a toast. Accepted text is
                        // sent without trimming, because it is read again from the field.
                        if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                            submitComment(et_comment.getText() + "");
                            et_comment.setText("");
                            popWindow.dismiss();
                        } else {
                            showToast("请输入评论内容");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This later call sets the mode in effect, SOFT_INPUT_ADJUST_RESIZE, so the popup is
        // resized to stay above the keyboard.
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置半透明背景
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);
        // 设置好参数之后再show
        popWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        ((InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Clears paramsMap first so that no reply key from submitComment is sent, then asks for page
     * curpage of the "my" comments, page_size rows at a time.
     */
    private void pullorders() {
        paramsMap.clear();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page", curpage);
        paramsMap.put("page_size", page_size);
        paramsMap.put("check_type", "my");
        iCommentPresenter.useractivitycomment(paramsMap);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }

    }

    /**
     * Clears the shared map before building the reply, so the page keys are not sent. replied_id
     * is the comment_id stored when the reply button was tapped.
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
    public void onSuccess(BaseModel baseModel) {
        // Code 0 carries list data. Code 6 is handled like an empty page. Any other code only
        // stops the indicators and keeps the rows and curpage.
        switch ((baseModel.getReturn_code())) {
            case 0:
                if (((UserCommentActivityListReturnBean) baseModel.getData()).getComment_list() != null && ((UserCommentActivityListReturnBean) baseModel.getData()).getComment_list().size() > 0) {
                    if (curpage == 1) {
                        dblist.clear();
                        dblist.addAll(((UserCommentActivityListReturnBean) baseModel.getData()).getComment_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        mPtr.refreshComplete();
                        recyclerView.loadMoreComplete(false);
                        // Registers a new load-more listener after each first page; it does the
                        // same as the one set in initData.
                        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                            @Override
                            public void onLoadMore() {
                                pullorders();
                            }
                        });
                        // For example, a full first page of 10 rows leaves curpage at 2 for the
                        // next load-more.
                        curpage++;
                    } else {
                        dblist.addAll(((UserCommentActivityListReturnBean) baseModel.getData()).getComment_list());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.loadMoreComplete(false);
                        curpage++;
                    }
                } else {
                    // An empty page 1 clears the old rows and shows the no-data toast. An empty
                    // later page only ends load-more.
                    if (curpage==1) {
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
                }
                break;
            // Handled exactly like a successful reply with no rows: page 1 clears the list and
            // shows the no-data toast, and a later page ends load-more.
            case 6:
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
                // Passing false here, unlike the no-data branches, which pass true; curpage stays
                // the same, so the next request asks for the same page again.
                mPtr.refreshComplete();
                recyclerView.loadMoreComplete(false);
        }
    }

    @Override
    public void onError(String erromsg) {
        // Stops both indicators with false, like the default return-code branch, and keeps the
        // rows and curpage.
        mPtr.refreshComplete();
        recyclerView.loadMoreComplete(false);
        showToast(erromsg);
    }

    @Override
    public void onCommentSuccess(BaseModel baseModel) {
        // The server message is shown in both cases. Only code 0 starts autoRefresh, which resets
        // curpage through onRefreshBegin so the new reply appears in a list rebuilt from page 1.
        if (baseModel.getReturn_code() == 0) {
            showToast(baseModel.getReturn_msg());
            mPtr.autoRefresh();
        } else {
            showToast(baseModel.getReturn_msg());

        }
    }

    @Override
    public void onCommentError(String string) {
        showToast(string);
    }

    @Override
    protected void onLoadData() {
    }


}
