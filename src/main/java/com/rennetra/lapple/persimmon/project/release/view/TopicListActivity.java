/*
 * Shows a searchable list of topics fetched through TopicListPresenter, and either opens the
 * tapped topic's detail screen or returns it to the caller. onCreate reads the "isfromdetail"
 * flag, sets up the RecyclerView and loads the list with an empty search key; each edit of the
 * search box sends a new request with the box's text. Responses arrive in onSuccess: return code 0
 * rebuilds the adapter from the returned topics, while code 6 shows a single placeholder row named
 * after the search text whose button leads to CreateTopicActivity. A RESULT_OK from
 * CreateTopicActivity triggers another request using the "searchStr" it returns.
 */
package com.rennetra.lapple.persimmon.project.release.view;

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
import com.rennetra.lapple.persimmon.bean.topic.TopicBean;
import com.rennetra.lapple.persimmon.bean.topic.TopicListReturnBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.discover.view.TopicDetailActivity;
import com.rennetra.lapple.persimmon.project.release.adapter.TopicListAdapter;
import com.rennetra.lapple.persimmon.project.release.presenter.TopicListPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicListActivity extends BaseActivity implements MvpView, View.OnClickListener {
    private static final String TAG = "AtCanSeeActivity";

    @ViewInject(R.id.title)
    private TitleBar title;

    @ViewInject(R.id.rv_list)
    private RecyclerView rv_list;

    @ViewInject(R.id.edt_search)
    private EditText edt_search;
    /**
     * Chooses what a row tap does: true opens TopicDetailActivity, false returns the topic as this
     * screen's result and closes it.
     */
    private boolean isfromdetail;


    /**
     * Nothing in this class changes page, so every request asks for the first 20 topics only.
     */
    int page = 1, page_size = 20;
    /**
     * Assigned only while the search box is non-empty, so it keeps the previous text after the box
     * is cleared.
     */
    String searchStr;
    TopicListAdapter adapter;

    /**
     * Rebuilt from scratch on every request, so no parameter carries over between searches.
     */
    Map paramsMap;
    TopicListPresenter topicListPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);
        ViewUtils.inject(this);
        StatusBarUtil.setStatusBarLayoutStyle(this,true);
        // Defaults to false when the extra is absent, so a tap then returns the topic to the
        // caller.
        isfromdetail = getIntent().getBooleanExtra("isfromdetail", false);
        // initView sends the first request, so the adapter may be bound before the title bar is
        // configured.
        initView();
        initTitle();
        setListener();
    }

    private void initView() {
        // The list's own size does not depend on its contents, so adapter changes skip a full
        // relayout.
        rv_list.setHasFixedSize(true);
        rv_list.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        // An empty search key lists topics without filtering.
        topicList("");
    }

    private void setListener() {
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires on every keystroke; an emptied box sends "" rather than null, so
                // search_key is always present in the request.
                if (TextUtils.isEmpty(edt_search.getText())) {
                    topicList("");
                } else {
                    searchStr = edt_search.getText().toString();
                    topicList(searchStr);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Creates a fresh presenter and attaches this view on each call, then fills the token from
     * SPUtils plus fixed paging and sort values; the answer comes back through onSuccess or
     * onError.
     */
    private void topicList(String search) {
        topicListPresenter = new TopicListPresenter(mContext);
        topicListPresenter.attachView(this);
        paramsMap = new HashMap();
        paramsMap.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        paramsMap.put("check_type", "all");
        paramsMap.put("page", page);
        paramsMap.put("page_size", page_size);
        paramsMap.put("sort", "update_time_desc");
        paramsMap.put("search_key", search);
        topicListPresenter.topicList(paramsMap);
    }

    private void initTitle() {
        title.setTitle("话题");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightVisibility(View.VISIBLE);
        title.setRightText("创建");
        title.setRightTextSize(18);
        title.setRightTextVisibility(View.VISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    /**
     * Handles only the two title-bar buttons registered in initTitle; any other id falls through
     * the switch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.actionbar_layout_right:
                //跳转到创建话题页面
                Intent intent = new Intent(mContext, CreateTopicActivity.class);
                intent.putExtra("searchStr", "");
                // The result comes back in onActivityResult, which does not check the request
                // code.
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel baseModel) {
        // Return codes other than 0 and 6 leave the list as it was.
        switch (baseModel.getReturn_code()) {
            case 0:
                TopicListReturnBean topicListReturnBean = (TopicListReturnBean) baseModel.getData();
                // A null topic list keeps the previous adapter; if none existed yet, the break
                // below leaves the list unbound.
                if (topicListReturnBean.getTopic_list() != null) {
                    adapter = new TopicListAdapter(mContext, R.layout.item_topic_list, topicListReturnBean.getTopic_list());
                }
                if (adapter == null) {
                    break;
                }

                rv_list.setAdapter(adapter);

                //列表的点击事件
                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Reads the tapped topic by position from the adapter's current data.
                        TopicBean bean = adapter.getDatas().get(position);
                        if (isfromdetail) {
                            Intent intent = new Intent(mContext, TopicDetailActivity.class);
                            intent.putExtra("topic_id", bean.getTopic_id());
                            startActivity(intent);
                        } else {
                            // The topic name and id are added onto the launching intent, so its
                            // original extras go back with them.
                            setResult(RESULT_OK, getIntent().putExtra("topic_name", bean.getTopic_name()).putExtra("topic_id", bean.getTopic_id()));
                            finish();
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Returning false leaves long presses unconsumed.
                        return false;
                    }
                });
                break;
            case 6://没有值则创建新的
                // The placeholder carries only a name, a member count of -1 and a fixed intro; no
                // topic id is set.
                TopicBean bean = new TopicBean();
                bean.setTopic_name(searchStr);
                bean.setMember_count(-1);
                bean.setIntro("咦,这个话题还没有人发起");

                List list = new ArrayList();
                list.add(bean);
                adapter = new TopicListAdapter(mContext, R.layout.item_topic_list, list);

                // The row's button opens the create screen with the searched name passed in as
                // "searchStr".
                adapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
                    @Override
                    public void onItemBtnClick(View view, int position) {
                        //跳转到创建话题页面
                        Intent intent = new Intent(mContext, CreateTopicActivity.class);
                        intent.putExtra("searchStr", searchStr);
                        startActivityForResult(intent, 0);
                    }
                });

                rv_list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Failures are ignored, so the list keeps whatever it last showed.
     */
    @Override
    public void onError(String error) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads; the local searchStr shadows the field, so the field keeps its
        // old value.
        if (resultCode == RESULT_OK) {
            String searchStr = data.getStringExtra("searchStr");
            topicList(searchStr);
        }

    }
}
