/*
 * Shown when the session must end: it marks the user logged out at once, then shows a dialog whose
 * confirm button finishes all tracked activities, logs out of RongIM, opens LoginActivity and
 * closes this screen.
 */
package com.rennetra.lapple.persimmon.project.login.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.utils.ActivityCollector;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.weight.dialog.MyAlertDialog;

import io.rong.imkit.RongIM;

public class KickOffActivity extends BaseActivity {
    private AlertDialog alert;
    private MyAlertDialog deleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kickoff);
        ViewUtils.inject(this);
        // The login flag is cleared as soon as the screen is created, before the user confirms, so
        // the session counts as ended even if the dialog is never answered.
        SPUtils.getInstance(this).setIsLogin(false);
        deleteDialog = new MyAlertDialog(mContext);
        deleteDialog.loadLayout(R.layout.dialog_kick);
        // Taps outside the dialog do not dismiss it.
        deleteDialog.setGCCanceledOnTouchOutside(false);
        deleteDialog.getView(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All collected activities are finished before LoginActivity is started, so the
                // new login screen is not among those closed.
                ActivityCollector.finishAll();
                RongIM.getInstance().logout();
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
                deleteDialog.hide();
                finish();
            }
        });
        deleteDialog.show();
    }
}
