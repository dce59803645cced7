/*
 * Both methods show loading, then give request the API call, a step that hides loading, the
 * handler that passes the result on, and the error handler. The view must be attached first, since
 * showLoading is called before the request is made.
 */
package com.rennetra.lapple.Pm.presenter;

import com.rennetra.lapple.Pm.Model.Api.HomeApi;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.OpBaseModel;
import com.rennetra.lapple.Pm.Presenter.BasePresenter;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Commenting on a post and reposting it.
 */
public class CommentPresenter extends BasePresenter<CommentPresenter.CommentView> {

    private final HomeApi api;

    @Inject
    public CommentPresenter(HomeApi api) {
        this.api = api;
    }

    public void comment(HashMap<String, String> params) {
        view.showLoading();
        // A comment answer comes back as a plain OpBaseModel.
        request(api.getComment(params), () -> view.hideLoading(), m -> view.onCommentResult(m), e -> view.onError(e));
    }

    public void forward(HashMap<String, String> params) {
        view.showLoading();
        // A repost goes through the getReport endpoint, and its answer reaches onForwardResult.
        request(api.getReport(params), () -> view.hideLoading(), m -> view.onForwardResult(m), e -> view.onError(e));
    }

    public interface CommentView {
        void showLoading();

        void hideLoading();

        void onCommentResult(OpBaseModel model);

        void onForwardResult(OpBaseModel model);

        void onError(ErrorModel error);
    }
}
