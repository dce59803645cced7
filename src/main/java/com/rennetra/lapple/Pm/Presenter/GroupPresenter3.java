/*
 * Runs the find-people, topic, group and follow requests through FindApi and fans each outcome out
 * to two parallel callback names on GroupView. The private start, end and error helpers pair those
 * names for the request lifecycle, and every public method follows the same order: start, then
 * request with end as the finish callback, a success lambda that calls both result names, and
 * error. Because every GroupView method is a default no-op, a screen overrides only the names it
 * listens to and needs to implement nothing else.
 */
package com.rennetra.lapple.Pm.Presenter;

import com.rennetra.lapple.Pm.Model.Api.FindApi;
import com.rennetra.lapple.Pm.Model.AttentModel;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.GroupModel;
import com.rennetra.lapple.Pm.Model.OpBaseModel;
import com.rennetra.lapple.Pm.Model.TopicModel;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Finding people, topics and groups. Its screens take the answers under two sets of names, so
 * each answer goes to both; a screen overrides the names it uses.
 */
public class GroupPresenter3 extends BasePresenter<GroupPresenter3.GroupView> {

    private final FindApi api;

    @Inject
    public GroupPresenter3(FindApi api) {
        this.api = api;
    }

    /**
     * The on-name fires before showLoading, so a screen overriding both sees them in that order.
     */
    private void start() {
        view.onRequestStart();
        view.showLoading();
    }

    private void end() {
        view.onRequestEnd();
        view.hideLoading();
    }

    /**
     * Both error names receive the same ErrorModel instance.
     */
    private void error(ErrorModel e) {
        view.onError(e);
        view.showError(e);
    }

    public void loadAttent(HashMap<String, String> params) {
        start();
        request(api.getUserList(params), this::end, m -> {
            view.onAttentLoaded(m);
            view.showAttent(m);
        }, this::error);
    }

    public void loadTopics(HashMap<String, String> params) {
        start();
        request(api.getTopic(params), this::end, m -> {
            view.onTopicLoaded(m);
            view.showTopics(m);
        }, this::error);
    }

    public void loadGroups(HashMap<String, String> params) {
        start();
        request(api.getGroupList(params), this::end, m -> {
            view.onGroupLoaded(m);
            view.showGroups(m);
        }, this::error);
    }

    /**
     * Uses the getAttent call; its OpBaseModel reply goes to onOpResult and showOpBase rather than
     * to any list callback.
     */
    public void follow(HashMap<String, String> params) {
        start();
        request(api.getAttent(params), this::end, m -> {
            view.onOpResult(m);
            view.showOpBase(m);
        }, this::error);
    }

    public interface GroupView {
        default void onRequestStart() {
        }

        default void onRequestEnd() {
        }

        default void onAttentLoaded(AttentModel model) {
        }

        default void onTopicLoaded(TopicModel model) {
        }

        default void onGroupLoaded(GroupModel model) {
        }

        default void onOpResult(OpBaseModel model) {
        }

        default void onError(ErrorModel error) {
        }

        default void showLoading() {
        }

        default void hideLoading() {
        }

        default void showAttent(AttentModel model) {
        }

        default void showTopics(TopicModel model) {
        }

        default void showGroups(GroupModel model) {
        }

        default void showOpBase(OpBaseModel model) {
        }

        default void showError(ErrorModel error) {
        }
    }
}
