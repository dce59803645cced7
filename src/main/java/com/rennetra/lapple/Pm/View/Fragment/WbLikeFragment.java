/*
 * Shows who liked one post inside WeiboDetailActivity and reloads the list when bus events arrive.
 * The post id comes through newInstance, is read in onCreate along with Dagger injection, and goes
 * into the request map built in initView, which is the only thing WeiboPresenter.loadLikes
 * receives. Results return through the WeiboView callbacks, and only onLikeLoaded acts, choosing
 * between the list and the empty view. The bus subscription made in onActivityCreated is collected
 * in a CompositeDisposable and disposed along with the view.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rennetra.lapple.Pm.Model.CommListModel;
import com.rennetra.lapple.Pm.Model.ErrorModel;
import com.rennetra.lapple.Pm.Model.RxWbLike;
import com.rennetra.lapple.Pm.Model.WbLikeModel;
import com.rennetra.lapple.Pm.Presenter.WeiboPresenter;
import com.rennetra.lapple.Pm.View.ApiConstants;
import com.rennetra.lapple.Pm.View.Activity.WeiboDetailActivity;
import com.rennetra.lapple.Pm.View.Adapter.WbLikeAdapter;
import com.rennetra.lapple.R;
import com.rennetra.lapple.rx.RxBus;
import com.rennetra.lapple.rx.RxObserver;
import com.rennetra.lapple.Utils.UserSession;
import com.rennetra.lapple.Utils.ToastHelper;

import java.util.HashMap;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class WbLikeFragment extends BaseFragment implements WeiboPresenter.WeiboView {

    @BindView(R.id.recy_like)
    RecyclerView recyLike;
    @BindView(R.id.txt_errpr)
    TextView txtErrpr;
    @BindView(R.id.view_empty)
    NestedScrollView viewEmpty;
    @BindView(R.id.layout_loadmore)
    LinearLayout layoutLoadmore;
    @Inject
    WeiboPresenter presenter;
    @Inject
    WbLikeAdapter adapter;
    @Inject
    ToastHelper settings;
    @Inject
    UserSession userSession;

    private Unbinder unbinder;
    private HashMap<String, String> params;
    private CompositeDisposable disposables;
    /**
     * Post id read in onCreate, empty when absent; onCreate runs before initView, so the "row"
     * entry gets this value rather than null.
     */
    private String status;

    private void initView() {

        // Unlike the comment request, the post id travels inside this map under "row", alongside
        // fixed "appname" and "table" values, because loadLikes takes no separate id argument.
        params = new HashMap<>();
        params.put("access_token", ApiConstants.ACCESS_TOKEN);
        params.put("open_id", userSession.getOpenId());
        params.put("method", ApiConstants.METHOD);
        params.put("version", ApiConstants.VERSION);
        params.put("appname", "Weibo");
        params.put("table", "weibo");
        params.put("row", status);

        recyLike.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyLike.setAdapter(adapter);
    }


    /**
     * Use this to create the fragment, because onCreate reads getArguments(), which is null
     * without the bundle set here.
     */
    public static Fragment newInstance(String mid) {
        Fragment fragment = new WbLikeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", mid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wb_like, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Attached before onActivityCreated sends the first request, so results have a view to
        // reach.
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
        // The bus subscription starts before the first request; both reuse params, which initView
        // filled during onViewCreated.
        subscribeEvents();
        presenter.loadLikes(params);
    }


    @Override
    public void onCommentsLoaded(CommListModel data) {

    }

    @Override
    public void onLikeLoaded(WbLikeModel data) {
        // After onDestroyView has unbound the views they are null, so a response that arrives late
        // is ignored rather than touching released views.
        if (recyLike == null) {
            return;
        }
        // Only code 200 with non-null data fills the adapter; code 200 with null data, or any
        // other code, hides the list and shows the empty view, leaving the adapter's earlier items
        // as they were.
        if (data.getCode() == 200 && data.getData() != null) {
            recyLike.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.GONE);
            adapter.setItems(data.getData());
        } else {
            recyLike.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onError(ErrorModel errorData) {

    }

    // Reloads the like list whenever a like event is posted on the bus
    public void subscribeEvents() {
        disposables = new CompositeDisposable();
        RxBus.getInstance()
                .toObservable(RxWbLike.class)
                .subscribe(new RxObserver<RxWbLike>() {
                    @Override
                    public void onNext(RxWbLike rxWbLike) {
                        presenter.loadLikes(params);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription here lets the dispose in onDestroyView stop
                        // reloads once the view is gone.
                        disposables.add(d);
                    }
                });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to an empty string when the key is missing. The following cast requires a
        // WeiboDetailActivity host, and injection must complete here because onCreateView and
        // initView use the injected members.
        status = getArguments().getString("status", "");
        ((WeiboDetailActivity) getActivity()).getComponent().inject(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which turns the guard in onLikeLoaded into an early return for
        // late results.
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
