/*
 * Shows the review entries of one group and lets the user approve or reject each one. The views
 * are bound and the presenter is injected and attached; then initData sends the list request, and
 * the presenter answers through onReviewListLoaded and onReviewHandled. Two parameter maps are
 * kept as fields. requestParams is reused to reload the list after each handled entry. flagParams
 * is reused for every approve or reject call, with its id, uid and flag keys overwritten each
 * time. Tapping a row opens a ReviewPopup whose actions call the presenter.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetra.lapple.DI.component.GroupComponent;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.GroupReviewModel;
import com.rennetra.lapple.Pm.Model.OpBaseModel;
import com.rennetra.lapple.Pm.View.Adapter.GroupReviewAdapter;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.Pm.View.CustomView.ReviewPopup;
import com.rennetra.lapple.Pm.presenter.GroupReviewPresenter;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import java.util.HashMap;

import javax.inject.Inject;

public class GroupReviewActivity extends OpBaseActivity implements GroupReviewPresenter.GroupReviewView {


    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.toolbar_lift)
    RelativeLayout toolbarLift;
    @BindView(R.id.txt_errpr)
    TextView txtErrpr;
    @BindView(R.id.view_empty)
    LinearLayout viewEmpty;
    @BindView(R.id.recy_message)
    RecyclerView recyMessage;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.layout_loadmore)
    LinearLayout layoutLoadmore;

    private GroupComponent diComponent;
    @Inject
    GroupReviewPresenter reviewPresenter;
    @Inject
    UserSession userInfo;
    @Inject
    ToastHelper toaster;
    @BindView(R.id.view_gray)
    View viewGray;

    @Inject
    GroupReviewAdapter reviewAdapter;
    private String groupId;


    private HashMap<String, String> requestParams;
    private HashMap<String, String> flagParams;
    private ReviewPopup reviewPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupreview);
        ButterKnife.bind(this);

        // Injection must come before attachView and initData, since reviewPresenter, userInfo and
        // reviewAdapter stay null until inject fills them.
        initInjector();
        reviewPresenter.attachView(this);

        // Runs after attachView so the presenter already holds this view when the list reply
        // arrives.
        initData();
    }

    private void initData() {
        // The group id is read from the "group" intent extra and sent as the list request's id.
        groupId = getIntent().getStringExtra("group");
        recyMessage.setLayoutManager(new LinearLayoutManager(this));
        recyMessage.setAdapter(reviewAdapter);

        requestParams = new HashMap<>();
        requestParams.put("id", groupId);
        requestParams.put("access_token", ApiConstants.accessToken);
        requestParams.put("method", ApiConstants.reviewListMethod);
        requestParams.put("version", ApiConstants.apiVersion);
        // The request always asks for page 1 with flag "check". The same map is sent again by
        // onReviewHandled, so every reload also shows page 1.
        requestParams.put("page", "1");
        requestParams.put("flag", "check");

        reviewPresenter.getReviewList(requestParams);


        flagParams = new HashMap<>();
        flagParams.put("access_token", ApiConstants.accessToken);
        flagParams.put("method", ApiConstants.reviewHandleMethod);
        flagParams.put("version", ApiConstants.apiVersion);
        // id, uid and flag are not set here; each popup action fills them just before its call.
        flagParams.put("open_id", userInfo.getOpenId());

    }

    private void initInjector() {
        diComponent = getActivityComponent().groupComponent();
        diComponent.inject(this);
    }


    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onReviewListLoaded(GroupReviewModel model) {
        // Only a 200 code with non-null data shows the list. Any other reply, including one with
        // null data, hides the list and shows the empty view.
        if (model.getCode() == 200 && model.getData() != null) {
            recyMessage.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.GONE);
            reviewAdapter.setReviews(model.getData());

            // The listener is set again on every successful load, replacing the one from the
            // previous load.
            reviewAdapter.setOnReviewClickListener(new GroupReviewAdapter.OnReviewClickListener() {
                @Override
                public void onReviewClick(String reviewId, String userId, String status) {
                    // Each click builds the popup for the tapped request.
                        reviewPopup = new ReviewPopup(GroupReviewActivity.this, viewGray, reviewId, userId, status);
                        reviewPopup.setOnReviewActionListener(new ReviewPopup.OnReviewActionListener() {
                            // flag "1" approves the request, "0" rejects it
                            @Override
                            public void onApprove(String id, String uid) {
                                Log.d("jdoe", "hahahaha" + id + uid);
                                // These puts overwrite the values left by the previous action, so
                                // one map serves every entry handled on this screen.
                                flagParams.put("id", id);
                                flagParams.put("uid", uid);
                                flagParams.put("flag", "1");
                                reviewPresenter.handleReview(flagParams);
                            }

                            @Override
                            public void onReject(String id, String uid) {
                                flagParams.put("id", id);
                                flagParams.put("uid", uid);
                                flagParams.put("flag", "0");
                                reviewPresenter.handleReview(flagParams);
                            }
                        });
                    // A new popup is built for each tap and shown against the RecyclerView.
                    reviewPopup.show(recyMessage);
                }
            });
        } else {
            recyMessage.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(ErrorModel model) {

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onReviewHandled(OpBaseModel model) {
        // On a 200 code the list is requested again with the stored requestParams, so the handled
        // entry's new state shows. Any other code leaves the list as it is.
        if (model.getCode() == 200) {
            toaster.show("操作成功");
            reviewPresenter.getReviewList(requestParams);
        }
    }
}
