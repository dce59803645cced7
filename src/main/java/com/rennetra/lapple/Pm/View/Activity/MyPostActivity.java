/*
 * Shows a paged, pull-to-refresh list of posts chosen by the launching intent's "type" extra: the
 * user's own posts, one topic, or one crowd. onCreate binds views, injects dependencies, attaches
 * itself to WeiboPresenter2 and builds the request maps, and initParams sends the first page
 * request. Results come back through the PostView callbacks, mainly onWeiboList, which replaces or
 * appends adapter items depending on the page field. The scroll listener, loadMore, resetPaging
 * and onError share page, the "page" entry of baseParams, hasMore, loadingMore and lastLoadedItem,
 * so any change to paging must keep these in step. Row actions from MyPostAdapter either send a
 * follow or delete request through the presenter or open another screen, and open LoginActivity
 * instead when no user is logged in.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetra.lapple.DI.component.ActivityComponent3;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.OneWbModel;
import com.rennetra.lapple.Pm.Model.OpBaseModel;
import com.rennetra.lapple.Pm.Model.RecomUserModel;
import com.rennetra.lapple.Pm.Model.WeiboListModel;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.Pm.View.Adapter.MyPostAdapter;
import com.rennetra.lapple.Pm.Presenter.WeiboPresenter2;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class MyPostActivity extends OpBaseActivity implements WeiboPresenter2.PostView {
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_errpr)
    TextView txtErrpr;
    @BindView(R.id.recy_weibo)
    RecyclerView recyWeibo;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.float_top)
    ImageButton floatTop;
    @BindView(R.id.layout_loadmore)
    LinearLayout layoutLoadmore;
    @BindView(R.id.view_empty)
    LinearLayout viewEmpty;
    private Animation fadeIn;
    private Animation fadeOut;
    @Inject
    ToastHelper toast;
    /**
     * Gate for the scroll listener; it starts true and is set true when a next page is requested.
     * The listener sets it false once the last visible position moves past lastLoadedItem, which
     * allows the next trigger.
     */
    private boolean loadingMore = true;
    /**
     * A next page is requested when at most this many items lie below the last visible one.
     */
    private int loadThreshold = 2;
    /**
     * Last visible position recorded when the gate last reopened; resetPaging sets it back to 0.
     */
    private int lastLoadedItem = 0;
    /**
     * Page number last requested; onWeiboList treats 1 as "replace the list" and any other value
     * as "append".
     */
    private int page = 1;
    /**
     * Set true by any successful page of ten or more posts and false by a failed or empty
     * response; loadMore is triggered only while it is true.
     */
    private boolean hasMore;
    private LinearLayoutManager layoutManager;
    private String pageText;
    /**
     * Query for the list request, built in initParams; loadMore, resetPaging and onError keep its
     * "page" entry equal to page.
     */
    private HashMap<String, String> baseParams;
    /**
     * Reused for every follow request; open_id and follow_who are overwritten on each tap.
     */
    private HashMap<String, String> followParams;
    private List<WeiboListModel.DataBeanXXX> weiboList;
    private String type, topicId, topicName, crowdId, crowdName;
    private HashMap<String, String> deleteParams;
    /**
     * Adapter positions of the last follow, delete, repost and comment taps, -1 before any tap.
     */
    private int followPosition = -1, deletePosition = -1, commentPosition = -1, replyPosition = -1;

    @Inject
    UserSession userSession;
    @Inject
    WeiboPresenter2 presenter;
    @Inject
    MyPostAdapter adapter;
    private ActivityComponent3 component;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypost);
        ButterKnife.bind(this);
        initComponent();
        presenter.attachView(this);
        initView();
    }

    private void initView() {
        // Created before initParams, which fills it and sends the first request from it.
        baseParams = new HashMap<>();
        initParams();
        followParams = new HashMap<>();
        followParams.put("access_token", ApiConstants.ACCESS_TOKEN);
        followParams.put("method", ApiConstants.METHOD);
        followParams.put("version", ApiConstants.VERSION);
        deleteParams = new HashMap<>();
        deleteParams.put("access_token", ApiConstants.ACCESS_TOKEN);
        deleteParams.put("method", ApiConstants.METHOD);
        deleteParams.put("version", ApiConstants.VERSION);
        deleteParams.put("appname", "Weibo");
        deleteParams.put("table", "Weibo");
        weiboList = new ArrayList<>();
        fadeIn = new AlphaAnimation(0.0F, 1.0F);
        fadeIn.setDuration(650);
        fadeOut = new AlphaAnimation(1.0F, 0.0F);
        fadeOut.setDuration(650);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // resetPaging empties the adapter and rewinds to page 1 before the reload; the
                // spinner is hidden at once, not when the response arrives.
                resetPaging();
                loadData();
                swipeRefresh.setRefreshing(false);
            }
        });
        initScrollListener();
        layoutManager = new LinearLayoutManager(this);
        recyWeibo.setLayoutManager(layoutManager);
        recyWeibo.setAdapter(adapter);
        adapter.setCurrentUid(userSession.getUid());
        // type is set only by initParams, so this check must come after it; topic links in rows
        // are made clickable only on the user's own post list.
        if ("all".equals(type)) {
            adapter.setTopicClickable(true);
        }
        adapter.setListener(new MyPostAdapter.ActionListener() {
            @Override
            public void onFollow(int position, String uid) {
                followPosition = position;
                if (userSession.isLogin()) {
                    // open_id is read at tap time, so a login that happened after the screen
                    // opened is used here.
                    followParams.put("open_id", userSession.getOpenId());
                    followParams.put("follow_who", uid);
                    presenter.follow(followParams);
                } else {
                    Intent intent = new Intent(MyPostActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onRepost(int position, String id, String forwards, String img, String forwardName, String forwardContent) {
                commentPosition = position;
                Intent intent = null;
                if (userSession.isLogin()) {
                    intent = new Intent(MyPostActivity.this, CommentWbActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("souceId", forwards);
                    intent.putExtra("imgPath", img);
                    intent.putExtra("name", forwardName);
                    intent.putExtra("content", forwardContent);
                } else {
                    intent = new Intent(MyPostActivity.this, LoginActivity.class);
                }
                startActivity(intent);
            }

            @Override
            public void onLike(int position, String row) {
                // Sends presenter.deletePost with the row value, reusing deleteParams, whose
                // appname and table are fixed to "Weibo".
                deletePosition = position;
                if (userSession.isLogin()) {
                    deleteParams.put("open_id", userSession.getOpenId());
                    deleteParams.put("row", row);
                    presenter.deletePost(deleteParams);
                } else {
                    Intent intent = new Intent(MyPostActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onComment(int position, String id) {
                Intent intent = null;
                replyPosition = position;
                if (userSession.isLogin()) {
                    intent = new Intent(MyPostActivity.this, CommentWbActivity.class);
                    intent.putExtra("id", id);
                    // Unlike onRepost, only the id and the isComment flag are passed.
                    intent.putExtra("isComment", true);
                } else {
                    intent = new Intent(MyPostActivity.this, LoginActivity.class);
                }
                startActivity(intent);
            }

        });
        floatTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyWeibo.scrollToPosition(0);
            }
        });
    }

    /**
     * Maps the launch type to a list query: "all" becomes server type "user" filtered by the
     * session uid, while "topic" and "crowd" pass their id and use the passed name as title. Any
     * other or missing type adds no filter and leaves the title unchanged. The fixed keys follow,
     * page starts at "1", and open_id is added only if the user is logged in when the screen
     * opens; then the first page is requested.
     */
    private void initParams() {
        type = getIntent().getStringExtra("type");
        if ("all".equals(type)) {
            txtTitle.setText("我的帖子");
            baseParams.put("uid", userSession.getUid());
            baseParams.put("type", "user");
        } else if ("topic".equals(type)) {
            topicId = getIntent().getStringExtra("topicId");
            topicName = getIntent().getStringExtra("topicName");
            txtTitle.setText(topicName);
            baseParams.put("topic_id", topicId);
            baseParams.put("type", type);
        } else if ("crowd".equals(type)) {
            crowdId = getIntent().getStringExtra("crowdId");
            crowdName = getIntent().getStringExtra("crowName");
            txtTitle.setText(crowdName);
            baseParams.put("crowd_id", crowdId);
            baseParams.put("type", type);
        }
        baseParams.put("access_token", ApiConstants.ACCESS_TOKEN);
        baseParams.put("method", "GET");
        baseParams.put("version", "1.0.1");
        baseParams.put("page", "1");
        if (userSession.isLogin()) {
            baseParams.put("open_id", userSession.getOpenId());
        }
        presenter.loadWeiboList(baseParams);

    }

    /**
     * Reloads with baseParams as they stand, so callers must reset the page entry first, as the
     * refresh listener does through resetPaging.
     */
    private void loadData() {
        presenter.loadWeiboList(baseParams);
    }

    /**
     * Shows the footer, advances page and copies it into baseParams before requesting; e.g. from
     * page 1 it sends "page"="2". The footer stays visible until onWeiboList or onError hides it,
     * and onError uses that to recognise a failed next-page load.
     */
    private void loadMore() {
        Log.d("devuser", "跑了1次");
        layoutLoadmore.setVisibility(View.VISIBLE);
        page = page + 1;
        pageText = String.valueOf(page);
        baseParams.put("page", pageText);
        presenter.loadWeiboList(baseParams);
    }

    /**
     * Must run before presenter, adapter, toast or userSession are used, since those fields are
     * injected here.
     */
    private void initComponent() {
        component = getAppComponent().weiboComponent();
        component.inject(this);
    }

    private void initScrollListener() {
        recyWeibo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // visibleItemCount holds the last visible adapter position, not a count.
                int visibleItemCount = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getChildCount();
                // Reopens the gate once the list shows an item past the recorded one; e.g. with
                // lastLoadedItem at 0, a last visible position of 5 reopens it and records 5.
                if (loadingMore && visibleItemCount > lastLoadedItem) {
                    loadingMore = false;
                    lastLoadedItem = visibleItemCount;
                }
                if (!loadingMore) {
                    // Counts the items below the last visible one: with 10 items and last visible
                    // position 7, 10 - 1 - 7 = 2, which meets the threshold and requests the next
                    // page if hasMore is set.
                    if (layoutManager.getItemCount() - 1 - visibleItemCount <= loadThreshold && hasMore) {
                        loadingMore = true;
                        loadMore();
                    }
                }
                // The button hides when the first visible position drops below 10 and shows when
                // it goes above 10; at exactly 10 nothing changes. The visibility checks stop the
                // fade from restarting on every scroll event.
                if ((firstVisibleItem < 10) && (floatTop.getVisibility() == View.VISIBLE)) {
                    floatTop.startAnimation(fadeOut);
                    floatTop.setVisibility(View.GONE);
                } else if ((firstVisibleItem > 10) && (floatTop.getVisibility() == View.GONE)) {
                    floatTop.setVisibility(View.VISIBLE);
                    floatTop.startAnimation(fadeIn);
                }
            }
        });
    }

    /**
     * Rewinds page, the query's page entry and the gate's mark, and empties the adapter so the
     * next onWeiboList at page 1 replaces the list. hasMore and loadingMore are left as they are.
     */
    private void resetPaging() {
        page = 1;
        baseParams.put("page", "1");
        lastLoadedItem = 0;
        adapter.clear();
    }

    @OnClick({R.id.btn_back, R.id.float_top})
    public void onViewClicked(View view) {
        // Only the back button is handled here; the top button scrolls through the listener set in
        // initView.
        switch (view.getId()) {
            case R.id.btn_back:
                this.onBackPressed();
                break;
        }
    }

    @Override
    public void onError(ErrorModel errorModel) {
        // A failed next page is asked for again, not skipped.
        if (page > 1 && layoutLoadmore.getVisibility() == View.VISIBLE) {
            // A visible footer marks a next-page request in progress; e.g. a failed page 3 leaves
            // page at 2, so the next trigger asks for 3 again. Errors on page 1 change nothing.
            page--;
            baseParams.put("page", String.valueOf(page));
            layoutLoadmore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetworkDone() {

    }

    @Override
    public void onOneWb(OneWbModel oneWbModel) {

    }

    @Override
    public void onWeiboList(WeiboListModel listModel) {
        // A response counts as a success only with code 200 and non-null info. On success the list
        // is shown and its items are replaced on page 1 or appended on later pages. On failure,
        // page 1 shows the empty view and any page stops further paging. The footer is hidden in
        // every case.
        if (listModel.getCode() == 200 && listModel.getInfo() != null) {
            weiboList = listModel.getData();
            if (weiboList.size() > 9) {
                hasMore = true;
            }
            recyWeibo.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.GONE);
            if (page == 1) {
                adapter.setItems(weiboList);
            } else {
                adapter.addItems(weiboList);
            }
        } else {
            if (page == 1) {
                hasMore = false;
                recyWeibo.setVisibility(View.GONE);
                viewEmpty.setVisibility(View.VISIBLE);
            } else {
                hasMore = false;
            }
        }
        layoutLoadmore.setVisibility(View.GONE);
    }

    @Override
    public void onFollowResult(OpBaseModel opBaseModel) {
        // Only a 200 code gives feedback; other codes are silent.
        if (opBaseModel.getCode() == 200) {
            toast.show("关注成功");
        }

    }

    @Override
    public void onOpBase(OpBaseModel opBaseModel) {
        if (opBaseModel.getCode() == 200) {
            int position = deletePosition;
        }
    }

    @Override
    public void onRecomUser(RecomUserModel recomUserModel) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
