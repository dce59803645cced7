/*
 * Shows a paged feed of posts of one type, taken from the "status" argument, in a RecyclerView,
 * with a row of recommended users supplied through the adapter. The first time the page is
 * visible, loadRecomUsers runs, and its presenter callback showRecomUsers then calls
 * loadFirstPage. showWeiboList replaces the list when pageNum is 1 and appends otherwise. The
 * scroll listener asks for the next page near the end of the list, and a failed request takes
 * pageNum back one step in onNextPageFailed. An RXHome bus event, a swipe refresh and adapter
 * callbacks (follow, like, comment, repost, detail) start the same requests or screens again, with
 * login checks.
 */
package com.rennetra.lapple.Pm.View.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennetra.lapple.R;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.OneWbModel;
import com.rennetra.lapple.Pm.Model.OpBaseModel;
import com.rennetra.lapple.Pm.Model.RXHome;
import com.rennetra.lapple.Pm.Model.RecomUserModel;
import com.rennetra.lapple.Pm.Model.WeiboListModel;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.Pm.View.Activity.CommentWbActivity;
import com.rennetra.lapple.Pm.View.Activity.LoginActivity;
import com.rennetra.lapple.Pm.View.Activity.MainActivity;
import com.rennetra.lapple.Pm.View.Activity.WeiboDetailActivity;
import com.rennetra.lapple.Pm.View.Adapter.HomeWbApdater;
import com.rennetra.lapple.Pm.Presenter.WeiboPresenter2;
import com.rennetra.lapple.Utils.LoadingDialog;
import com.rennetra.lapple.Utils.UserSession;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.rx.RxBus;
import com.rennetra.lapple.rx.RxObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class WeiBoFragment extends BaseFragment implements WeiboPresenter2.PostView {
    @Inject
    WeiboPresenter2 presenter;
    @Inject
    UserSession userSession;
    @Inject
    ToastHelper toaster;
    @BindView(R.id.recy_weibo)
    RecyclerView recyWeibo;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.float_top)
    ImageButton floatTop;
    @BindView(R.id.view_empty)
    LinearLayout viewEmpty;
    @BindView(R.id.layout_loadmore)
    LinearLayout layoutLoadmore;

    /**
     * Injected, not bound from the layout; initViews attaches it to recyWeibo and sets its
     * listener.
     */
    @Inject
    HomeWbApdater adapter;
    /**
     * Together with dataLoaded, this makes the first load run once, either in onActivityCreated or
     * on a later visibility hint.
     */
    private boolean viewCreated = false;
    private boolean dataLoaded = false;
    /**
     * Feed type read in onCreate; every list request sends it as the "type" parameter.
     */
    private String status;
    private View rootView;
    private LoadingDialog loadingDialog;
    private LinearLayoutManager layoutManager;
    /**
     * Starts true, so no next-page request is made until a scroll shows a last visible position
     * beyond lastItemCount.
     */
    private boolean loadingMore = true;
    /**
     * A load starts once the last visible position is within this many items of the item count.
     */
    private int prefetchCount = 2;
    /**
     * Highest last-visible position seen since the last resetPaging.
     */
    private int lastItemCount = 0;
    /**
     * False by default, so no next page can load until a successful page response has set it.
     */
    private boolean hasMore;
    private List<WeiboListModel.DataBeanXXX> weiboList;//微博列表
    private List<RecomUserModel.DataBean> recomUsers;//头像栏
    private HashMap<String, String> listParams, recomParams, followParams, likeParams;
    /**
     * Decides between replacing and appending in showWeiboList; it is raised before each next-page
     * request and lowered again on failure.
     */
    private int pageNum = 1;
    private String pageText;
    private Animation fadeInAnim, fadeOutAnim;

    private CompositeDisposable disposables;

    /**
     * Adapter positions saved by the event callbacks just before each request or screen starts.
     */
    private int followPosition = -1,deletePosition = -1,repostPosition = -1,detailPosition=-1;

    private void initViews() {
        loadingDialog = LoadingDialog.create(getActivity());

        listParams = new HashMap<>();
        recomParams = new HashMap<>();
        followParams = new HashMap<>();
        // The fixed keys are set once here; each click puts open_id and follow_who again,
        // overwriting the earlier values.
        followParams.put("access_token", ApiConstants.ACCESS_TOKEN);
        followParams.put("method", ApiConstants.OPERATE_METHOD);
        followParams.put("version", ApiConstants.API_VERSION);

        likeParams = new HashMap<>();
        likeParams.put("access_token", ApiConstants.ACCESS_TOKEN);
        likeParams.put("method", ApiConstants.OPERATE_METHOD);
        likeParams.put("version", ApiConstants.API_VERSION);
        likeParams.put("appname", "Weibo");
        likeParams.put("table", "Weibo");

        weiboList = new ArrayList<>();
        recomUsers = new ArrayList<>();

        fadeInAnim = new AlphaAnimation(0, 1);
        fadeInAnim.setDuration(650);
        fadeOutAnim = new AlphaAnimation(1, 0);
        fadeOutAnim.setDuration(650);

        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // A swipe resets paging and requests page 1 without reloading recommended users; the
        // spinner is cleared as soon as the request is issued, not when the response comes.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetPaging();
                loadFirstPage();
                swipeRefresh.setRefreshing(false);
            }
        });
        setupScrollListener();
        layoutManager = new LinearLayoutManager(getActivity());
        recyWeibo.setLayoutManager(layoutManager);
        recyWeibo.setAdapter(adapter);
        adapter.setUid(userSession.getUserInfo());

        adapter.setListener(new HomeWbApdater.OnWbEventListener() {
            @Override
            public void follow(int position,String id ) {
                // The position is saved even when the user is not logged in.
                followPosition = position;
                if (userSession.isLogin()) {
                    followParams.put("open_id", userSession.getOpenId());
                    followParams.put("follow_who", id);
                    presenter.follow(followParams);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }


            @Override
            public void comment(int position,String id, String type) {
                detailPosition = position;
                Intent intent;
                // Type "0" opens the compose screen in comment mode, which needs a login; any
                // other type opens the detail screen with no login check.
                if ("0".equals(type)) {
                    if (userSession.isLogin()) {
                        intent = new Intent(getActivity(), CommentWbActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("isComment", true);
                    } else {
                        intent = new Intent(getActivity(), LoginActivity.class);
                    }
                } else {
                    intent = new Intent(getActivity(), WeiboDetailActivity.class);
                    intent.putExtra("id", id);
                }
                startActivity(intent);
            }

            @Override
            public void repost(int position,String id, String sourceId, String imgPath, String name, String content) {
                repostPosition = position;
                Intent intent;
                if (userSession.isLogin()) {
                    intent = new Intent(getActivity(), CommentWbActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("souceId", sourceId);
                    intent.putExtra("imgPath", imgPath);
                    intent.putExtra("name", name);
                    intent.putExtra("content", content);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                startActivity(intent);
            }

            // When logged out, only the positive button of the confirm dialog leads to the login
            // screen; cancel just closes it.
            @Override
            public void openDetail(String id) {
                if (userSession.isLogin()) {
                    Intent intent = new Intent(getActivity(), WeiboDetailActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("");
                    builder.setMessage("请先登录");
                    builder.setCancelable(false);
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void like(int position,String id) {
                // The position is saved in deletePosition, which showOpResult reads.
                deletePosition = position;
                if (userSession.isLogin()) {
                    likeParams.put("open_id", userSession.getOpenId());
                    likeParams.put("row", id);
                    presenter.like(likeParams);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        floatTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyWeibo.scrollToPosition(0);
            }
        });
    }

    /**
     * listParams is shared with loadNextPage, so every key is written again here, with page fixed
     * at "1"; open_id is added only when the user is logged in.
     */
    private void loadFirstPage() {
        listParams.put("access_token", ApiConstants.ACCESS_TOKEN);
        listParams.put("method", "GET");
        listParams.put("version", "1.0.1");
        listParams.put("type", status);
        listParams.put("page", "1");
        if (userSession.isLogin()) {
            listParams.put("open_id", userSession.getOpenId());
        }
        presenter.getWeiboList(listParams);
    }

    private void loadRecomUsers() {
        // The dialog stays up through showRecomUsers, which always goes on to loadFirstPage;
        // showWeiboList, showError, hideLoading or onRequestFailed closes it.
        loadingDialog.show();
        recomParams.put("access_token", ApiConstants.ACCESS_TOKEN);
        recomParams.put("open_id", userSession.getOpenId());
        recomParams.put("method", ApiConstants.RECOM_METHOD);
        recomParams.put("version", ApiConstants.API_VERSION);
        presenter.getRecomUsers(recomParams);
    }

    /**
     * The footer shown here is what onNextPageFailed checks to know a next-page request is
     * pending; pageNum is raised first, so from page 1 this requests "2".
     */
    private void loadNextPage() {
        Log.d("feedlog", "跑了1次");
        layoutLoadmore.setVisibility(View.VISIBLE);
        pageNum++;
        pageText = String.valueOf(pageNum);
        listParams.put("access_token", ApiConstants.ACCESS_TOKEN);
        listParams.put("method", "GET");
        listParams.put("version", "1.0.1");
        listParams.put("type", status);
        listParams.put("page", pageText);
        if (userSession.isLogin()) {
            listParams.put("open_id", userSession.getOpenId());
        }
        presenter.getWeiboList(listParams);
    }

    private void setupScrollListener() {
        recyWeibo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positions come from layoutManager, which initViews sets after this listener is
                // added but before any scroll can happen.
                int firstVisibleItems = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItems = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = layoutManager.getChildCount();
                // Reopens loading only after the user scrolls past the furthest point reached so
                // far. For example, with lastItemCount 18, a last visible position of 19 sets it
                // to 19 and permits a load.
                if (loadingMore) {
                    if (lastVisibleItems > lastItemCount) {
                        loadingMore = false;
                        lastItemCount = lastVisibleItems;
                    }
                }
                // Loads when the adapter's item count is at most lastVisibleItems + 2, so only
                // near the end of the list.
                if (!loadingMore && layoutManager.getItemCount() <= (lastVisibleItems + prefetchCount)) {
                    // For example, with 20 items and last visible 18, 20 <= 20 loads page
                    // pageNum+1, but only when the previous response set hasMore.
                    if (hasMore) {
                        loadingMore = true;
                        loadNextPage();
                    }
                }

                //滑动到一定位置显示回顶部按钮
                if (firstVisibleItems < 10 && floatTop.getVisibility() == View.VISIBLE) {
                    floatTop.startAnimation(fadeOutAnim);
                    floatTop.setVisibility(View.GONE);
                } else if (firstVisibleItems > 10 && floatTop.getVisibility() == View.GONE) {
                    floatTop.setVisibility(View.VISIBLE);
                    floatTop.startAnimation(fadeInAnim);
                }
            }
        });
    }

    /**
     * hasMore and loadingMore keep their values; only the page counter and the scroll high mark
     * are reset.
     */
    private void resetPaging() {
        pageNum = 1;
        lastItemCount = 0;
    }

    private void subscribeRefreshEvent() {
        // A new container is made on every call; the previous one is disposed first.
        if (disposables != null) {
            disposables.dispose();
        }
        disposables = new CompositeDisposable();
        // The subscription's Disposable arrives in onSubscribe and goes into disposables, so
        // disposing the container ends it.
        RxBus.getInstance().toObservable(RXHome.class).subscribe(new RxObserver<RXHome>() {
            @Override
            public void onNext(RXHome msg) {
                // An RXHome event restarts the whole chain: the dialog, recommended users, then
                // page 1.
                resetPaging();
                loadRecomUsers();
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }
        });
    }

    /**
     * The only place the "status" argument is set, which onCreate reads.
     */
    public static Fragment newInstance(String status) {
        Fragment fragment = new WeiBoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_weibo, container, false);
        // Views are bound before the presenter is attached, so callbacks find the fields set.
        ButterKnife.bind(this, root);
        presenter.attachView(this);
        viewCreated = true;
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept from the first creation; setUserVisibleHint only uses it to tell whether a view
        // exists yet.
        if (rootView == null) {
            rootView = view;
        }
        // Runs on every view creation, building the param maps, lists and listeners again.
        initViews();
    }

    @Override
    public void showError(ErrorModel errorModel) {
        loadingDialog.dismiss();
        onNextPageFailed();
    }

    /**
     * For example, if page 3 fails, pageNum goes from 3 to 2, so the next scroll asks for page 3
     * again.
     */
    private void onNextPageFailed() {
        // The footer is visible only while a next-page request is pending.
        if (layoutLoadmore.getVisibility() == View.VISIBLE) {
            layoutLoadmore.setVisibility(View.GONE);
            // Never goes below 1, so a later response still treats page 1 as a replacement.
            if (pageNum > 1) {
                pageNum--;
            }
        }
    }

    @Override
    public void showOneWb(OneWbModel oneWbModel) {

    }

    @Override
    public void showOpResult(OpBaseModel opBase) {
        if (opBase.getCode() == 200) {
            switch (deletePosition){

                case -1:

                    break;
            }

        }
    }

    @Override
    public void showRecomUsers(RecomUserModel recomUserModel) {
        // Both a 200 code and non-null info are needed before the users are passed to the adapter.
        if (recomUserModel.getCode() == 200 && recomUserModel.getInfo() != null) {
            recomUsers = recomUserModel.getData();
            adapter.setRecomUsers(recomUsers);
        }
        // Page 1 is requested whether or not the users loaded.
        loadFirstPage();
        Log.d("feedlog", "加载头像成功");
    }

    @Override
    public void showWeiboList(WeiboListModel weiboListModel) {
        loadingDialog.dismiss();
        if (weiboListModel.getCode() == 200 && weiboListModel.getInfo() != null) {
            // Any successful page keeps paging open; a response with another code or null info
            // ends it. On page 1 that case shows the empty view; on later pages the current list
            // stays.
            hasMore = true;
            recyWeibo.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.GONE);
            weiboList = weiboListModel.getData();
            if (pageNum == 1) {
                adapter.setWbList(weiboList);
            } else {
                adapter.appendWbList(weiboList);
            }
        } else {
            if (pageNum == 1) {
                hasMore = false;
                recyWeibo.setVisibility(View.GONE);
                viewEmpty.setVisibility(View.VISIBLE);
            } else {
                hasMore = false;
            }
        }
        // The footer is hidden on every outcome, which also ends the pending-request state that
        // onNextPageFailed checks.
        layoutLoadmore.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments from newInstance, with "" when the key is missing; the next line's
        // injection needs a MainActivity host and must happen before onCreateView uses the
        // presenter.
        status = getArguments().getString("status", "");
        ((MainActivity) getActivity()).getComponent().inject(this);
    }

    @Override
    public void showFollowResult(OpBaseModel opBaseModel) {
        if(opBaseModel.getCode()==200){
            toaster.show("关注成功");
        }
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bus subscription is made here; the first load runs now only if the fragment is
        // already marked visible.
        subscribeRefreshEvent();
        if (getUserVisibleHint()) {
            dataLoaded = true;
            loadRecomUsers();
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // This can be called before any view exists, for example by a pager, so nothing loads
        // until onViewCreated has stored rootView.
        if (rootView == null) {
            return;
        }
        // dataLoaded is set before the request, so later visibility changes do not load again.
        if (visible && viewCreated && !dataLoaded) {
            dataLoaded = true;
            loadRecomUsers();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached with the view, so presenter callbacks stop reaching the released views.
        presenter.detachView();
    }

    @Override
    public void onRequestFailed() {
        loadingDialog.dismiss();
        onNextPageFailed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The container is created in subscribeRefreshEvent, called from onActivityCreated.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
