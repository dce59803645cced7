/*
 * Edits a personal signature. The current text arrives as the "mytag" extra, and the confirm
 * button returns the edited text under "tag" with result code 5, with carriage returns and
 * newlines removed.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.weight.TitleBar;

/**
 * 个性签名修改界面
 */
public class TagEditActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.et_mytag)
    private EditText et_mytag;
    private String mytag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_edit);
        ViewUtils.inject(this);
        // The extra must be present; a null value would make the length() call below throw.
        mytag = getIntent().getStringExtra("mytag");
        et_mytag.setText(mytag);
        // Puts the cursor at the end of the existing text.
        et_mytag.setSelection(mytag.length());
        initTitle();
        setListener();
    }
    private void initTitle() {
        title.setTitle("编辑个性签名");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightText("确定");
        title.setRightTextVisibility(View.VISIBLE);
        title.setRightVisibility(View.VISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.actionbar_layout_right:
                // The regex removes every CR and LF; for example, "a\nb" becomes "ab".
                String tag = et_mytag.getText().toString().replaceAll("\r|\n","");
                // The launching Intent is reused as result data, so the caller gets its original
                // extras plus "tag".
                setResult(5, getIntent().putExtra("tag", tag));
                finish();
                break;
        }
    }

    private void setListener() {

    }
}
