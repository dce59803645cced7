/*
 * Abstract Novate subscriber that puts a modal loading dialog with an animated GIF around a
 * request. Either constructor builds the dialog. onStart shows it when the network is available
 * and showing is enabled. onCompleted or onError dismisses it.
 */
package com.rennetra.lapple.persimmon.API.novate;

import android.content.Context;
import android.widget.Toast;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.util.NetworkUtil;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.weight.GifView;
import com.rennetra.lapple.persimmon.weight.dialog.MyAlertDialog;

public abstract  class MyBaseSubscriber<T> extends BaseSubscriber<T> {
    private Context context;
    /**
     * Defaults to true, so only the two-argument constructor can turn the dialog off.
     */
    private boolean ishowprogress=true;
    private MyAlertDialog progress;
    public MyBaseSubscriber(Context context) {
        super(context);
        this.context=context;
        ishowprogress=true;

        progress = new MyAlertDialog(context);
        progress.loadLayout(R.layout.dialog_loading);
        progress.setGCCanceledOnTouchOutside(false);
        GifView gifview = (GifView) progress.getView(R.id.gv_progress);
        gifview.setMovieResource(R.raw.gif_progress_logo);
    }
    public MyBaseSubscriber(Context context,boolean ishowprogress) {
        super(context);
        this.context=context;
        this.ishowprogress=ishowprogress;

        progress = new MyAlertDialog(context);
        progress.loadLayout(R.layout.dialog_loading);
        progress.setGCCanceledOnTouchOutside(false);
        GifView gifview = (GifView) progress.getView(R.id.gv_progress);
        gifview.setMovieResource(R.raw.gif_progress_logo);

    }
    @Override
    public void onStart() {
        super.onStart();
        // With no network, a short toast appears and onCompleted runs at once, which dismisses any
        // open dialog, and the method returns before the dialog is shown.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            Toast.makeText(context, "似乎没网....", Toast.LENGTH_SHORT).show();
            onCompleted();
            return;
        }
        if (progress!=null){
            if (ishowprogress){
                // A dialog that is already on screen is dismissed and then shown again, rather
                // than shown a second time while open.
                if (progress.isShowing()){
                    progress.dismiss();
                }
                progress.show();
            }
        }
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        if (progress!=null && progress.isShowing()){
            progress.dismiss();
        }
    }

    @Override
    public void onError(java.lang.Throwable e) {
        // The dialog is closed before super.onError runs, so the base class handles the error with
        // the dialog already gone.
        if (progress!=null && progress.isShowing()){
            progress.dismiss();
        }
        super.onError(e);
    }

}
