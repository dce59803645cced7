/*
 * uploadImage sends one picture per call and reports the stored attachment, and publishPost sends
 * the post. The screen calls them in that order and puts the returned attachments in the post's
 * params. Each call shows loading, then gives request a step that hides loading, the result
 * handler and onError.
 */
package com.rennetra.lapple.Pm.presenter;

import com.rennetra.lapple.Pm.Model.Api.HomeApi;
import com.rennetra.lapple.Pm.Model.AttachModel;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.OpBaseModel;
import com.rennetra.lapple.Pm.Presenter.BasePresenter;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Writing a post: its pictures are uploaded one by one, then the post names them.
 */
public class PostPresenter extends BasePresenter<PostPresenter.PostView> {

    private final HomeApi api;

    @Inject
    public PostPresenter(HomeApi api) {
        this.api = api;
    }

    public void uploadImage(HashMap<String, String> params) {
        view.showLoading();
        // One picture per call; several pictures need several calls.
        request(api.getAttach(params), () -> view.hideLoading(), m -> view.onAttachUploaded(m), e -> view.onError(e));
    }

    public void publishPost(HashMap<String, String> params) {
        view.showLoading();
        // The params should already name the uploaded pictures, since this call only sends the
        // post.
        request(api.getPost(params), () -> view.hideLoading(), m -> view.onPostResult(m), e -> view.onError(e));
    }

    public interface PostView {
        void showLoading();

        void hideLoading();

        void onAttachUploaded(AttachModel model);

        void onPostResult(OpBaseModel model);

        void onCancelled();

        void onError(ErrorModel error);
    }
}
