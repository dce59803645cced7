/*
 * Fetches the user's own groups through GroupApi for a GroupView: showLoading runs first, then
 * request gets the getGroupMy call with a finish callback that hides loading, a success callback
 * for showGroup and an error callback for showError, so a view has to be attached before
 * getGroupList is called.
 */
package com.rennetra.lapple.Pm.Presenter;

import com.rennetra.lapple.Pm.Model.Api.GroupApi;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.GroupModel;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * The groups of the user.
 */
public class GroupPresenter extends BasePresenter<GroupPresenter.GroupView> {

    private final GroupApi api;

    @Inject
    public GroupPresenter(GroupApi api) {
        this.api = api;
    }

    public void getGroupList(HashMap<String, String> params) {
        view.showLoading();
        request(api.getGroupMy(params), () -> view.hideLoading(), m -> view.showGroup(m), e -> view.showError(e));
    }

    public interface GroupView {
        void showLoading();

        void hideLoading();

        void showGroup(GroupModel model);

        void showError(ErrorModel error);
    }
}
