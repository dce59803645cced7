package com.rennetra.lapple.Pm.Presenter;

import com.rennetra.lapple.Pm.Model.ErrorModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds the view a presenter reports to, and runs its requests on Schedulers.io() with the
 * answer delivered on the main thread. Nothing is delivered once the view is detached.
 */
public abstract class BasePresenter<V> {

    protected V view;
    private final CompositeDisposable requests = new CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        requests.clear();
        view = null;
    }

    /** Sends the call; onEnd runs first, then onResult with the answer or onError with why it failed. */
    protected <T> void request(Observable<T> call, final Runnable onEnd, final Consumer<T> onResult,
                               final Consumer<ErrorModel> onError) {
        requests.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (view != null) {
                        onEnd.run();
                        onResult.accept(result);
                    }
                }, e -> {
                    if (view != null) {
                        onEnd.run();
                        onError.accept(new ErrorModel("网络请求失败"));
                    }
                }));
    }
}
