/*
 * Runs the searches and the follow and like actions taken from the results through FindApi for a
 * SearchView. Every method has the same shape: showLoading on the attached view, then request with
 * a finish callback that calls hideLoading, a success callback for the single view method matching
 * the call, and an error callback for showError. The four searches each map one API call to one
 * show method, while the two actions report their OpBaseModel reply through onFollowResult or
 * onLikeResult.
 */
package com.rennetra.lapple.Pm.Presenter;

import com.rennetra.lapple.Pm.Model.Api.FindApi;
import com.rennetra.lapple.Pm.Model.AttentModel;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.GroupModel;
import com.rennetra.lapple.Pm.Model.OpBaseModel;
import com.rennetra.lapple.Pm.Model.TopicModel;
import com.rennetra.lapple.Pm.Model.WeiboListModel;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Searching posts, topics, people and groups, and following or liking from the results.
 */
public class SearchPresenter extends BasePresenter<SearchPresenter.SearchView> {

    private final FindApi api;

    @Inject
    public SearchPresenter(FindApi api) {
        this.api = api;
    }

    public void searchPosts(HashMap<String, String> params) {
        view.showLoading();
        request(api.getSearchWb(params), () -> view.hideLoading(), m -> view.showPosts(m), e -> view.showError(e));
    }

    public void searchTopics(HashMap<String, String> params) {
        view.showLoading();
        request(api.getSearchTopic(params), () -> view.hideLoading(), m -> view.showTopics(m), e -> view.showError(e));
    }

    public void searchUsers(HashMap<String, String> params) {
        view.showLoading();
        // Users come back as an AttentModel, the same type GroupPresenter3's loadAttent delivers,
        // and go to showUsers.
        request(api.getSearchPople(params), () -> view.hideLoading(), m -> view.showUsers(m), e -> view.showError(e));
    }

    public void searchGroups(HashMap<String, String> params) {
        view.showLoading();
        request(api.getSearchGroup(params), () -> view.hideLoading(), m -> view.showGroups(m), e -> view.showError(e));
    }

    public void follow(HashMap<String, String> params) {
        view.showLoading();
        // Follow goes through FindApi's getAttent, and its reply is reported only through
        // onFollowResult, never through a show method.
        request(api.getAttent(params), () -> view.hideLoading(), m -> view.onFollowResult(m), e -> view.showError(e));
    }

    public void like(HashMap<String, String> params) {
        view.showLoading();
        request(api.getLike(params), () -> view.hideLoading(), m -> view.onLikeResult(m), e -> view.showError(e));
    }

    public interface SearchView {
        void showLoading();

        void hideLoading();

        void showPosts(WeiboListModel model);

        void showTopics(TopicModel model);

        void showUsers(AttentModel model);

        void showGroups(GroupModel model);

        void onFollowResult(OpBaseModel model);

        void onLikeResult(OpBaseModel model);

        void showError(ErrorModel error);
    }
}
