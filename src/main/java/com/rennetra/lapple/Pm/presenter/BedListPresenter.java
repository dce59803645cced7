/*
 * Each public method shows loading through start(), then passes request an API call, end, a
 * success handler and view.onError. Each success result goes to two view methods, and all of
 * BedListView's result methods are empty defaults, so a screen implements only the names it
 * listens for. The view must be attached before any call, because start() uses it before the
 * request is made.
 */
package com.rennetra.lapple.Pm.presenter;

import com.rennetra.lapple.Pm.Model.Api.OrderApi;
import com.rennetra.lapple.Pm.Model.BedModel;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.HugongHistoryModel;
import com.rennetra.lapple.Pm.Model.HugongPostModel;
import com.rennetra.lapple.Pm.Model.OldImgModel;
import com.rennetra.lapple.Pm.Presenter.BasePresenter;

import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.RequestBody;

/**
 * A nurse's care records: the elder's bed, the pictures posted of them, the nurse's history and
 * posting a new record. Its screens take the answers under two sets of names, so each answer
 * goes to both; a screen overrides the names it uses.
 */
public class BedListPresenter extends BasePresenter<BedListPresenter.BedListView> {

    private final OrderApi api;

    @Inject
    public BedListPresenter(OrderApi api) {
        this.api = api;
    }

    /**
     * The two loading signals reach both kinds of screen: the one that shows a loader and the one
     * that keeps a flag.
     */
    private void start() {
        view.showLoading();
        view.setLoading(true);
    }

    /**
     * Passed to request as its finishing step; it mirrors start().
     */
    private void end() {
        view.hideLoading();
        view.setLoading(false);
    }

    public void requestPersonData(HashMap<String, String> params) {
        start();
        // One answer goes to both names for the bed result.
        request(api.getBed(params), this::end, m -> {
            view.onBed(m);
            view.onBedLoaded(m);
        }, e -> view.onError(e));
    }

    /** The elder's pictures; the list header then shows whether they came. */
    public void loadOldImg(HashMap<String, String> params) {
        start();
        request(api.getOldImg(params), this::end, m -> {
            // Empty is reported only when the server answers 200 with no list or an empty one.
            // Code 200 with an empty list calls onEmpty and onDataEmpty, then still passes the
            // model on and sets the header with true. Any other code skips the empty calls and
            // sets the header with false.
            if (m.getCode() == 200 && (m.getData() == null || m.getData().isEmpty())) {
                view.onEmpty();
                view.onDataEmpty();
            }
            view.onOldImg(m);
            view.onOldImgLoaded(m);
            view.onHeaderChange(m.getCode() == 200);
        }, e -> view.onError(e));
    }

    public void getHistory(HashMap<String, String> params) {
        start();
        request(api.getNursHistory(params), this::end, m -> {
            view.onHugongHistory(m);
            view.onHistoryLoaded(m);
        }, e -> view.onError(e));
    }

    /**
     * Unlike the other calls, the params are request bodies, so the record can be posted as
     * multipart parts such as pictures.
     */
    public void postRecord(HashMap<String, RequestBody> params) {
        start();
        request(api.getNursPost(params), this::end, m -> {
            view.onHugongPost(m);
            view.onPostLoaded(m);
        }, e -> view.onError(e));
    }

    public interface BedListView {
        void showLoading();

        void hideLoading();

        void onError(ErrorModel error);

        /**
         * Empty defaults: a screen overrides only the callbacks it uses, and the others do
         * nothing.
         */
        default void setLoading(boolean loading) {
        }

        default void onBed(BedModel model) {
        }

        default void onBedLoaded(BedModel model) {
        }

        default void onEmpty() {
        }

        default void onDataEmpty() {
        }

        default void onOldImg(OldImgModel model) {
        }

        default void onOldImgLoaded(OldImgModel model) {
        }

        default void onHeaderChange(boolean isSuccess) {
        }

        default void onHugongHistory(HugongHistoryModel model) {
        }

        default void onHistoryLoaded(HugongHistoryModel model) {
        }

        default void onHugongPost(HugongPostModel model) {
        }

        default void onPostLoaded(HugongPostModel model) {
        }
    }
}
