/*
 * Reacts to a forced-offline broadcast by branching on app state. When WeightUtil reports the app
 * in the background, it posts a notification that opens LoginActivity, clears the login flag in
 * SPUtils and finishes the activities tracked by ActivityCollector; otherwise it only starts
 * KickOffActivity.
 */
package com.rennetra.lapple.persimmon.broadcastreceiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.project.login.view.KickOffActivity;
import com.rennetra.lapple.persimmon.project.login.view.LoginActivity;
import com.rennetra.lapple.persimmon.utils.ActivityCollector;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.WeightUtil;
import com.rennetra.lapple.persimmon.weight.dialog.MyAlertDialog;

public class ForceOffLineReceiver extends BroadcastReceiver {
    /**
     * This is public so other classes can use the same action string when sending or filtering
     * this broadcast.
     */
    public static final String action = "forceoff.broadcast.action";
    private MyAlertDialog deleteDialog;

    @Override
    public void onReceive(Context context, Intent intent) {
        // In the background the user is notified and logged out; in the foreground the kick-off screen is shown.
        if (WeightUtil.isBackground(context)) {
            // The content intent uses request code 1 with FLAG_CANCEL_CURRENT, so a pending intent
            // made earlier for the same target and code is cancelled and replaced by this one.
            Notification notification = new NotificationCompat.Builder(context)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_logo))
                    .setSmallIcon(R.mipmap.icon_logo)
                    .setTicker("圈知道新消息")
                    .setContentTitle("柿子")
                    .setContentText("您的账号已在其他设备登录。如果不是您的操作，建议您立即修改密码！")
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                    .setContentIntent(PendingIntent.getActivity(context, 1, new Intent(context, LoginActivity.class), PendingIntent.FLAG_CANCEL_CURRENT))
                    .build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // With a fixed id of 0, a later forced logout replaces this notification instead of
            // adding another.
            notificationManager.notify(0, notification);
            SPUtils.getInstance(context).setIsLogin(false);
            ActivityCollector.finishAll();
        } else {
            Intent intent1 = new Intent(context, KickOffActivity.class);
            // The receiver's Context need not be an Activity, and Android rejects starting an
            // activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        }
    }
}
