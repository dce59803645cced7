/*
 * Builds a progress dialog with a fixed loading message that can't be cancelled, so whoever shows
 * it must also dismiss it.
 */
package com.rennetra.lapple.Utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinner shown while a request runs.
 */
public class LoadingDialog extends ProgressDialog {

    private LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog create(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        return dialog;
    }
}
