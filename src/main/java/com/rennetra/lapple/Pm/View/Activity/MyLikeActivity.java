/*
 * Shows the current user's liked posts as a paged list with pull-to-refresh, and forwards follow,
 * like, repost and comment taps from the list adapter. onCreate binds views, injects the
 * presenter, adapter and session, and attaches the activity as the presenter's view; initViews
 * then requests page 1. The presenter answers through showWeiboList or showError. The paging state
 * (page, loading, hasMore, canLoadMore, lastLoadedPosition) is shared by those callbacks, the
 * scroll listener and the refresh listener. A single listParams map is reused for every list
 * request.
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
import com.rennetra.lapple.Pm.Presenter.WeiboPresenter2;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.Pm.View.Adapter.MyPostAdapter;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class MyLikeActivity extends OpBaseActivity implements WeiboPresenter2.PostView {
    @Inject
    ToastHelper toaster;
    @Inject
    WeiboPresenter2 presenter;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_errpr)
    TextView txtErrpr;
    @BindView(R.id.view_empty)
    LinearLayout viewEmpty;
    @BindView(R.id.recy_weibo)
    RecyclerView recyWeibo;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Replaced on each successful showWeiboList by that response's data only, so it holds one
     * page, not the whole list.
     */
    private List<WeiboListModel.DataBeanXXX> weiboList;
    @Inject
    UserSession userManager;
    /**
     * loadMore, showError and resetList rewrite its page entry, so a refresh resends whatever page
     * it holds at that moment.
     */
    private HashMap<String, String> listParams;
    private HashMap<String, String> likeParams;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    @BindView(R.id.float_top)
    ImageButton floatTop;
    private LinearLayoutManager layoutManager;
    @Inject
    MyPostAdapter adapter;
    @BindView(R.id.layout_loadmore)
    LinearLayout layoutLoadmore;
    private ActivityComponent3 injectComponent;
    /**
     * True while a load-more request is pending. It blocks further load-more triggers in the
     * scroll listener and tells showError to roll the page back.
     */
    private boolean loading = false;
    private boolean noMoreData = false;


    private int followPosition = -1;
    private int likePosition = -1;
    private int commentPosition = -1;
    private int replyPosition = -1;
    /**
     * Works with lastLoadedPosition as a two-step gate. A scroll that reveals a position past
     * lastLoadedPosition clears it, and starting a load near the bottom sets it again.
     */
    private boolean canLoadMore = true;
    /**
     * Set true only when a returned page has more than 9 items, and set false on an empty or
     * non-200 response; a page of 1 to 9 items leaves it unchanged.
     */
    private boolean hasMore;
    /**
     * Load-more starts once the last visible position reaches itemCount - 1 - preloadThreshold,
     * e.g. position 7 when there are 10 items.
     */
    private int preloadThreshold = 2;
    private int lastLoadedPosition = 0;
    /**
     * Incremented before a load-more request is sent, and decremented in showError if that request
     * fails.
     */
    private int page = 1;
    private String pageText;
    private HashMap<String, String> followParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypost);
        // Views must be bound before initViews uses them. Binding also attaches the click handlers
        // that route to onViewClicked.
        ButterKnife.bind(this);


        // Injection must come before attachView, because presenter is an injected field.
        initInjector();
        presenter.attachView(this);
        initViews();
    }

    private void initViews() {
        listParams = new HashMap<>();
        // The first list request goes out before the like and follow maps, the scroll listener and
        // the adapter are set up below.
        loadFirstPage();

        followParams = new HashMap<>();
        followParams.put("access_token", ApiConstants.accessToken);
        followParams.put("method",ApiConstants.method);
        followParams.put("version",ApiConstants.version);
        likeParams= new HashMap<>();
        likeParams.put("access_token", ApiConstants.accessToken);
        likeParams.put("method",ApiConstants.method);
        likeParams.put("version",ApiConstants.version);
        likeParams.put("appname","Weibo");
        likeParams.put("table","Weibo");

        weiboList = new ArrayList<>();

        fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeInAnimation.setDuration(650);
        fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeOutAnimation.setDuration(650);


        //下拉刷新
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Counters are reset first so the request resent from listParams asks for page 1,
                // and showWeiboList then replaces the items instead of appending them.
                resetList();
                //确保序列一致，重新加载
                reloadData();
                // The spinner is stopped right after the request is issued, not when showWeiboList
                // or showError runs.
                swipeRefresh.setRefreshing(false);
            }
        });

        initScrollListener();
        layoutManager = new LinearLayoutManager(this);
        recyWeibo.setLayoutManager(layoutManager);
        recyWeibo.setAdapter(adapter);

        adapter.setCurrentUid(userManager.getUserId());
        adapter.setLikeLocked(true);
        //回调接口，点赞、关注、评论、回复
        adapter.setListener(new MyPostAdapter.ActionListener() {
            @Override
            public void onFollow(int position, String uid) {
                // Each action records its position before the login check, so the position is
                // updated even when the user is sent to LoginActivity instead.
                followPosition = position;
                if (userManager.isLogin()){
                    // followParams is shared across taps; open_id and follow_who are overwritten
                    // on each follow.
                    followParams.put("open_id", userManager.getOpenId());
                    followParams.put("follow_who", uid);
                    presenter.followUser(followParams);
                }else {
                    Intent intent = new Intent(MyLikeActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onRepost(int position, String id, String sourceId, String images, String name, String content) {
                commentPosition = position;
                Intent intent;
                if (userManager.isLogin()){
                    intent = new Intent(MyLikeActivity.this, CommentWbActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("souceId", sourceId);
                    intent.putExtra("imgPath", images);
                    intent.putExtra("name", name);
                    intent.putExtra("content",content);
                }else {
                    intent = new Intent(MyLikeActivity.this,LoginActivity.class);
                }
                startActivity(intent);
            }

            @Override
            public void onLike(int position, String row) {
                likePosition = position;
                if (userManager.isLogin()){
                    likeParams.put("open_id", userManager.getOpenId());
                    likeParams.put("row", row);
                    presenter.likeWeibo(likeParams);
                }else {
                    Intent intent = new Intent(MyLikeActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onComment(int position, String id) {
                replyPosition = position;
                Intent intent;
                if (userManager.isLogin()){
                    intent = new Intent(MyLikeActivity.this, CommentWbActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("isComment", true);
                }else {
                    intent = new Intent(MyLikeActivity.this,LoginActivity.class);
                }
                startActivity(intent);
            }
        });


        // This replaces the debounced listener the view binding put on float_top, so a tap scrolls
        // straight to the top and never reaches onViewClicked.
        floatTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyWeibo.scrollToPosition(0);
            }
        });

    }



    private void loadFirstPage() {
        txtTitle.setText("我的赞");
        listParams.put("access_token", ApiConstants.accessToken);
        listParams.put("method", "GET");
        listParams.put("version", ApiConstants.version);
        listParams.put("appname", "Weibo");
        listParams.put("page", "1");
        listParams.put("table", "weibo");
        // open_id is read from the session once here and is kept for every later page and refresh.
        listParams.put("open_id", userManager.getOpenId());
        presenter.loadWeiboList(listParams);
    }

    private void reloadData() {
        presenter.loadWeiboList(listParams);
    }

    private void loadMore() {
        Log.d("devuser","跑了1次");
        // The footer is shown and loading is set before the request so the scroll listener cannot
        // start a second load-more. showWeiboList or showError hides the footer and clears
        // loading.
        layoutLoadmore.setVisibility(View.VISIBLE);
        loading = true;
        // Example: after page 1 loads, the first load-more sets page to 2 and sends page=2; if
        // that fails, showError puts it back to 1.
        page++;
        pageText = String.valueOf(page);
        listParams.put("page",pageText);
        presenter.loadWeiboList(listParams);
    }

    private void initInjector() {
        injectComponent = getActivityComponent().activityComponent3();
        injectComponent.inject(this);
    }


    private void initScrollListener() {
        recyWeibo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = layoutManager.getChildCount();//已经看过的项数；
                // The first scroll that reveals a position beyond the recorded one arms the bottom
                // check by clearing canLoadMore and recording that position.
                if (canLoadMore && lastVisibleItemPosition > lastLoadedPosition) {
                    //有时间间隔要加载的更多
                    canLoadMore = false;
                    lastLoadedPosition = lastVisibleItemPosition;
                }
                // Example with 10 items and preloadThreshold 2: this passes once the last visible
                // position is 7 or more. canLoadMore returns to true only when hasMore allows a
                // load.
                if (!canLoadMore && !loading && lastVisibleItemPosition
                        >= layoutManager.getItemCount() - 1 - preloadThreshold){
                    //接近底部了。要加载
                    if (hasMore){
                        canLoadMore = true;
                        loadMore();
                    }

                }
                // The float-top button appears once the first visible position passes 10 and hides
                // below 10; at exactly 10 its state is kept. The visibility checks stop the fades
                // from restarting on every scroll event.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() < 10 && floatTop.getVisibility() == View.VISIBLE) {
                    floatTop.startAnimation(fadeOutAnimation);
                    floatTop.setVisibility(View.GONE);

                } else if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 10 && floatTop.getVisibility() == View.GONE) {
                    floatTop.setVisibility(View.VISIBLE);
                    floatTop.startAnimation(fadeInAnimation);
                }
            }
        });
    }

    private void resetList() {
        page = 1;
        lastLoadedPosition = 0;
        listParams.put("page", "1");
        // With page back at 1, the next showWeiboList uses setItems, replacing the adapter
        // contents.
        adapter.clear();
    }
    @Override
    public void showError(ErrorModel model) {
        // Only a failed load-more is undone: page rolls back so the next attempt asks for the same
        // page. An error while loading is false changes nothing here.
        if (loading) {
            loading = false;
            if (page > 1) {
                page--;
                listParams.put("page", String.valueOf(page));
            }
            layoutLoadmore.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOneWb(OneWbModel model) {

    }

    @Override
    public void onLikeResult(OpBaseModel model) {
        if (model.getCode()==200){
            int position = likePosition;
        }

    }

    @Override
    public void showRecomUser(RecomUserModel model) {

    }

    @Override
    public void showWeiboList(WeiboListModel models) {
        // The data must be non-empty. A non-200 code or empty data on page 1 shows the empty view;
        // on later pages it only stops further paging.
        if (models.getCode()==200&&models.getData().size()>0){
            weiboList = models.getData();
            if (weiboList.size()>9){
                hasMore = true;
            }
            recyWeibo.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.GONE);
            // Page 1 replaces the adapter contents; later pages append to them.
            if (page==1){
                adapter.setItems(weiboList);
            }else {
                adapter.addItems(weiboList);
            }
        }else if (page==1){
            hasMore = false;
            recyWeibo.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.VISIBLE);
        }else {
            hasMore = false;
        }
        // This runs for every response, so the footer hides and load-more is allowed again even
        // after an empty page.
        loading = false;
        layoutLoadmore.setVisibility(View.GONE);
    }

    @Override
    public void showFollowSuccess(OpBaseModel model) {
        if (model.getCode()==200){
            toaster.showToast("关注成功");
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmptyView() {
        recyWeibo.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_back, R.id.float_top})
    public void onViewClicked(View view) {
        // Only btn_back is handled here; float_top taps go to the listener set in initViews.
        switch (view.getId()){
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }
}
