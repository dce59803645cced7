/*
 * Shows a paged list of posts for one user, whose id comes from the "status" argument. It supports
 * pull-to-refresh, loading later pages while scrolling, a fading back-to-top button, and follow,
 * like, repost and comment actions on each row. onCreate injects dependencies from the host
 * UserInfoActivity. onCreateView binds the views and attaches the fragment to WeiboPresenter2.
 * onActivityCreated runs setupViews, which requests page 1 and wires the listeners. Responses come
 * back through PostView callbacks. onWeiboList replaces or appends rows depending on currentPage
 * and sets hasMore, and onError rolls back a failed page. The scroll listener, loadNextPage,
 * resetPaging, onWeiboList and onError all share the paging fields and listParams.
 */
package com.rennetra.lapple.Pm.View.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.OneWbModel;
import com.rennetra.lapple.Pm.Model.OpBaseModel;
import com.rennetra.lapple.Pm.Model.RecomUserModel;
import com.rennetra.lapple.Pm.Model.WeiboListModel;
import com.rennetra.lapple.Pm.Presenter.WeiboPresenter2;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.Pm.View.Activity.CommentWbActivity;
import com.rennetra.lapple.Pm.View.Activity.LoginActivity;
import com.rennetra.lapple.Pm.View.Activity.UserInfoActivity;
import com.rennetra.lapple.Pm.View.Adapter.MyPostAdapter;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class UserPostFragment extends BaseFragment implements WeiboPresenter2.PostView {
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
   @Inject
   WeiboPresenter2 presenter;
   @Inject
   ToastHelper toastHelper;
   @Inject
   MyPostAdapter adapter;
   @Inject
   UserSession userSession;
   private LinearLayoutManager layoutManager;
   /**
    * Holds only the most recent page received, since onWeiboList overwrites it with each response.
    */
   private List<WeiboListModel.DataBeanXXX> weiboList;
   /**
    * Shared list request; its "page" entry is changed by loadNextPage, onError and resetPaging.
    */
   private HashMap<String, String> listParams;
   /**
    * Fixed token, method and version entries. open_id and follow_who are overwritten on each
    * follow tap.
    */
   private HashMap<String, String> followParams;
   /**
    * Fixed entries for like requests. open_id and row are overwritten on each like tap.
    */
   private HashMap<String, String> rowParams;
   private Animation hideAnimation;
   private Animation showAnimation;
   /**
    * True from loadNextPage until onWeiboList or onError, which blocks a second page request.
    */
   private boolean isLoadingMore = false;
   private boolean isFirstLoad = false;
   /**
    * First half of the scroll listener's two-step lock. It is set false when the last visible
    * position passes lastItemCount, and set true again just before a page loads.
    */
   private boolean canLoadMore = true;
   /**
    * Starts false, so no page beyond the first is requested until a response of 10 or more items
    * arrives.
    */
   private boolean hasMore;
   /**
    * How many items before the end the next page is requested.
    */
   private int preloadThreshold = 2;
   /**
    * Last visible position recorded when the lock was taken; resetPaging sets it back to 0.
    */
   private int lastItemCount = 0;
   /**
    * One-based page number; page 1 means replace, higher pages mean append.
    */
   private int currentPage = 1;
   private String pageParam;
   /**
    * Row positions of the last follow, like, repost and comment taps, -1 until a tap.
    */
   private int followPosition = -1;
   private int likePosition = -1;
   private int commentPosition = -1;
   private int replyPosition = -1;
   /**
    * User whose posts are listed, read from the "status" argument and sent as "uid".
    */
   private String userId;

   private void setupViews() {
      // listParams must exist before fetchFirstPage fills it and sends the first request.
      this.listParams = new HashMap();
      this.fetchFirstPage();
      this.followParams = new HashMap();
      this.followParams.put("access_token", ApiConstants.ACCESS_TOKEN);
      this.followParams.put("method", ApiConstants.METHOD_WEIBO);
      this.followParams.put("version", ApiConstants.VERSION);
      this.rowParams = new HashMap();
      this.rowParams.put("access_token", ApiConstants.ACCESS_TOKEN);
      this.rowParams.put("method", ApiConstants.METHOD_WEIBO);
      this.rowParams.put("version", ApiConstants.VERSION);
      this.rowParams.put("appname", "Weibo");
      this.rowParams.put("table", "Weibo");
      this.weiboList = new ArrayList();
      // Fade-in and fade-out of 650 ms used for the back-to-top button.
      this.showAnimation = new AlphaAnimation(0.0F, 1.0F);
      this.showAnimation.setDuration(650L);
      this.hideAnimation = new AlphaAnimation(1.0F, 0.0F);
      this.hideAnimation.setDuration(650L);
      this.swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light);
      this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
         @Override
         public void onRefresh() {
            // Returns to page 1 and clears the adapter, then resends listParams. The spinner is
            // stopped at once, not when the response arrives.
            UserPostFragment.this.resetPaging();
            UserPostFragment.this.refreshWeiboList();
            UserPostFragment.this.swipeRefresh.setRefreshing(false);
         }
      });
      this.setupScrollListener();
      this.layoutManager = new LinearLayoutManager(this.getActivity());
      this.recyWeibo.setLayoutManager(this.layoutManager);
      this.recyWeibo.setAdapter(this.adapter);
      // Passes the session uid to the adapter along with the rows.
      this.adapter.setCurrentUid(this.userSession.getUid());
      this.adapter.setListener(new MyPostAdapter.ActionListener() {
         @Override
         public void onFollow(int pos, String beFollowedId) {
            // When logged in, the target id and the session open id go into followParams for the
            // request. Otherwise the login screen opens and no request is sent.
            UserPostFragment.this.followPosition = pos;
            if (UserPostFragment.this.userSession.isLoggedIn()) {
               UserPostFragment.this.followParams.put("open_id", UserPostFragment.this.userSession.getOpenId());
               UserPostFragment.this.followParams.put("follow_who", beFollowedId);
               UserPostFragment.this.presenter.followUser(UserPostFragment.this.followParams);
            } else {
               Intent intent = new Intent(UserPostFragment.this.getActivity(), LoginActivity.class);
               UserPostFragment.this.startActivity(intent);
            }

         }

         @Override
         public void onRepost(int pos, String id, String souceId, String imgPath, String name, String content) {
            // Passes the post id, source id, image path, name and content to CommentWbActivity, or
            // opens login when signed out.
            UserPostFragment.this.commentPosition = pos;
            Intent intent;
            if (UserPostFragment.this.userSession.isLoggedIn()) {
               intent = new Intent(UserPostFragment.this.getActivity(), CommentWbActivity.class);
               intent.putExtra("id", id);
               intent.putExtra("souceId", souceId);
               intent.putExtra("imgPath", imgPath);
               intent.putExtra("name", name);
               intent.putExtra("content", content);
            } else {
               intent = new Intent(UserPostFragment.this.getActivity(), LoginActivity.class);
            }

            UserPostFragment.this.startActivity(intent);
         }

         @Override
         public void onLike(int pos, String rowId) {
            UserPostFragment.this.likePosition = pos;
            if (UserPostFragment.this.userSession.isLoggedIn()) {
               UserPostFragment.this.rowParams.put("open_id", UserPostFragment.this.userSession.getOpenId());
               // rowId names the post to like. rowParams keeps the same appname and table entries
               // for every call.
               UserPostFragment.this.rowParams.put("row", rowId);
               UserPostFragment.this.presenter.likeWeibo(UserPostFragment.this.rowParams);
            } else {
               Intent intent = new Intent(UserPostFragment.this.getActivity(), LoginActivity.class);
               UserPostFragment.this.startActivity(intent);
            }

         }

         @Override
         public void onComment(int pos, String id) {
            UserPostFragment.this.replyPosition = pos;
            Intent intent;
            if (UserPostFragment.this.userSession.isLoggedIn()) {
               intent = new Intent(UserPostFragment.this.getActivity(), CommentWbActivity.class);
               intent.putExtra("id", id);
               // The isComment flag sets this launch apart from the repost launch, which sends the
               // same activity more extras.
               intent.putExtra("isComment", true);
            } else {
               intent = new Intent(UserPostFragment.this.getActivity(), LoginActivity.class);
            }

            UserPostFragment.this.startActivity(intent);
         }
      });
      this.floatTop.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Jumps straight to the first row without a smooth scroll.
            UserPostFragment.this.recyWeibo.scrollToPosition(0);
         }
      });
   }

   private void fetchFirstPage() {
      // The "status" argument defaults to "", so uid is an empty string when no id was passed.
      this.listParams.put("uid", this.userId);
      this.listParams.put("type", "user");
      this.listParams.put("access_token", ApiConstants.ACCESS_TOKEN);
      this.listParams.put("method", "GET");
      this.listParams.put("version", "1.0.1");
      this.listParams.put("page", "1");
      // open_id is added only for a logged-in session, so signed-out requests omit it.
      if (this.userSession.isLoggedIn()) {
         this.listParams.put("open_id", this.userSession.getOpenId());
      }

      this.presenter.loadWeiboList(this.listParams);
   }

   private void refreshWeiboList() {
      // Resends listParams unchanged; after resetPaging its "page" entry is "1".
      this.presenter.loadWeiboList(this.listParams);
   }

   /**
    * currentPage is advanced before the request, so from 1 the first call asks for page "2". The
    * footer shown here is hidden again in onWeiboList, or in onError when the request fails.
    */
   private void loadNextPage() {
      Log.d("zhangsans", "跑了1次");
      this.layoutLoadmore.setVisibility(View.VISIBLE);
      this.isLoadingMore = true;
      ++this.currentPage;
      this.pageParam = String.valueOf(this.currentPage);
      // Example: from currentPage 1, page "2" is requested; onError steps it back if the request
      // fails.
      this.listParams.put("page", this.pageParam);
      this.presenter.loadWeiboList(this.listParams);
   }

   private void setupScrollListener() {
      this.recyWeibo.addOnScrollListener(new RecyclerView.OnScrollListener() {
         @Override
         public void onScrolled(RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);
            // The first visible position drives the back-to-top button. The last visible position
            // and item count drive paging.
            int pastVisibleItems = UserPostFragment.this.layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = UserPostFragment.this.layoutManager.findLastVisibleItemPosition();
            int itemsCount = UserPostFragment.this.layoutManager.getItemCount();
            // Example: with the lock open and lastItemCount 0, scrolling so position 5 is last
            // visible locks it and records 5. Only a position past the recorded one can lock it
            // again.
            if (UserPostFragment.this.canLoadMore && lastVisibleItem > UserPostFragment.this.lastItemCount) {
               UserPostFragment.this.canLoadMore = false;
               UserPostFragment.this.lastItemCount = lastVisibleItem;
            }

            // Step two runs only while locked, not already loading, and hasMore is true. It unlocks
            // before loading. Example with preloadThreshold 2: itemsCount 20 and lastVisibleItem
            // 18 gives 20 <= 20, so a page loads.
            if (!UserPostFragment.this.canLoadMore && !UserPostFragment.this.isLoadingMore && itemsCount <= lastVisibleItem + UserPostFragment.this.preloadThreshold && UserPostFragment.this.hasMore) {
               UserPostFragment.this.canLoadMore = true;
               UserPostFragment.this.loadNextPage();
            }

            // Fade the back-to-top button in or out around the tenth item
            if (pastVisibleItems < 10 && UserPostFragment.this.floatTop.getVisibility() == View.VISIBLE) {
               UserPostFragment.this.floatTop.startAnimation(UserPostFragment.this.hideAnimation);
               UserPostFragment.this.floatTop.setVisibility(View.GONE);
            } else if (pastVisibleItems > 10 && UserPostFragment.this.floatTop.getVisibility() == View.GONE) {
               UserPostFragment.this.floatTop.setVisibility(View.VISIBLE);
               UserPostFragment.this.floatTop.startAnimation(UserPostFragment.this.showAnimation);
            }

         }
      });
   }

   /**
    * Only the page, the recorded position and the adapter rows are reset; hasMore, canLoadMore and
    * isLoadingMore keep their values.
    */
   private void resetPaging() {
      this.currentPage = 1;
      this.listParams.put("page", "1");
      this.lastItemCount = 0;
      this.adapter.clear();
   }

   /**
    * The "status" argument carries the user id that onCreate reads into userId.
    */
   public static Fragment newInstance(String status) {
      Fragment fragment = new UserPostFragment();
      Bundle bundle = new Bundle();
      bundle.putString("status", status);
      fragment.setArguments(bundle);
      return fragment;
   }

   @Override
   @Nullable
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.fragment_user_post, container, false);
      ButterKnife.bind(this, v);
      // Attached after binding, so presenter callbacks find the bound views set.
      this.presenter.attachView(this);
      return v;
   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
   }

   /**
    * hasMore turns true only here, on a response of 10 or more items, and turns false on a shorter
    * response or when the check below fails. currentPage decides between replacing (page 1) and appending.
    */
   @Override
   public void onWeiboList(WeiboListModel model) {
      // A response counts as good only with code 200 and non-null info.
      if (model.getCode() == 200 && model.getInfo() != null) {
         this.weiboList = model.getData();
         // Example: 10 items sets hasMore, while 9 or fewer clear it.
         if (this.weiboList.size() > 9) {
            this.hasMore = true;
         } else {
            this.hasMore = false;
         }

         this.recyWeibo.setVisibility(View.VISIBLE);
         this.viewEmpty.setVisibility(View.GONE);
         if (this.currentPage == 1) {
            this.adapter.setItems(this.weiboList);
         } else {
            this.adapter.addItems(this.weiboList);
         }
      } else if (this.currentPage == 1) {
         this.hasMore = false;
         this.recyWeibo.setVisibility(View.GONE);
         this.viewEmpty.setVisibility(View.VISIBLE);
      } else {
         this.hasMore = false;
      }

      // The footer is hidden and the loading flag cleared in every case, so the scroll listener
      // may request again.
      this.layoutLoadmore.setVisibility(View.GONE);
      this.isLoadingMore = false;
   }

   @Override
   public void onLoadComplete() {

   }

   @Override
   public void onOneWb(OneWbModel model) {
   }

   @Override
   public void onRecomUsers(RecomUserModel model) {
   }

   @Override
   public void onLikeResult(OpBaseModel model) {
      if (model.getCode() == 200) {
         int position = this.likePosition;
      }

   }

   @Override
   public void onFollowResult(OpBaseModel model) {
      if (model.getCode() == 200) {
         // The toast is shown only when the follow request returns code 200.
         this.toastHelper.show("关注成功");
      }
   }

   @Override
   public void onError(ErrorModel error) {
      // Only a failed page load is undone. Example: currentPage 3 falls back to 2 with "page" set
      // to "2", so the next scroll asks for page 3 again.
      if (this.isLoadingMore) {
         this.isLoadingMore = false;
         --this.currentPage;
         this.listParams.put("page", String.valueOf(this.currentPage));
         this.layoutLoadmore.setVisibility(View.GONE);
      }
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Read before injection. The cast that follows requires the host to be a UserInfoActivity,
      // and it has to run before onCreateView uses presenter.
      this.userId = this.getArguments().getString("status", "");
      ((UserInfoActivity)this.getActivity()).getComponent().inject(this);
   }

   @Override
   public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Runs after onCreateView, so the bound views and the attached presenter are ready for
      // setupViews.
      this.setupViews();
   }

   @Override
   public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
   }

   @Override
   public void showLoading() {
   }

   @Override
   public void hideLoading() {
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }
}
