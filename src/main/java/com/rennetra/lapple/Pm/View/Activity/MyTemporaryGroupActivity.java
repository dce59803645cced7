/*
 * Menu screen with two entries that both open MyGroupActivity: one with title "我创建的" and flag
 * "my", the other with "我加入的" and flag "follow". The back button just leaves the screen.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetra.lapple.R;

public class MyTemporaryGroupActivity extends OpBaseActivity {
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.toolbar_lift)
    RelativeLayout toolbarLift;
    @BindView(R.id.txt_my_create)
    TextView txtMyCreate;
    @BindView(R.id.txt_my_attent)
    TextView txtMyAttent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temporarygroup);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.btn_back, R.id.txt_my_create, R.id.txt_my_attent})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btn_back:
                this.onBackPressed();
                break;
            case R.id.txt_my_create:
                intent = new Intent(MyTemporaryGroupActivity.this, MyGroupActivity.class);
                intent.putExtra("title", "我创建的");
                intent.putExtra("flag", "my");
                break;
            case R.id.txt_my_attent:
                intent = new Intent(MyTemporaryGroupActivity.this, MyGroupActivity.class);
                intent.putExtra("title", "我加入的");
                intent.putExtra("flag", "follow");
                break;
        }
        // The back case leaves intent null, so nothing is started for it.
        if (intent != null) {
            startActivity(intent);
        }

    }

}
