/*
 * Loads the three parts of the discover page through FindApi for a FindView. Each load shows the
 * loading state on the attached view first, then hands request the call, a finish callback that
 * hides it, a success callback for the matching show method and an error callback for showError.
 */
package com.rennetra.lapple.Pm.Presenter;

import com.rennetra.lapple.Pm.Model.Api.FindApi;
import com.rennetra.lapple.Pm.Model.BlankIntroModel;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.FindAdvModel;
import com.rennetra.lapple.Pm.Model.TopicModel;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * The discover page: its banner, the hot topics and the time bank pictures.
 */
public class FindPresenter extends BasePresenter<FindPresenter.FindView> {

    private final FindApi api;

    @Inject
    public FindPresenter(FindApi api) {
        this.api = api;
    }

    /**
     * Despite its name this fetches the ads with getAds and delivers them to showFindAdv; loadHot
     * is the method that fetches topics.
     */
    public void loadTopics(HashMap<String, String> params) {
        view.showLoading();
        request(api.getAds(params), () -> view.hideLoading(), m -> view.showFindAdv(m), e -> view.showError(e));
    }

    public void loadHot(HashMap<String, String> params) {
        view.showLoading();
        request(api.getTopic(params), () -> view.hideLoading(), m -> view.showTopics(m), e -> view.showError(e));
    }

    public void loadByAppkey(HashMap<String, String> params) {
        view.showLoading();
        request(api.getBlank(params), () -> view.hideLoading(), m -> view.showBlankIntro(m), e -> view.showError(e));
    }

    public interface FindView {
        void showLoading();

        void hideLoading();

        void showFindAdv(FindAdvModel model);

        void showTopics(TopicModel model);

        void showBlankIntro(BlankIntroModel model);

        void showError(ErrorModel error);
    }
}
