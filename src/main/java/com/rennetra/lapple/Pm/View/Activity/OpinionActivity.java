/*
 * Feedback screen with a back button and a submit button; both clicks go to one handler that
 * switches on the view id.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetra.lapple.R;

public class OpinionActivity extends OpBaseActivity {
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_comit)
    TextView btnComit;
    @BindView(R.id.toolbar_lift)
    RelativeLayout toolbarLift;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);
        // Must follow setContentView so the bound ids exist in the hierarchy.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_back, R.id.btn_comit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_comit:
                // Submitting shows a thank-you toast and closes the screen; this handler sends
                // nothing else.
                Toast.makeText(this, "提交成功,谢谢您的反馈", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }
}
