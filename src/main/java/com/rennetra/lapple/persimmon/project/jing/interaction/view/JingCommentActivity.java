/*
 * Shows a paged list of comments for the org given by the "org_id" intent extra and lets the user
 * reply to any of them. JingCommentPresenter fetches the list and posts replies, and reports back
 * through onSuccess/onError and onCommentSuccess/onCommentError. Pull-to-refresh sets curpage to
 * 1, and load-more at the end of the list requests the current curpage. onSuccess replaces the
 * list on page 1 or appends later pages, and advances curpage only when a page has items. A
 * refresh starts on its own 100 ms after creation, and a successful reply reloads from page 1.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.organize.OrgCommentListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.follow.FollowDetailActivity;
import com.rennetra.lapple.persimmon.project.jing.interaction.adapter.JingCommentListAdapter;
import com.rennetra.lapple.persimmon.project.jing.interaction.presenter.JingCommentPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;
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

public class JingCommentActivity extends BaseActivity implements View.OnClickListener, JingCommentView {

    private static final String TAG = "VerificationMsgActivity";
    @ViewInject(R.id.title)

    private TitleBar title;

    @ViewInject(R.id.rv_commentlistrecycleview)
    private AutoRecyclerView recyclerView;
    @ViewInject(R.id.ptr_commentlistframelayout)
    private RyFramelayout mPtr;

    private JingCommentPresenter jingCommentPresenter;

    /**
     * Next page to request. It starts at 1 and is set back to 1 by a refresh or a successful
     * reply, and it is incremented only after a page comes back with at least one item.
     */
    private int curpage = 1;
    private int page_size = 10;
    /**
     * Request parameters. pullorders swaps in a new map on each call, while submitComment clears
     * and refills whichever map is current.
     */
    private Map paramsMap;

    /**
     * The adapter is given this same list, so it is changed in place and followed by
     * notifyDataSetChanged instead of being replaced.
     */
    private List<OrgCommentListReturnBean.CommentListBean> dblist;
    private JingCommentListAdapter iCommentAdapter;
    private int org_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jing_comment);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        // Injection fills title, recyclerView and mPtr, so it has to come before initTitle,
        // initData and initPtr, which all use them.
        ViewUtils.inject(this);
        // Falls back to 0 when the extra is absent, and that 0 is then sent as org_id.
        org_id = getIntent().getIntExtra("org_id", 0);
        initTitle();
        initData();
        initPtr();
        setlistener();

    }

    private void initData() {
        jingCommentPresenter = new JingCommentPresenter(mContext);
        jingCommentPresenter.attachView(this);
        paramsMap = new HashMap();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        dblist = new ArrayList<>();
        iCommentAdapter = new JingCommentListAdapter(mContext, R.layout.item_commentalllist, dblist);

        iCommentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The activity id goes out as a string extra named "id", so 42 becomes "42".
                startActivity(new Intent(mContext, FollowDetailActivity.class).putExtra("id", dblist.get(position).getActivity().getActivity_id() + ""));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes the long press, and nothing else is done with it.
                return true;
            }
        });
        iCommentAdapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
            @Override
            public void onItemBtnClick(View v, int position) {
                // Only the reply button inside an item is handled; other buttons are ignored.
                if (v.getId() == R.id.tv_reply) {
                    showPop();
                    // These ids are read only when the popup's submit is tapped, which happens
                    // after this assignment. Each new reply tap overwrites the target of the
                    // previous one.
                    replyactivity_id = dblist.get(position).getActivity().getActivity_id();
                    comment_id = dblist.get(position).getComment_id();
                }
            }
        });
        // Load-more asks for the page in curpage, which onSuccess has already moved past the last
        // page shown.
        recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                pullorders();
            }
        });
        recyclerView.setAdapter(iCommentAdapter);
    }

    /**
     * Activity id and comment id of the item most recently tapped for reply; submitComment sends
     * them as activity_id and replied_id.
     */
    private int replyactivity_id;
    private int comment_id;

    /**
     * Each call inflates a new bottom popup with its own text field and submit button. It is
     * focusable so the field can take input, and touches outside it do not dismiss it.
     */
    private void showPop() {
        View view = View.inflate(JingCommentActivity.this, R.layout.comment_pop, null);
        TextView commitView = (TextView) view.findViewById(R.id.tv_commit);
        EditText et_comment = (EditText) view.findViewById(R.id.et_comment);
        PopupWindow popupWindow = new PopupWindow(view, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.pop_buttom_anim);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_commit) {
                    // The check uses the trimmed text, so input of only spaces counts as empty and
                    // shows a toast instead of posting.
                    if (!TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                        // The untrimmed text is sent, and the field is emptied afterwards so the
                        // next reply starts blank.
                        submitComment(et_comment.getText() + "");
                        et_comment.setText("");
                    } else {
                        showToast("请输入评论内容");
                    }

                }

            }
        });
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // This second call sets the same property as the line above, so SOFT_INPUT_ADJUST_RESIZE
        // is the mode that stays in effect.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置背景色
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));

        //设置所在父布局
        popupWindow.showAtLocation((View) JingCommentActivity.this.findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0, 0);
        // Toggling the keyboard while it is hidden shows it, so the user can type into the popup
        // straight away.
        InputMethodManager imm = (InputMethodManager) JingCommentActivity.this.getSystemService(mContext.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void initPtr() {

        // The header's last-update time is tracked per this activity.
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                curpage = 1;
                pullorders();

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the content is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // autoRefresh triggers onRefreshBegin, so the first page is loaded through the same path
        // as a manual pull.
        mPtr.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtr.autoRefresh();
            }
        }, 100);
    }

    /**
     * Sends token, page, page_size and org_id. For example, after page 1 has loaded, curpage is 2
     * and the request carries page=2 and page_size=10. The view is attached again before every
     * request.
     */
    private void pullorders() {

        jingCommentPresenter.attachView(this);
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("page", curpage);
        paramsMap.put("page_size", page_size);
        paramsMap.put("org_id", org_id);
        jingCommentPresenter.getcommentlist(paramsMap);
    }

    /**
     * Replies to the tapped comment: replied_id is that comment and activity_id is its activity.
     * The result arrives in onCommentSuccess or onCommentError.
     */
    private void submitComment(String comment) {
        paramsMap.clear();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("activity_id", replyactivity_id);
        paramsMap.put("content", comment);
        paramsMap.put("replied_id", comment_id);
        jingCommentPresenter.getactivitycomment(paramsMap);
    }

    private void initTitle() {
        title.setTitle("境评论");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        // The right side is hidden, and the left back button is routed to onClick.
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);

    }

    private void setlistener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left back button closes the screen.
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }

    /**
     * Example: page 1 returns 10 items, so the list is replaced and curpage becomes 2. The next
     * load-more asks for page 2 and appends. A page with no items ends loading through
     * loadMoreComplete(true) and leaves curpage unchanged.
     */
    @Override
    public void onSuccess(BaseModel response) {
        if (response.getReturn_code() == 0) {
            // The response data is cast to OrgCommentListReturnBean, so the presenter must deliver
            // that type here.
            if (((OrgCommentListReturnBean) response.getData()).getComment_list() != null && ((OrgCommentListReturnBean) response.getData()).getComment_list().size() > 0) {
                if (curpage == 1) {
                    dblist.clear();
                    dblist.addAll(((OrgCommentListReturnBean) response.getData()).getComment_list());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                    recyclerView.loadMoreComplete(false);
                    // After each first-page load, the load-more listener is reinstalled with the
                    // same behaviour as the one set in initData.
                    recyclerView.setLoadDataListener(new AutoRecyclerView.LoadDataListener() {
                        @Override
                        public void onLoadMore() {
                            pullorders();
                        }
                    });
                    curpage++;
                } else {
                    dblist.addAll(((OrgCommentListReturnBean) response.getData()).getComment_list());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    recyclerView.loadMoreComplete(false);
                    curpage++;
                }
            } else {
                // An empty or null list marks the end of the data, and curpage stays where it is.
                // On page 1 the old list is cleared and the refresh indicator is ended.
                if (curpage == 1) {
                    dblist.clear();
                    recyclerView.getAdapter().notifyDataSetChanged();
                    mPtr.refreshComplete();
                }
                recyclerView.loadMoreComplete(true);
                showToast("无更多数据");
            }

        } else {
            // A nonzero return code leaves dblist as it is, ends any refresh on page 1 and marks
            // loading as finished.
            if (curpage == 1) {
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
    }

    @Override
    public void onError(String error) {
        // Stops the refresh indicator and loading whatever page failed. curpage is not changed, so
        // the next request asks for the same page again.
        mPtr.refreshComplete();
        recyclerView.setLoadingData(false);
        recyclerView.loadMoreComplete(true);
    }


    @Override
    public void onCommentSuccess(BaseModel o) {
        // Shows the server's return message as a toast.
        showToast(o.getReturn_msg());
        // Reloads the list from its first page after a successful comment.
        curpage = 1;
        pullorders();
    }

    @Override
    public void onCommentError(String s) {
        // Shows the error text as a toast; the list is not reloaded.
        showToast(s);
    }


}
