/*
 * Loads the group types to pick from and creates a group, each time showing loading, then giving
 * request the API call, a step that hides loading, the result handler and the error handler. The
 * view must be attached before either call, because showLoading runs first.
 */
package com.rennetra.lapple.Pm.presenter;

import com.rennetra.lapple.Pm.Model.Api.GroupApi;
import com.rennetra.lapple.Pm.Model.CreateGroupModel;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.GroupTypeModel;
import com.rennetra.lapple.Pm.Presenter.BasePresenter;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Creating a group, and the group types to choose from.
 */
public class CreateGroupPresenter extends BasePresenter<CreateGroupPresenter.GroupView> {

    private final GroupApi api;

    @Inject
    public CreateGroupPresenter(GroupApi api) {
        this.api = api;
    }

    public void loadGroupTypes(HashMap<String, String> params) {
        view.showLoading();
        // The types answer is passed to the screen unchanged.
        request(api.getGroupType(params), () -> view.hideLoading(), m -> view.onGroupTypesLoaded(m), e -> view.onError(e));
    }

    public void createGroup(HashMap<String, String> params) {
        view.showLoading();
        // The create answer is passed to onCreateResult unchanged; whether it succeeded is read by
        // the screen.
        request(api.getGroupNew(params), () -> view.hideLoading(), m -> view.onCreateResult(m), e -> view.onError(e));
    }

    public interface GroupView {
        void showLoading();

        void hideLoading();

        void onGroupTypesLoaded(GroupTypeModel model);

        void onCreateResult(CreateGroupModel model);

        void onError(ErrorModel error);
    }
}
