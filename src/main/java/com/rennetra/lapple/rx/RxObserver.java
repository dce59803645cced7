/*
 * An Observer that forwards onSubscribe and onNext to onDisposable and onEvent, both empty by
 * default, and ignores errors and completion; subclasses override whichever pair they prefer.
 */
package com.rennetra.lapple.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for RxBus events: subscribers override onNext/onSubscribe, or onEvent/onDisposable.
 */
public abstract class RxObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        onDisposable(d);
    }

    @Override
    public void onNext(T t) {
        onEvent(t);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }

    public void onEvent(T t) {
    }

    public void onDisposable(Disposable d) {
    }
}
