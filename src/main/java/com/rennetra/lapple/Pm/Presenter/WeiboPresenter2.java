/*
 * Serves the post screens through HomeApi: feeds, a single post, recommended users, and the
 * follow, like and delete actions. Each request method calls start, then request with end as the
 * finish callback, a success lambda and error, and those helpers fan out to every lifecycle name
 * on PostView: start to two, end to four, error to three. The alias methods such as getWeiboList,
 * followUser, likeWeibo and likeWb only forward, so screens can call whichever spelling they use.
 * All PostView methods are default no-ops, so a screen overrides only the names it listens to.
 */
package com.rennetra.lapple.Pm.Presenter;

import com.rennetra.lapple.Pm.Model.Api.HomeApi;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.OneWbModel;
import com.rennetra.lapple.Pm.Model.OpBaseModel;
import com.rennetra.lapple.Pm.Model.RecomUserModel;
import com.rennetra.lapple.Pm.Model.WeiboListModel;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * The posts: the feeds, one post, the recommended people, and following, liking and deleting.
 * Its screens take the answers under several names, so each answer goes to all of them; a
 * screen overrides the names it uses.
 */
public class WeiboPresenter2 extends BasePresenter<WeiboPresenter2.PostView> {

    private final HomeApi api;

    @Inject
    public WeiboPresenter2(HomeApi api) {
        this.api = api;
    }

    private void start() {
        view.showLoading();
        view.onRequestStart();
    }

    private void end() {
        view.hideLoading();
        view.onFinish();
        view.onLoadComplete();
        view.onNetworkDone();
    }

    private void error(ErrorModel e) {
        view.onError(e);
        view.showError(e);
        view.onRequestFailed();
    }

    /**
     * Shared tail of like and deletePost: the operation's reply goes to onOpBase and then
     * showOpResult.
     */
    private void operated(OpBaseModel m) {
        view.onOpBase(m);
        view.showOpResult(m);
    }

    /** A feed, or the posts the user liked when the fields name the liked table. */
    public void loadWeiboList(final HashMap<String, String> params) {
        start();
        request(params.containsKey("table") ? api.getMyLike(params) : api.getWbList(params), this::end, m -> {
            // The empty state fires only on the first page of a successful reply with null or
            // empty data. Page "2" with no posts, for example, just ends paging without it, and a
            // params map with no page key never triggers it because "1".equals(null) is false. The
            // list itself is delivered afterwards in every case.
            if (m.getCode() == 200 && (m.getData() == null || m.getData().isEmpty()) && "1".equals(params.get("page"))) {
                view.onEmpty();
                view.showEmptyView();
            }
            view.onWeiboList(m);
            view.showWeiboList(m);
        }, this::error);
    }

    public void getWeiboList(HashMap<String, String> params) {
        loadWeiboList(params);
    }

    public void getWbDetail(String id, HashMap<String, String> params) {
        start();
        // getOneWeibo takes the post id separately from params.
        request(api.getOneWeibo(id, params), this::end, m -> {
            view.onOneWb(m);
            view.showOneWb(m);
        }, this::error);
    }

    public void getRecomUsers(HashMap<String, String> params) {
        start();
        // Recommended users are delivered under all four spellings, the on-names before the
        // show-names.
        request(api.getRecomUser(params), this::end, m -> {
            view.onRecomUser(m);
            view.onRecomUsers(m);
            view.showRecomUser(m);
            view.showRecomUsers(m);
        }, this::error);
    }

    public void follow(HashMap<String, String> params) {
        start();
        // A follow reply reaches three names; followUser forwards here.
        request(api.getAttent(params), this::end, m -> {
            view.onFollowResult(m);
            view.showFollowResult(m);
            view.showFollowSuccess(m);
        }, this::error);
    }

    public void followUser(HashMap<String, String> params) {
        follow(params);
    }

    public void like(HashMap<String, String> params) {
        start();
        // onLikeResult fires before the shared operated callbacks, which is what sets a like apart
        // from deletePost.
        request(api.getLike(params), this::end, m -> {
            view.onLikeResult(m);
            operated(m);
        }, this::error);
    }

    public void likeWeibo(HashMap<String, String> params) {
        like(params);
    }

    public void likeWb(HashMap<String, String> params) {
        like(params);
    }

    /** Sends the like fields MyPostActivity fills (table, row) to support, as like() does. */
    public void deletePost(HashMap<String, String> params) {
        start();
        // Unlike like(), this sends no onLikeResult; only onOpBase and showOpResult see the reply.
        request(api.getLike(params), this::end, this::operated, this::error);
    }

    public interface PostView {
        default void showLoading() {
        }

        default void hideLoading() {
        }

        default void onRequestStart() {
        }

        default void onFinish() {
        }

        default void onLoadComplete() {
        }

        default void onNetworkDone() {
        }

        default void onError(ErrorModel error) {
        }

        default void showError(ErrorModel error) {
        }

        default void onRequestFailed() {
        }

        default void onEmpty() {
        }

        default void showEmptyView() {
        }

        default void onWeiboList(WeiboListModel model) {
        }

        default void showWeiboList(WeiboListModel model) {
        }

        default void onOneWb(OneWbModel model) {
        }

        default void showOneWb(OneWbModel model) {
        }

        default void onRecomUser(RecomUserModel model) {
        }

        default void onRecomUsers(RecomUserModel model) {
        }

        default void showRecomUser(RecomUserModel model) {
        }

        default void showRecomUsers(RecomUserModel model) {
        }

        default void onFollowResult(OpBaseModel model) {
        }

        default void showFollowResult(OpBaseModel model) {
        }

        default void showFollowSuccess(OpBaseModel model) {
        }

        default void onLikeResult(OpBaseModel model) {
        }

        default void onOpBase(OpBaseModel model) {
        }

        default void showOpResult(OpBaseModel model) {
        }
    }
}
