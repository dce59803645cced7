/*
 * Loads a user's follow list and sends follow changes through FindApi, reporting to an AttentView.
 * Each call shows loading first, then BasePresenter.request hides it before passing on the answer
 * or an ErrorModel. The view is dereferenced directly, so attachView must come before any call.
 */
package com.rennetra.lapple.Pm.Presenter;

import com.rennetra.lapple.Pm.Model.Api.FindApi;
import com.rennetra.lapple.Pm.Model.AttentModel;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.OpBaseModel;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * The people a user follows or is followed by, and following or unfollowing one of them.
 */
public class AttentPresenter extends BasePresenter<AttentPresenter.AttentView> {

    private final FindApi api;

    @Inject
    public AttentPresenter(FindApi api) {
        this.api = api;
    }

    public void getAttentList(String uid, HashMap<String, String> params) {
        // Writes uid into the caller's map and replaces any uid already there, so a map sent twice
        // keeps the last uid.
        params.put("uid", uid);
        view.showLoading();
        request(api.getUserList(params), () -> view.hideLoading(), m -> view.showAttent(m), e -> view.showError(e));
    }

    public void changeFollow(HashMap<String, String> params) {
        view.showLoading();
        request(api.getAttent(params), () -> view.hideLoading(), m -> view.showOpResult(m), e -> view.showError(e));
    }

    public interface AttentView {
        void showLoading();

        void hideLoading();

        void showAttent(AttentModel model);

        void showOpResult(OpBaseModel model);

        void showError(ErrorModel error);
    }
}
