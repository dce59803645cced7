// Stand-in for Novate (com.tamic.novate), which no registry serves: the callbacks of one request.
// Novate calls onStart before sending, then onNext and onCompleted, or onError, on the main thread.
package com.tamic.novate;

import android.content.Context;

public abstract class BaseSubscriber<T> {
    public BaseSubscriber(Context context) {
    }

    public void onStart() {
    }

    public void onCompleted() {
    }

    public abstract void onError(Throwable e);

    public abstract void onNext(T t);
}
