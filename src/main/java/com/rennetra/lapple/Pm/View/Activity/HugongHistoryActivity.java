/*
 * Lists the records uploaded under the current user's id, grouped into one section per beadhouse
 * id. onCreate binds the views, injects BedListPresenter and attaches this view; initData then
 * sends the history request with the session user id. The presenter answers through
 * onHistoryLoaded or onDataEmpty. groupByBed turns the flat record list into HistoryEntity groups
 * for NewHgHistoryAdapter. The BedListView callbacks for beds, posts and old images stay empty,
 * since this screen sends only the history request.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetra.lapple.DI.component.BedListComponent;
import com.rennetra.lapple.Pm.Model.BedModel;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.HistoryEntity;
import com.rennetra.lapple.Pm.Model.HugongHistoryModel;
import com.rennetra.lapple.Pm.Model.HugongPostModel;
import com.rennetra.lapple.Pm.Model.OldImgModel;
import com.rennetra.lapple.Pm.View.Adapter.NewHgHistoryAdapter;
import com.rennetra.lapple.Pm.presenter.BedListPresenter;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 护工上传历史记录
 */
public class HugongHistoryActivity extends SpBaseActivity implements BedListPresenter.BedListView {


    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_errpr)
    TextView txtErrpr;
    @BindView(R.id.view_empty)
    LinearLayout viewEmpty;
    @BindView(R.id.recy_history)
    RecyclerView recyHistory;

    private BedListComponent diComponent;
    @Inject
    UserSession userInfo;
    @Inject
    ToastHelper toaster;
    @Inject
    BedListPresenter historyPresenter;
    @Inject
    NewHgHistoryAdapter historyAdapter;

    private HashMap<String,String> requestParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hghistory);
        ButterKnife.bind(this);

        // Injection comes first, because historyPresenter, userInfo and historyAdapter are null
        // until inject runs.
        initInjector();
        historyPresenter.attachView(this);
        initData();
    }

    private void initData() {
        requestParams = new HashMap<>();

        // The only request parameter is the session user id, sent under nurs_id.
        requestParams.put("nurs_id", userInfo.getUserId());
        historyPresenter.getHistory(requestParams);

        recyHistory.setLayoutManager(new LinearLayoutManager(this));
        recyHistory.setAdapter(historyAdapter);
    }

    private void initInjector() {
        diComponent = getActivityComponent().bedListComponent();
        diComponent.inject(this);
    }


    @Override
    public void onError(ErrorModel model) {

    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDataEmpty() {
        // Shows the same empty state that a non-200 reply produces in onHistoryLoaded.
        recyHistory.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.VISIBLE);

    }

    @Override
    public void onBedLoaded(BedModel bedBean) {

    }

    @Override
    public void onPostLoaded(HugongPostModel model) {

    }

    @Override
    public void onOldImgLoaded(OldImgModel model) {

    }

    @Override
    public void onHistoryLoaded(HugongHistoryModel model) {
        // A 200 code hands the grouped list to the adapter. Any other code hides the list and
        // shows the empty view.
        if (model.getCode() == 200){
            recyHistory.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.GONE);
            historyAdapter.setData(groupByBed(model));
        }else {
            recyHistory.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.VISIBLE);
        }

    }

    // Groups the records by nursing home, skipping records without a nursing home name
    private List<HistoryEntity> groupByBed(HugongHistoryModel model) {
        List<HistoryEntity> entities = new ArrayList<>();
        List<HugongHistoryModel.DataBeanX> list = model.getData();
        // Keyed by beadhouse id: the first record seen for an id creates its group, and later
        // records are appended to it. Example: records (id 3, name A), (id 5, name B), (id 3, name
        // A) give two groups, 3 holding two records in input order and 5 holding one.
        HashMap<Integer ,HistoryEntity> historyHashMap = new HashMap<>();
        for (HugongHistoryModel.DataBeanX dataBeanX : list){
            // A record with an empty beadhouse name is dropped, even when its id matches an
            // existing group.
            if (!dataBeanX.getBeadhouse_name().isEmpty()){
                if (historyHashMap.get(dataBeanX.getBeadhouse_id()) == null){
                    List<HugongHistoryModel.DataBeanX> hisList = new ArrayList<>();
                    hisList.add(dataBeanX);
                    String headUname = dataBeanX.getBeadhouse_name();
                    HistoryEntity entity = new HistoryEntity();
                    entity.setHeadName(headUname);
                    entity.setHistoryList(hisList);
                    // The group's head name comes from the first record with that id. Later
                    // records with the same id but a different name keep the first name.
                    historyHashMap.put(dataBeanX.getBeadhouse_id(),entity);
                }else{
                    HistoryEntity entity = historyHashMap.get(dataBeanX.getBeadhouse_id());
                    entity.getHistoryList().add(dataBeanX);
                }
            }
        }
        // Groups come out in HashMap iteration order, which does not follow the order in which the
        // records arrived.
        for (Map.Entry<Integer,HistoryEntity> entry : historyHashMap.entrySet()){
            entities.add(entry.getValue());
        }
        return entities;
    }


    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
