/*
 * Shows a menu of posting choices. For a logged-in user it opens the matching posting screen and
 * closes itself; a user who is not logged in is sent to login and the menu stays open. The text,
 * topic, photo and camera choices all open PostingActivity, told apart by an int "type" extra. The
 * nurse choice opens HugongPostActivity and is shown only when the session reports a hugong user.
 * Photo and camera first go through the base class's checkPermissions and continue only in its
 * granted callback.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetra.lapple.DI.component.ReleaseComponent;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.UserSession;

import java.util.List;

import javax.inject.Inject;

public class ReleaseActivity extends OpBaseActivity {

    @BindView(R.id.txt_rltext)
    TextView txtRltext;
    @BindView(R.id.txt_rlphoto)
    TextView txtRlphoto;
    @BindView(R.id.txt_rlcamera)
    TextView txtRlcamera;
    @BindView(R.id.txt_rlnurse)
    TextView txtRlnurse;
    @BindView(R.id.txt_rlgroup)
    TextView txtRlgroup;
    @BindView(R.id.txt_rltopic)
    TextView txtRltopic;
    @BindView(R.id.txt_off)
    TextView txtOff;
    @Inject
    UserSession userSession;

    private ReleaseComponent releaseComponent;


    private void initComponent() {
        // Must run before onCreate reads userSession, which is null until inject.
        releaseComponent = getActivityComponent().releaseComponent();
        releaseComponent.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);
        ButterKnife.bind(this);
        initComponent();
        // Visibility of the nurse option is decided once, when the screen is created.
        if(userSession.isHugongUser()){
            txtRlnurse.setVisibility(View.VISIBLE);
        }else {
            txtRlnurse.setVisibility(View.GONE);
        }
        txtOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Passing 0 for both animations closes the menu with no transition.
                overridePendingTransition(0, 0);
            }
        });
    }

    @OnClick({R.id.txt_rlphoto, R.id.txt_rlcamera, R.id.txt_rltext, R.id.txt_rlnurse, R.id.txt_rltopic})
    public void onViewClicked(View view) {
        // When the user is not logged in, login opens on top and this menu does not finish.
        if(userSession.isLoggedIn()){
            Intent intent = null;
            PermissionCallback callback;
            String[] permissions;
            switch (view.getId()) {
                case R.id.txt_rlphoto:
                    // Photo and camera request the same three permissions and differ only in the
                    // type extra they pass on.
                    permissions = new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    };
                    callback = new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent(ReleaseActivity.this, PostingActivity.class);
                            // Type values used here: 1 for photo, 3 for camera, 2 for topic; the
                            // text choice sends no type extra.
                            intent.putExtra("type", 1);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ReleaseActivity.this);
                            builder.setTitle("");
                            builder.setMessage("您之前拒绝了相关权限，是否重写开启！");
                            builder.setCancelable(false);
                            builder.setNegativeButton("取消", null);
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openAppSettings(ReleaseActivity.this);
                                }
                            });
                            builder.show();
                        }
                    };
                    checkPermissions(permissions, callback);
                    break;
                case R.id.txt_rlcamera:
                    permissions = new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    };
                    callback = new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent(ReleaseActivity.this, PostingActivity.class);
                            intent.putExtra("type", 3);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ReleaseActivity.this);
                            builder.setTitle("");
                            builder.setMessage("您之前拒绝了相关权限，是否重写开启！");
                            builder.setCancelable(false);
                            builder.setNegativeButton("取消", null);
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openAppSettings(ReleaseActivity.this);
                                }
                            });
                            builder.show();
                        }
                    };
                    checkPermissions(permissions, callback);
                    break;
                case R.id.txt_rltext:
                    // No type extra is set, so PostingActivity receives none for plain text.
                    intent = new Intent(this, PostingActivity.class);
                    break;
                case R.id.txt_rlnurse:
                    // The nurse screen is started and the menu finished right here, leaving intent
                    // null.
                    startActivity(new Intent(this, HugongPostActivity.class));
                    finish();
                    break;
                case R.id.txt_rltopic:
                    intent = new Intent(this, PostingActivity.class);
                    intent.putExtra("type", 2);
                    break;
            }
            // Photo, camera and nurse leave intent null and return here; for photo and camera, the
            // menu stays open until the permission callback finishes it.
            if (intent == null) return;
            startActivity(intent);
            finish();
        }else {
            Intent intent = new Intent(ReleaseActivity.this,LoginActivity.class);
            startActivity(intent);
        }

    }

}
