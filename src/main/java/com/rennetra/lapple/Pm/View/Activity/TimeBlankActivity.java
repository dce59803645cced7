/*
 * Screen that shows four images, whose URLs arrive in the "imgUrl" string-list extra, with back
 * and buy actions. Both the buy text and the fourth image open order creation when the user
 * session reports a login, and the login screen otherwise. Views are bound before injection. Click
 * handling needs both, and it can only run after onCreate has finished.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rennetra.lapple.DI.component.ActivityComponent6;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TimeBlankActivity extends SpBaseActivity {
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_buy)
    TextView txtBuy;
    @BindView(R.id.toolbar_lift)
    RelativeLayout toolbarLift;
    @BindView(R.id.img_blank1)
    ImageView imgBlank1;
    @BindView(R.id.img_blank2)
    ImageView imgBlank2;
    @BindView(R.id.img_blank3)
    ImageView imgBlank3;
    @BindView(R.id.img_blank4)
    ImageView imgBlank4;
    @Inject
    UserSession userSession;
    @Inject
    ToastHelper appSettings;
    private ActivityComponent6 component6;

    /**
     * Reads indexes 0 to 3, so the list must hold at least four URLs; any extra entries are
     * ignored. Each load runs asynchronously and is tied to this activity's lifecycle.
     */
    private void loadBlankImages(List<String> imgUrl) {
        Glide.with(this).load(imgUrl.get(0)).into(imgBlank1);
        Glide.with(this).load(imgUrl.get(1)).into(imgBlank2);
        Glide.with(this).load(imgUrl.get(2)).into(imgBlank3);
        Glide.with(this).load(imgUrl.get(3)).into(imgBlank4);
    }

    private void initComponent() {
        component6 = getComponent().activityComponent6();
        component6.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeblank);
        ButterKnife.bind(this);
        initComponent();

        Intent intent = getIntent();
        ArrayList<String> imgUrl = intent.getStringArrayListExtra("imgUrl");
        // Without the extra, the image views keep whatever the layout gives them.
        if (imgUrl != null) {
            loadBlankImages(imgUrl);
        }
    }

    @OnClick({R.id.btn_back, R.id.txt_buy, R.id.img_blank4})
    public void onViewClicked(View view) {
        // Stays null for back, so only the buy branch starts a new activity.
        Intent intent = null;
        switch (view.getId()) {
            // Falls through to txt_buy, so the fourth image works as a second buy button.
            case R.id.img_blank4:
            case R.id.txt_buy:
                if (userSession.isLoggedIn()) {
                    intent = new Intent(this, CreateOrderActivity.class);
                } else {
                    intent = new Intent(this, LoginActivity.class);
                }
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }

    }
}
