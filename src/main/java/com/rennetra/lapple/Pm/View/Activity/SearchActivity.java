/*
 * Runs a search screen whose kind of result (posts, users, topics or groups) is chosen by the
 * launching Intent's "type" extra, "1" to "4". onCreate binds the views, injects dependencies,
 * attaches this activity to the SearchPresenter as its view and builds the request parameter maps.
 * A search from the keyboard action or the search button puts the keyword into searchParams and
 * calls the presenter method for the type. The presenter answers through the show* callbacks,
 * which fill the list with the matching adapter or show the empty view. Item callbacks either
 * return a picked name or topic to the caller or open another screen, and follow or like actions
 * reuse shared parameter maps.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetra.lapple.DI.component.ActivityComponent2;
import com.rennetra.lapple.Pm.Model.AttentModel;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.GroupModel;
import com.rennetra.lapple.Pm.Model.OpBaseModel;
import com.rennetra.lapple.Pm.Model.TopicModel;
import com.rennetra.lapple.Pm.Model.WeiboListModel;
import com.rennetra.lapple.Pm.Presenter.SearchPresenter;
import com.rennetra.lapple.Pm.View.Adapter.FindGroupAdapter;
import com.rennetra.lapple.Pm.View.Adapter.MyAttentAdapter;
import com.rennetra.lapple.Pm.View.Adapter.MyPostAdapter;
import com.rennetra.lapple.Pm.View.Adapter.SearchTopicAdapter;
import com.rennetra.lapple.Pm.View.ApiParams;
import com.rennetra.lapple.Pm.View.CustomView.ClearEditView;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import java.util.HashMap;

import javax.inject.Inject;

public class SearchActivity extends OpBaseActivity implements SearchPresenter.SearchView {

  @BindView(R.id.btn_back)
  ImageButton btnBack;
  @BindView(R.id.edit_serch)
  ClearEditView editSerch;
  @BindView(R.id.btn_search)
  TextView btnSearch;
  @BindView(R.id.recy_seach)
  RecyclerView recySearch;
  @BindView(R.id.view_empty)
  LinearLayout viewEmpty;

  /**
   * Shared by every search request. initData puts "type" and the fixed API fields in once, and
   * each search only replaces "searchkey", so a new keyword overwrites the previous one.
   */
  private HashMap<String, String> searchParams;
  @Inject UserSession loginManager;
  @Inject ToastHelper toastUtil;
  @Inject SearchPresenter presenter;
  @Inject MyAttentAdapter attentAdapter;
  @Inject FindGroupAdapter groupAdapter;
  @Inject MyPostAdapter postAdapter;
  /**
   * Not injected: showTopics builds a new instance around each successful topic result.
   */
  private SearchTopicAdapter topicAdapter;

  private ActivityComponent2 component;
  private String type;
  /**
   * Set from "isAtPost". When true, tapping a user returns the nickname through setResult instead
   * of opening the user's profile.
   */
  private boolean atPost;
  /**
   * Set from "isTopicPost". When true, tapping a topic returns its title through setResult instead
   * of opening the topic's posts.
   */
  private boolean isTopicPost;
  /**
   * Reused by every follow request. open_id and follow_who are overwritten on each call, so the
   * map always holds the values from the latest follow.
   */
  private HashMap<String, String> followParams;
  private HashMap<String, String> commentParams;
  /**
   * These four positions are written only by the post callbacks in showPosts and stay -1 until the
   * matching callback runs.
   */
  private int clickedPostPosition = -1;
  private int likedPosition = -1;
  private int commentedPosition = -1;
  private int replyPosition = -1;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    ButterKnife.bind(this);
    // Injection has to come before attachView, because presenter is an injected field and holds
    // nothing until component.inject runs.
    initInjector();
    presenter.attachView(this);
    initData();
  }

  private void initData() {
    Intent intent = getIntent();
    atPost = intent.getBooleanExtra("isAtPost", false);
    isTopicPost = getIntent().getBooleanExtra("isTopicPost", false);
    searchParams = new HashMap<>();
    followParams = new HashMap<>();
    followParams.put("access_token", ApiParams.accessToken);
    followParams.put("method", ApiParams.method);
    followParams.put("version", ApiParams.version);
    commentParams = new HashMap<>();
    commentParams.put("access_token", ApiParams.accessToken);
    commentParams.put("method", ApiParams.method);
    commentParams.put("version", ApiParams.version);
    commentParams.put("appname", "Weibo");
    commentParams.put("table", "Weibo");

    recySearch.setLayoutManager(new LinearLayoutManager(this));
    // The type picks the adapter. "3" sets none here because showTopics builds and installs a
    // fresh topic adapter for each result.
    type = getIntent().getStringExtra("type");
    switch (type) {
      case "1"://帖子
        recySearch.setAdapter(postAdapter);
        break;
      case "2"://用户
        recySearch.setAdapter(attentAdapter);
        break;
      case "3"://话题

        break;
      case "4"://圈子
        recySearch.setAdapter(groupAdapter);
        break;
    }

    // The type is also sent with the request, alongside the fixed API fields.
    searchParams.put("type", type);
    searchParams.put("method", ApiParams.method);
    searchParams.put("access_token", ApiParams.accessToken);
    editSerch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean flag = false;
        // Both the keyboard search action and an Enter key-down event trigger a search. Returning
        // true consumes the event, including when the input is empty.
        if ( (actionId == EditorInfo.IME_ACTION_SEARCH) ||
          ( (event != null)
            && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
            && (event.getAction() == KeyEvent.ACTION_DOWN) )) {
          InputMethodManager imm = (InputMethodManager)
            editSerch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
          /*隐藏软键盘*/
          imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
          // Only an exactly empty string is rejected with a toast. Text such as "  " is not empty
          // and is sent as the keyword.
          if (!v.getText().toString().equals("")) {
            searchParams.put("searchkey", v.getText().toString());
            requestByType(type);
          } else {
            Toast.makeText(SearchActivity.this, "请输入关键词", Toast.LENGTH_SHORT).show();
          }
          flag = true;
        }
        return flag;
      }
    });
  }

  /**
   * Maps the type code to one presenter call. Any value other than "1" to "4" falls through every
   * case and sends no request.
   */
  private void requestByType(String type) {
    switch (type) {
      case "1":
        presenter.searchPosts(searchParams);
        break;
      case "2":
        presenter.searchUsers(searchParams);
        break;
      case "3":
        presenter.searchTopics(searchParams);
        break;
      case "4":
        presenter.searchGroups(searchParams);
        break;
    }
  }

  private void initInjector() {
    // The sub-component comes from the base activity's component and supplies the presenter,
    // adapters, session and toast helper.
    component = getActivityComponent().activityComponent2();
    component.inject(this);
  }

  @OnClick({ R.id.btn_back, R.id.btn_search })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_back:
        onBackPressed();
        break;
      // Repeats the keyboard search path: a non-empty keyword is stored and searched, and an empty
      // field only shows a toast.
      case R.id.btn_search:
        if (!editSerch.getText().toString().equals("")) {
          searchParams.put("searchkey", editSerch.getText().toString());
          requestByType(type);
        } else {
          Toast.makeText(this, "请输入关键词", Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }

  @Override
  public void showGroups(GroupModel groupModel) {
    // A result counts only when the code is 200 and info is non-null. Otherwise the list is hidden
    // and the empty view shown, and the adapter keeps its earlier items out of sight.
    if (groupModel.getCode() == 200 && groupModel.getInfo() != null) {
      recySearch.setVisibility(View.VISIBLE);
      viewEmpty.setVisibility(View.GONE);
      groupAdapter.setItems(groupModel.getData());
    } else {
      recySearch.setVisibility(View.GONE);
      viewEmpty.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void showLoading() {
  }

  @Override
  public void hideLoading() {
  }

  @Override
  public void showUsers(AttentModel attentModel) {
    if (attentModel.getCode() == 200 && attentModel.getInfo() != null) {
      recySearch.setVisibility(View.VISIBLE);
      viewEmpty.setVisibility(View.GONE);
      attentAdapter.setData(attentModel.getData());
      // The listener is set again on every successful result and replaces the previous one.
      attentAdapter.setListener(new MyAttentAdapter.OnAttentActionListener() {
        @Override
        public void onItemClick(String nickName, String id) {
          if (atPost) {
            Intent intent = new Intent();
            intent.putExtra("name", nickName);
            setResult(RESULT_OK, intent);
          } else {
            Intent intent = new Intent(SearchActivity.this, UserInfoActivity.class);
            intent.putExtra("uId", id);
            startActivity(intent);
          }

          // finish runs in both branches, so in browse mode the profile screen takes the place of
          // the search screen instead of opening above it.
          finish();
        }

        @Override
        public void onFollow(String type, String uid) {
          // A logged-out user is sent to the login screen, and no follow request is made then or
          // afterwards.
          if (loginManager.isLoggedIn()) {
            followParams.put("open_id", loginManager.getOpenId());
            followParams.put("follow_who", uid);
            presenter.follow(followParams);
          } else {
            Intent intent = new Intent(SearchActivity.this, LoginActivity.class);
            startActivity(intent);
          }
        }
        // Unfollow taps from search results do nothing.
        @Override
        public void onUnfollow(String nickName, String id) {
        }
      });
    } else {
      recySearch.setVisibility(View.GONE);
      viewEmpty.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void showTopics(TopicModel topicModel) {
    if (topicModel.getCode() == 200 && topicModel.getInfo() != null) {
      recySearch.setVisibility(View.VISIBLE);
      viewEmpty.setVisibility(View.GONE);
      // Each topic result gets a new adapter that is set on the RecyclerView, replacing whichever
      // adapter was showing.
      topicAdapter = new SearchTopicAdapter(this, topicModel.getData());
      recySearch.setAdapter(topicAdapter);
      topicAdapter.setListener(new SearchTopicAdapter.OnTopicClickListener() {
        @Override
        public void onTopicClick(String id, String title) {
          // In picking mode the title goes back to the caller. Otherwise the topic's posts open,
          // and finish closes the search screen either way.
          if (isTopicPost) {
            Intent intent = new Intent();
            intent.putExtra("topic", title);
            setResult(RESULT_OK, intent);
          } else {
            Intent intent = new Intent(SearchActivity.this, MyPostActivity.class);
            intent.putExtra("topicId", id);
            intent.putExtra("topicName", title);
            intent.putExtra("type", "topic");
            startActivity(intent);
          }
          finish();
        }
      });
    } else {
      recySearch.setVisibility(View.GONE);
      viewEmpty.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void showPosts(WeiboListModel weiboListModel) {
    if (weiboListModel.getCode() == 200 && weiboListModel.getInfo() != null) {
      Log.d("dev_tag", "进来了呀" + weiboListModel.getData().size() );
      recySearch.setVisibility(View.VISIBLE);
      viewEmpty.setVisibility(View.GONE);
      postAdapter.setItems(weiboListModel.getData());
      postAdapter.setListener(new MyPostAdapter.ActionListener() {
        @Override
        public void onFollow(int position, String follow) {
          // The position is recorded before the login check, so it changes even when the user is
          // sent to log in.
          clickedPostPosition = position;
          if (loginManager.isLoggedIn()) {
            followParams.put("open_id", loginManager.getOpenId());
            followParams.put("follow_who", follow);
            presenter.follow(followParams);
          } else {
            Intent intent = new Intent(SearchActivity.this, LoginActivity.class);
            startActivity(intent);
          }
        }

        // Repost and comment both open CommentWbActivity. Repost passes the source id, image path,
        // name and content, while comment passes only the post id with isComment set to true.
        @Override
        public void onRepost(int position, String weiboId, String souceId, String imgPath,
          String name, String content) {
          commentedPosition = position;
          Intent intent;
          if (loginManager.isLoggedIn()) {
            intent = new Intent(SearchActivity.this, CommentWbActivity.class);
            intent.putExtra("id", weiboId);
            intent.putExtra("souceId", souceId);
            intent.putExtra("imgPath", imgPath);
            intent.putExtra("name", name);
            intent.putExtra("content", content);
          } else {
            intent = new Intent(SearchActivity.this, LoginActivity.class);
          }
          startActivity(intent);
        }

        @Override
        public void onLike(int position, String weiboId) {
          likedPosition = position;
          if (loginManager.isLoggedIn()) {
            // commentParams already holds the fixed "appname" and "table" fields. Each like
            // overwrites open_id and row with the current user and the post's id.
            commentParams.put("open_id", loginManager.getOpenId());
            commentParams.put("row", weiboId);
            presenter.like(commentParams);
          } else {
            Intent intent = new Intent(SearchActivity.this, LoginActivity.class);
            startActivity(intent);
          }
        }

        @Override
        public void onComment(int position, String weiboId) {
          replyPosition = position;
          Intent intent;
          if (loginManager.isLoggedIn()) {
            intent = new Intent(SearchActivity.this, CommentWbActivity.class);
            intent.putExtra("id", weiboId);
            intent.putExtra("isComment", true);
          } else {
            intent = new Intent(SearchActivity.this, LoginActivity.class);
          }
          startActivity(intent);
        }
      });
    } else {
      recySearch.setVisibility(View.GONE);
      viewEmpty.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void showError(ErrorModel errorModel) {
  }

  @Override
  public void onLikeResult(OpBaseModel model) {
  }

  @Override
  public void onFollowResult(OpBaseModel followModel) {
    // Follows from both the user list and the post list report here. Only code 200 shows the
    // success toast, and any other code is silent.
    if (followModel.getCode() == 200) {
      toastUtil.show("关注成功");
    }
  }
}
