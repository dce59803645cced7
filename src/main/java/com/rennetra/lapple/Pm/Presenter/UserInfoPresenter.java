/*
 * Loads a user's profile and sends follow and unfollow requests through HomeApi, fanning each
 * result out to two callback names on UserInfoView. Each request is bracketed by showLoading and a
 * hideLoading finish callback, the only two view methods a screen must implement; every other one
 * is a default no-op that a screen overrides as needed. Errors pass through the private error
 * helper to onError and then showError.
 */
package com.rennetra.lapple.Pm.Presenter;

import com.rennetra.lapple.Pm.Model.Api.HomeApi;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.OpBaseModel;
import com.rennetra.lapple.Pm.Model.RecomUserModel;
import com.rennetra.lapple.Pm.Model.UserModel;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * A user's page: who they are, and following or unfollowing them. Its screens take the answers
 * under two sets of names, so each answer goes to both; a screen overrides the names it uses.
 */
public class UserInfoPresenter extends BasePresenter<UserInfoPresenter.UserInfoView> {

    private final HomeApi api;

    @Inject
    public UserInfoPresenter(HomeApi api) {
        this.api = api;
    }

    /**
     * Both names get the same ErrorModel, onError first.
     */
    private void error(ErrorModel e) {
        view.onError(e);
        view.showError(e);
    }

    public void loadUserInfo(HashMap<String, String> params) {
        view.showLoading();
        request(api.getUserData(params), () -> view.hideLoading(), m -> {
            view.onUserInfo(m);
            view.showUserInfo(m);
        }, this::error);
    }

    public void follow(HashMap<String, String> params) {
        view.showLoading();
        request(api.getAttent(params), () -> view.hideLoading(), m -> {
            view.onFollowResult(m);
            view.showFollowResult(m);
        }, this::error);
    }

    /**
     * Unfollow sends the same getAttent call as follow and differs only in the callbacks that
     * receive the reply: onOpResult and showUnfollowResult instead of onFollowResult and
     * showFollowResult.
     */
    public void unfollow(HashMap<String, String> params) {
        view.showLoading();
        request(api.getAttent(params), () -> view.hideLoading(), m -> {
            view.onOpResult(m);
            view.showUnfollowResult(m);
        }, this::error);
    }

    public interface UserInfoView {
        void showLoading();

        void hideLoading();

        default void onUserInfo(UserModel model) {
        }

        default void showUserInfo(UserModel model) {
        }

        default void onFollowResult(OpBaseModel model) {
        }

        default void showFollowResult(OpBaseModel model) {
        }

        default void onOpResult(OpBaseModel model) {
        }

        default void showUnfollowResult(OpBaseModel model) {
        }

        default void onRecomUsers(RecomUserModel model) {
        }

        default void showRecomUsers(RecomUserModel model) {
        }

        default void onError(ErrorModel error) {
        }

        default void showError(ErrorModel error) {
        }
    }
}
