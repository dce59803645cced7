// Stand-in for Novate (com.tamic.novate), which no registry serves: the callbacks of one request.
// Novate calls onStart before sending, then onNext and onCompleted, or onError(java.lang.Throwable),
// which hands the error on as Novate's own Throwable, on the main thread.
package com.tamic.novate;

import android.content.Context;

public abstract class BaseSubscriber<T> {
    public BaseSubscriber(Context context) {
    }

    public void onStart() {
    }

    public void onCompleted() {
    }

    public void onError(java.lang.Throwable e) {
        onError((Throwable) e);
    }

    public abstract void onError(Throwable e);

    public abstract void onNext(T t);
}
