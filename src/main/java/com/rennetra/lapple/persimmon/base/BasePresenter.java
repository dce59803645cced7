package com.rennetra.lapple.persimmon.base;

/**
 * P层基类. The view is held from attachView until detachView; a reply that comes back after
 * detachView finds getMvpView() null and is dropped.
 */
public class BasePresenter<V extends MvpView> {
    private V mMvpView;

    public void attachView(V mvpView) {
        this.mMvpView = mvpView;
    }

    public void detachView() {
        this.mMvpView = null;
    }

    public V getMvpView() {
        return mMvpView;
    }
}
