/*
 * Shows the comment list for one post inside WeiboDetailActivity and reloads it when bus events
 * arrive. The post id passes from newInstance into the arguments. onCreate reads it along with
 * Dagger injection, and it is sent to WeiboPresenter.loadComments together with a fixed request
 * map built in initView. The presenter answers through the WeiboView callbacks, and only
 * onCommentsLoaded acts here, switching between the list and the empty view. Calls follow the
 * fragment lifecycle: inject, bind and attach, build params, then subscribe and load, with the
 * views unbound and the subscription disposed in onDestroyView.
 */
package com.rennetra.lapple.Pm.View.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rennetra.lapple.Pm.Model.CommListModel;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.RxWbComm;
import com.rennetra.lapple.Pm.Model.WbLikeModel;
import com.rennetra.lapple.Pm.Presenter.WeiboPresenter;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.Pm.View.Activity.WeiboDetailActivity;
import com.rennetra.lapple.Pm.View.Adapter.WbCommAdapter;
import com.rennetra.lapple.R;
import com.rennetra.lapple.rx.RxBus;
import com.rennetra.lapple.rx.RxObserver;
import com.rennetra.lapple.Utils.UserSession;
import com.rennetra.lapple.Utils.ToastHelper;

import java.util.HashMap;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class WbCommitFragment extends BaseFragment implements WeiboPresenter.WeiboView {

    @BindView(R.id.recy_commit)
    RecyclerView recyCommit;
    @BindView(R.id.view_empty)
    NestedScrollView viewEmpty;
    @BindView(R.id.layout_loadmore)
    LinearLayout layoutLoadmore;
    @Inject
    WeiboPresenter presenter;
    @Inject
    WbCommAdapter adapter;
    @Inject
    ToastHelper settings;
    @Inject
    UserSession userSession;


    private Unbinder unbinder;
    /**
     * Request parameters shared by the first load and every bus-triggered reload; initView builds
     * them once per view, so they are null until onViewCreated has run.
     */
    private HashMap<String, String> params;
    /**
     * Holds the bus subscription so onDestroyView can dispose it; a fresh instance replaces it
     * each time onActivityCreated subscribes.
     */
    private CompositeDisposable disposables;
    /**
     * Post id taken from the arguments in onCreate; empty when the key was absent.
     */
    private String status;

    private void initView() {

        params = new HashMap<>();
        params.put("access_token", ApiConstants.ACCESS_TOKEN);
        params.put("method", ApiConstants.METHOD);
        // Reads the injected userSession, so initView can only run after onCreate has injected
        // this fragment.
        params.put("open_id", userSession.getOpenId());

        recyCommit.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyCommit.setAdapter(adapter);
    }


    /**
     * Use this to create the fragment, because onCreate reads getArguments(), which would be null
     * for an instance built without this bundle.
     */
    public static Fragment newInstance(String mid) {
        Fragment fragment = new WbCommitFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", mid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wb_commit, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Attaching before any load request gives the presenter a view to deliver results to.
        presenter.attachView(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subscribes before the first load so a comment event posted while loading still triggers
        // a refresh; both use params, which onViewCreated has already built.
        subscribeEvents();
        presenter.loadComments(status, params);
    }


    @Override
    public void onCommentsLoaded(CommListModel data) {
        // The views are unbound once the view is destroyed; a late result is dropped.
        if (recyCommit == null) {
            return;
        }
        // Only code 200 with non-null data shows the list; code 200 with null data, or any other
        // code such as 404, shows the empty view and leaves the adapter's earlier comments in
        // place.
        if (data.getCode() == 200 && data.getData() != null) {
            recyCommit.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.GONE);
            adapter.setComments(data.getData());
        } else {
            recyCommit.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onLikeLoaded(WbLikeModel data) {

    }

    @Override
    public void onError(ErrorModel errorData) {

    }

    // Reloads the comment list whenever a comment event is posted on the bus
    public void subscribeEvents() {
        disposables = new CompositeDisposable();
        RxBus.getInstance()
                .toObservable(RxWbComm.class)
                .subscribe(new RxObserver<RxWbComm>() {
                    @Override
                    public void onNext(RxWbComm rxWbComm) {
                        presenter.loadComments(status, params);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Collecting each subscription here lets onDestroyView stop the reloads
                        // together with the view.
                        disposables.add(d);
                    }
                });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to an empty string when the key is missing. The next line casts the host to
        // WeiboDetailActivity, so any other host throws ClassCastException. Injection has to
        // finish here because onCreateView already uses the presenter.
        status = getArguments().getString("status", "");
        ((WeiboDetailActivity) getActivity()).getComponent().inject(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is what lets onCommentsLoaded drop results arriving after
        // this point.
        unbinder.unbind();
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
