/*
 * Shows the image list for one person named by the launching intent, and reloads it whenever an
 * RxOld event is posted on RxBus. onCreate injects dependencies, attaches to BedListPresenter,
 * subscribes to the bus and then sends the first image request from initParams. Results arrive
 * through BedListView callbacks, where only onOldImg, onHeaderChange and onEmpty change the
 * screen. The bus subscription is collected in a CompositeDisposable and released in onDestroy.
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
import com.rennetra.lapple.Pm.Model.HugongHistoryModel;
import com.rennetra.lapple.Pm.Model.HugongPostModel;
import com.rennetra.lapple.Pm.Model.OldImgModel;
import com.rennetra.lapple.Pm.Model.RxOld;
import com.rennetra.lapple.Pm.View.Adapter.OldImgNewsAdapter;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;
import com.rennetra.lapple.Pm.presenter.BedListPresenter;
import com.rennetra.lapple.rx.RxBus;
import com.rennetra.lapple.rx.RxObserver;

import java.util.HashMap;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class OldImgActivity extends SpBaseActivity implements BedListPresenter.BedListView {
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_errpr)
    TextView txtErrpr;
    @BindView(R.id.view_empty)
    LinearLayout viewEmpty;
    @BindView(R.id.recy_img)
    RecyclerView recyImg;
    private HashMap<String, String> baseParams;
    private HashMap<String, String> imgParams;
    /**
     * Read from the "persion_id" int extra; it is 0 when the extra is absent and is then sent as
     * the string "0".
     */
    private int personId;
    private String oldman;
    /**
     * Created by subscribeRx; onDestroy expects it to exist, so subscribeRx must run in onCreate.
     */
    private CompositeDisposable disposables;

    @Inject
    UserSession userSession;
    @Inject
    ToastHelper toast;
    @Inject
    BedListPresenter presenter;
    @Inject
    OldImgNewsAdapter adapter;
    private BedListComponent component3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_img);
        ButterKnife.bind(this);
        initComponent();
        presenter.attachView(this);
        subscribeRx();
        initParams();
    }


    /**
     * baseParams carries only the person id and is used for requestPersonData. imgParams adds
     * "time"="1" and is used for every image load, including the reloads triggered by the bus.
     */
    private void initParams() {
        baseParams = new HashMap<>();
        personId = getIntent().getIntExtra("persion_id", 0);
        oldman = getIntent().getStringExtra("oldman");
        txtTitle.setText(oldman);
        baseParams.put("persion_id", String.valueOf(personId));
        imgParams = new HashMap<>();
        imgParams.put("persion_id", String.valueOf(personId));
        imgParams.put("time", "1");
        presenter.loadOldImg(imgParams);
        recyImg.setLayoutManager(new LinearLayoutManager(this));
        recyImg.setAdapter(adapter);
    }

    private void initComponent() {
        component3 = getAppComponent().bedListComponent();
        component3.inject(this);
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        this.onBackPressed();
    }

    @Override
    public void onBed(BedModel bedModel) {

    }

    @Override
    public void onHugongPost(HugongPostModel hugongPostModel) {

    }

    @Override
    public void onHugongHistory(HugongHistoryModel hugongHistoryModel) {

    }

    @Override
    public void onOldImg(OldImgModel oldImgModel) {
        // Only a 200 code replaces the adapter's data and shows the list; other codes leave the
        // screen as it was, and the empty view appears only through onEmpty.
        if (oldImgModel.getCode() == 200) {
            recyImg.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.GONE);
            adapter.setData(oldImgModel.getData());
        }
    }

    @Override
    public void onError(ErrorModel errorModel) {

    }

    @Override
    public void onHeaderChange(boolean isSuccess) {
        // The header's visibility follows the result flag, and person data is requested in both
        // cases.
        adapter.setShowHeader(isSuccess);
        presenter.requestPersonData(baseParams);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onEmpty() {
        recyImg.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Every RxOld event reloads the images with the same imgParams. The disposable is captured in
     * onSubscribe so that onDestroy can end the subscription.
     */
    public void subscribeRx() {
        disposables = new CompositeDisposable();
        RxBus.getInstance().toObservable(RxOld.class).subscribe(new RxObserver<RxOld>() {
            @Override
            public void onNext(RxOld rxOld) {
                presenter.loadOldImg(imgParams);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the CompositeDisposable also disposes every subscription added to it, which
        // stops bus reloads once the screen is gone.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
