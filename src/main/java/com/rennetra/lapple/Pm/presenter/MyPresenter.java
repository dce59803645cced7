/*
 * Loads the user's profile: it shows loading, then gives request the API call, a step that hides
 * loading, onUserLoaded and onError. The view must be attached before the call.
 */
package com.rennetra.lapple.Pm.presenter;

import com.rennetra.lapple.Pm.Model.Api.HomeApi;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.UserModel;
import com.rennetra.lapple.Pm.Presenter.BasePresenter;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * The signed-in user's own page.
 */
public class MyPresenter extends BasePresenter<MyPresenter.MyView> {

    private final HomeApi api;

    @Inject
    public MyPresenter(HomeApi api) {
        this.api = api;
    }

    public void getUserInfo(HashMap<String, String> params) {
        view.showLoading();
        // The params choose whose data is fetched.
        request(api.getUserData(params), () -> view.hideLoading(), m -> view.onUserLoaded(m), e -> view.onError(e));
    }

    public interface MyView {
        void showLoading();

        void hideLoading();

        void onUserLoaded(UserModel model);

        void onError(ErrorModel error);
    }
}
