/*
 * Collects a form name, full name and ID number and forwards them to SelectOldManResultActivity as
 * the extras "remark_name", "name" and "id_number". It sends no request itself and does not
 * finish, so it stays on the back stack.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;

/**
 * 绑定老人
 *
 */
public class BindOldManActivity extends BaseActivity {


    @ViewInject(R.id.appellation_et)
    EditText appellation_et;

    @ViewInject(R.id.name_et)
    EditText name_et;

    @ViewInject(R.id.id_card_et)
    EditText id_card_et;

    @ViewInject(R.id.select_btn)
    Button select_btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_old_man);
        // 设置状态栏高度
        StatusBarUtil.setStatusBarLayoutStyle(this, true);
        // Injection must come before setListener, because select_btn is null until
        // ViewUtils.inject fills it.
        ViewUtils.inject(this);
        setListener();

    }

    private void setListener() {
        select_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read at tap time and passed on unchecked, so empty fields travel as
                // empty strings. "remark_name" is the same key that
                // ApplicationBindingOldManActivity reads from its Intent.
                String appellation_str = appellation_et.getText().toString();
                String name_str = name_et.getText().toString();
                String id_card_str = id_card_et.getText().toString();

                Intent intent = new Intent(BindOldManActivity.this,SelectOldManResultActivity.class);
                intent.putExtra("remark_name", appellation_str);
                intent.putExtra("name", name_str);
                intent.putExtra("id_number", id_card_str);
                startActivity(intent);
            }
        });
    }
}
