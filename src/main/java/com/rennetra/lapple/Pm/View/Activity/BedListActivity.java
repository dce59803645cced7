/*
 * Lists the beds of the signed-in care worker in a RecyclerView built in code and returns the
 * tapped bed to the calling activity. onCreate injects the session, toaster, presenter and
 * adapter, wires the list and its click handler, attaches itself as the presenter's view and
 * requests beds with the user's id as nurs_id. The reply arrives in onBedLoaded, which fills both
 * the beds field and the adapter on code 200, or toasts the server's message otherwise.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rennetra.lapple.Pm.Model.BedModel;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.View.Adapter.BedListAdapter;
import com.rennetra.lapple.Pm.presenter.BedListPresenter;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Bed picker of a care worker: lists the beds in the current user's care. A tap returns that bed
 * to the caller as the "bed" extra.
 */
public class BedListActivity extends SpBaseActivity implements BedListPresenter.BedListView {

    @Inject
    UserSession userInfo;
    @Inject
    ToastHelper toaster;
    @Inject
    BedListPresenter bedPresenter;
    @Inject
    BedListAdapter bedAdapter;

    private List<BedModel.DataBean> beds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run after super.onCreate and before any injected field is used below.
        getActivityComponent().bedListComponent().inject(this);
        RecyclerView recyBed = new RecyclerView(this);
        recyBed.setLayoutManager(new LinearLayoutManager(this));
        recyBed.setAdapter(bedAdapter);
        setContentView(recyBed);
        bedAdapter.setItemClickListener(new BedListAdapter.BedItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Intent data = new Intent();
                // beds is set together with the adapter's rows, so a position coming from the
                // adapter indexes it; the activity then finishes with RESULT_OK.
                data.putExtra("bed", beds.get(pos));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // The view is attached before the request so the reply's callbacks reach this activity.
        bedPresenter.attachView(this);
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("nurs_id", userInfo.getUserId());
        bedPresenter.requestPersonData(requestParams);
    }

    @Override
    public void onBedLoaded(BedModel bedBean) {
        if (bedBean.getCode() == 200) {
            beds = bedBean.getData();
            bedAdapter.setItems(beds);
        } else {
            toaster.show(bedBean.getMessage());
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
}
