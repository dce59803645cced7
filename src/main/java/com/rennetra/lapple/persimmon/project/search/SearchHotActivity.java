/*
 * Shows the search landing screen: a banner of hot activities, hot topics in a two-column grid and
 * a horizontal picture strip, and the saved search history as tags. onCreate injects the views,
 * starts the SearchHotPresenter request, wires listeners, then builds the lists. The response
 * arrives in onSuccess, which fills the topic list both adapters share and starts the banner.
 * History is kept in SPUtils as a JSON string array: onResume reloads it, each search appends to
 * it and rewrites it, and the delete button clears it. Searches open SearchResultActivity for a
 * result, so the keyboard can be toggled on return.
 */
package com.rennetra.lapple.persimmon.project.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;
import com.rennetra.lapple.persimmon.bean.search.SearchHotBean;
import com.rennetra.lapple.persimmon.listener.OnItemBtnClickListener;
import com.rennetra.lapple.persimmon.project.discover.view.TopicDetailActivity;
import com.rennetra.lapple.persimmon.project.follow.FollowDetailActivity;
import com.rennetra.lapple.persimmon.project.search.adapter.SearchHotwordsListAdapter;
import com.rennetra.lapple.persimmon.project.search.adapter.SearchPicListAdapter;
import com.rennetra.lapple.persimmon.project.search.presenter.SearchHotPresenter;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.FlowLayout;
import com.rennetra.lapple.persimmon.weight.banner.CustomBanner;
import com.rennetra.lapple.persimmon.weight.recycle.AutoRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchHotActivity extends BaseActivity implements View.OnClickListener, MvpView {
    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.banner)
    CustomBanner banner;
    @ViewInject(R.id.rv_hottopic)
    AutoRecyclerView rv_hottopic;
    @ViewInject(R.id.fl_hiskey)
    FlowLayout fl_hiskey;
    @ViewInject(R.id.tv_delete)
    TextView tv_delete;
    @ViewInject(R.id.edt_search)
    EditText edt_search;
    @ViewInject(R.id.rv_hottopic_pic)
    RecyclerView rv_hottopic_pic;

    private SearchHotwordsListAdapter searchHotwordsListAdapter;
    /**
     * One list backs both adapters; click handlers index into it by adapter position, so it must
     * keep the order the adapters show.
     */
    private List<SearchHotBean.HotTopicListBean> hotwordlist;
    /**
     * In-memory copy of the saved history; after the first onResume it is never null, because a
     * null parse result is replaced by an empty list.
     */
    private List<String> historykeylist;
    private SearchPicListAdapter searchPicListAdapter;

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_hot);
        ViewUtils.inject(this);
        // onSuccess writes into hotwordlist and notifies the adapters that initView creates, so
        // the response must not be delivered before initView has run.
        initdata();
        setListener();
        initView();
    }

    @Override
    protected void onResume() {
        // Tags are cleared first, so each resume rebuilds the tags from the stored value instead
        // of adding to the ones already shown.
        fl_hiskey.cleanTag();
        String histotyKey = SPUtils.getInstance(mContext).getHistotyKey();
        historykeylist = new Gson().fromJson(histotyKey, new TypeToken<List<String>>() {
        }.getType());
        // Tags are shown only for a non-empty list; tapping one repeats that search without adding
        // it to the history again.
        if (historykeylist != null && historykeylist.size() > 0) {
            fl_hiskey.setListData(historykeylist, "d9d9d9", "000000");
            fl_hiskey.setOnTagClickListener(new FlowLayout.OnTagClickListener() {
                @Override
                public void TagClick(String string) {
                    startActivityForResult(new Intent(mContext, SearchResultActivity.class).putExtra("key_word", string), 0);
                }
            });
        } else {
            // A null or empty parse result is replaced by a fresh list, so the search action's add
            // never hits null.
            historykeylist = new ArrayList<>();
        }
        super.onResume();
    }

    private void initdata() {
        SearchHotPresenter searchHotPresenter = new SearchHotPresenter(mContext);
        searchHotPresenter.attachView(this);
        Map<String, Object> mapQuery = new HashMap<>();
        // The only query parameter is the stored access token.
        mapQuery.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        searchHotPresenter.search(mapQuery);
    }

    private void initView() {
        rv_hottopic.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rv_hottopic.setLayoutManager(gridLayoutManager);
        hotwordlist = new ArrayList<>();

        searchHotwordsListAdapter = new SearchHotwordsListAdapter(mContext, R.layout.item_search_hot, hotwordlist);
        searchHotwordsListAdapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
            @Override
            public void onItemBtnClick(View view, int position) {
                startActivity(new Intent(mContext, TopicDetailActivity.class).putExtra("topic_id", hotwordlist.get(position).getTopic_id()));
            }
        });
        rv_hottopic.setAdapter(searchHotwordsListAdapter);

        rv_hottopic_pic.setHasFixedSize(true);
        rv_hottopic_pic.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Built on the same hotwordlist instance as the grid adapter, so a single addAll in
        // onSuccess feeds both lists.
        searchPicListAdapter = new SearchPicListAdapter(mContext, R.layout.item_search_hotpic, hotwordlist);
        searchPicListAdapter.setOnItemBtnClickListener(new OnItemBtnClickListener() {
            @Override
            public void onItemBtnClick(View view, int position) {
                startActivity(new Intent(mContext, TopicDetailActivity.class).putExtra("topic_id", hotwordlist.get(position).getTopic_id()));
            }
        });
        rv_hottopic_pic.setAdapter(searchPicListAdapter);
    }

    private void setListener() {
        iv_back.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // Only the IME search action runs a search; returning true consumes every editor
                // action, including the ones that are ignored.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (edt_search.getText().toString().length() > 0) {
                        // The keyword is appended even if already present, and the whole list is
                        // re-serialised and stored; searching the same word twice saves it twice.
                        historykeylist.add(edt_search.getText().toString());
                        String hiskeylist = new Gson().toJson(historykeylist);
                        SPUtils.getInstance(mContext).setHistorykey(hiskeylist);
                        // Started with request code 0 so that onActivityResult runs when the
                        // results screen closes.
                        startActivityForResult(new Intent(mContext, SearchResultActivity.class).putExtra("key_word", edt_search.getText().toString()), 0);
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } else {
                        showToast("请您输入搜索内容");
                    }
                }
                return true;
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_delete:
                // Clears the stored value, the in-memory list and the shown tags together so the
                // three stay in step.
                SPUtils.getInstance(mContext).setHistorykey("");
                if (historykeylist != null) {
                    historykeylist.clear();
                }
                fl_hiskey.cleanTag();
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel mModels) {
        // Only return code 0 is handled; any other code leaves the lists and banner unchanged and
        // shows nothing. Topics are appended to the list, not swapped in.
        if (mModels.getReturn_code() == 0) {
            hotwordlist.addAll(((SearchHotBean) mModels.getData()).getHot_topic_list());
            rv_hottopic.getAdapter().notifyDataSetChanged();
            rv_hottopic_pic.getAdapter().notifyDataSetChanged();
            initBanner(((SearchHotBean) mModels.getData()).getHot_activity_list());
        }
    }

    /**
     * Each banner page is a plain ImageView stretched to fit and filled by Glide from the entry's
     * main picture URL. Tapping any page opens FollowDetailActivity for that entry.
     */
    private void initBanner(List<SearchHotBean.HotActivityListBean> paths) {
        banner.setPages(new CustomBanner.ViewCreator<SearchHotBean.HotActivityListBean>() {
            @Override
            public View createView(Context context, int position) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                return imageView;
            }

            @Override
            public void updateUI(Context context, View view, int position, SearchHotBean.HotActivityListBean url) {
                Glide.with(context).load(url.getMain_picture_url()).into((ImageView) view);
            }
        }, paths)
                .setIndicatorStyle(CustomBanner.IndicatorStyle.ORDINARY)
                .setIndicatorRes(R.drawable.shape_point_select, R.drawable.shape_point_unselect)
                .setIndicatorGravity(CustomBanner.IndicatorGravity.CENTER)
                .setIndicatorInterval(20)
                .startTurning(5000)
                .setOnPageClickListener(new CustomBanner.OnPageClickListener() {
                    @Override
                    public void onPageClick(int position, Object view) {
                        // The clicked page's data arrives as Object and is cast back to the bean
                        // type given to setPages; the activity id goes into the extra as a String.
                        SearchHotBean.HotActivityListBean hotActivityListBean = (SearchHotBean.HotActivityListBean) view;
                        startActivity(new Intent(mContext, FollowDetailActivity.class).putExtra("id", hotActivityListBean.getActivity_id() + ""));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Runs when SearchResultActivity closes; it toggles the soft keyboard, which was hidden
        // when the search was sent.
        super.onActivityResult(requestCode, resultCode, data);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onError(String mErrorStr) {
        // Errors from the presenter are shown as a toast.
        showToast(mErrorStr);
    }
}
