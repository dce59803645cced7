/*
 * Fetches a group's details and sends the join-or-leave request, each time showing loading, then
 * giving request the API call, a step that hides loading, the result handler and showError. The
 * view must be attached first, since showLoading is called before the request.
 */
package com.rennetra.lapple.Pm.presenter;

import com.rennetra.lapple.Pm.Model.Api.GroupApi;
import com.rennetra.lapple.Pm.Model.CreateGroupModel;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.OpBaseModel;
import com.rennetra.lapple.Pm.Presenter.BasePresenter;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * A group's page, and joining or leaving the group.
 */
public class GroupMainPresenter extends BasePresenter<GroupMainPresenter.GroupView> {

    private final GroupApi api;

    @Inject
    public GroupMainPresenter(GroupApi api) {
        this.api = api;
    }

    public void loadGroupInfo(HashMap<String, String> params) {
        view.showLoading();
        // The detail answer uses the same CreateGroupModel that creating a group returns.
        request(api.getGroupDetail(params), () -> view.hideLoading(), m -> view.showGroupInfo(m), e -> view.showError(e));
    }

    public void joinGroup(HashMap<String, String> params) {
        view.showLoading();
        // Join and leave share one endpoint, and the params decide which happens; this method adds
        // nothing to them.
        request(api.getGroupAddDelete(params), () -> view.hideLoading(), m -> view.onOperationResult(m), e -> view.showError(e));
    }

    public interface GroupView {
        void showLoading();

        void hideLoading();

        void showGroupInfo(CreateGroupModel model);

        void onOperationResult(OpBaseModel model);

        void showError(ErrorModel error);
    }
}
