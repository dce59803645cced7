/*
 * Lists a group's pending members and sends an approval or rejection for one of them. Each call
 * shows loading, then gives request the API call, a step that hides loading, the result handler
 * and onError. The view must be attached first, because showLoading runs before the request.
 */
package com.rennetra.lapple.Pm.presenter;

import com.rennetra.lapple.Pm.Model.Api.GroupApi;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.GroupReviewModel;
import com.rennetra.lapple.Pm.Model.OpBaseModel;
import com.rennetra.lapple.Pm.Presenter.BasePresenter;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * The requests to join a group, and letting one in or turning it away.
 */
public class GroupReviewPresenter extends BasePresenter<GroupReviewPresenter.GroupReviewView> {

    private final GroupApi api;

    @Inject
    public GroupReviewPresenter(GroupApi api) {
        this.api = api;
    }

    public void getReviewList(HashMap<String, String> params) {
        view.showLoading();
        // The review list comes from the group-member endpoint, and the params pick which members
        // are returned.
        request(api.getGroupMember(params), () -> view.hideLoading(), m -> view.onReviewListLoaded(m), e -> view.onError(e));
    }

    public void handleReview(HashMap<String, String> params) {
        view.showLoading();
        // The params carry the decision; the answer is a plain OpBaseModel.
        request(api.getGroupReview(params), () -> view.hideLoading(), m -> view.onReviewHandled(m), e -> view.onError(e));
    }

    public interface GroupReviewView {
        void showLoading();

        void hideLoading();

        void onReviewListLoaded(GroupReviewModel model);

        void onReviewHandled(OpBaseModel model);

        void onError(ErrorModel error);
    }
}
