package com.rennetra.lapple.Pm.Presenter;

import com.rennetra.lapple.Pm.Model.ErrorModel;

import javax.inject.Inject;

/**
 * Presenter of the splash and main screens, which load nothing through it.
 */
public class MainPresenter extends BasePresenter<MainPresenter.MainView> {

    @Inject
    public MainPresenter() {
    }

    public interface MainView {
        void showLoading();

        void hideLoading();

        void showError(ErrorModel error);
    }
}
