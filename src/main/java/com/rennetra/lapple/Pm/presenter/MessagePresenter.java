package com.rennetra.lapple.Pm.presenter;

import com.rennetra.lapple.Pm.Model.Api.MessageApi;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.MessageModel;
import com.rennetra.lapple.Pm.Presenter.BasePresenter;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * The system and group messages. Its two screens take the answer under two sets of names, so it
 * goes to both; a screen overrides the names it uses.
 */
public class MessagePresenter extends BasePresenter<MessagePresenter.MessageView> {

    private final MessageApi api;

    @Inject
    public MessagePresenter(MessageApi api) {
        this.api = api;
    }

    public void loadMessages(HashMap<String, String> params) {
        view.showLoading();
        request(api.getMessage(params), () -> view.hideLoading(), m -> {
            view.onMessageLoaded(m);
            view.showMessages(m);
        }, e -> {
            view.onError(e);
            view.showError(e);
        });
    }

    public void getMessages(HashMap<String, String> params) {
        loadMessages(params);
    }

    public interface MessageView {
        void showLoading();

        void hideLoading();

        default void onMessageLoaded(MessageModel model) {
        }

        default void showMessages(MessageModel model) {
        }

        default void onError(ErrorModel error) {
        }

        default void showError(ErrorModel error) {
        }
    }
}
