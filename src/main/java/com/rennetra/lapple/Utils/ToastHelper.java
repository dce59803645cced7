/*
 * Shows messages as short toasts on the context given at construction; showToast only forwards to
 * show, so both behave the same.
 */
package com.rennetra.lapple.Utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from the Pm screens.
 */
public class ToastHelper {

    private final Context context;

    public ToastHelper(Context context) {
        this.context = context;
    }

    public void show(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        show(message);
    }
}
