/*
 * Loads a post's comment list and the users who liked it through HomeApi for a WeiboView. Both
 * loads open with showLoading and give request a hideLoading finish callback; successes go to
 * onCommentsLoaded or onLikeLoaded and failures to onError, the only error name this view has.
 */
package com.rennetra.lapple.Pm.Presenter;

import com.rennetra.lapple.Pm.Model.Api.HomeApi;
import com.rennetra.lapple.Pm.Model.CommListModel;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.WbLikeModel;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * The comments on a post and the people who liked it.
 */
public class WeiboPresenter extends BasePresenter<WeiboPresenter.WeiboView> {

    private final HomeApi api;

    @Inject
    public WeiboPresenter(HomeApi api) {
        this.api = api;
    }

    /**
     * The post id is passed apart from params because getWbCommList takes it as its own argument.
     */
    public void loadComments(String id, HashMap<String, String> params) {
        view.showLoading();
        request(api.getWbCommList(id, params), () -> view.hideLoading(), m -> view.onCommentsLoaded(m), e -> view.onError(e));
    }

    public void loadLikes(HashMap<String, String> params) {
        view.showLoading();
        request(api.getWbLike(params), () -> view.hideLoading(), m -> view.onLikeLoaded(m), e -> view.onError(e));
    }

    public interface WeiboView {
        void showLoading();

        void hideLoading();

        void onCommentsLoaded(CommListModel model);

        void onLikeLoaded(WbLikeModel model);

        void onError(ErrorModel error);
    }
}
