/*
 * Lets the user pick one image for each of two people, enter both names, and submit them as a new
 * likeness entry under the org_id taken from the launching intent. Tapping either add label opens
 * the Matisse image picker with its own request code. onActivityResult then stores the chosen
 * image's file path in realPathFromUri1 or realPathFromUri2 and previews it in the matching
 * ImageView. The join button checks the fields in a fixed order, builds a parameter map and hands
 * it to a presenter. On a zero return code, onSuccess opens the detail screen with the returned id
 * and finishes this one.
 */
package com.rennetra.lapple.persimmon.project.jing.interaction.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.base.MvpView;
import com.rennetra.lapple.persimmon.bean.activity.LikenessCreateReturnBean;
import com.rennetra.lapple.persimmon.project.jing.interaction.presenter.LikenessCreatePresenter;
import com.rennetra.lapple.persimmon.utils.FileUtils;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LookSimilarAddActivity extends BaseActivity  implements View.OnClickListener, MvpView {

    @ViewInject(R.id.title)
    private TitleBar title;
    @ViewInject(R.id.tv_addparent)
    private TextView tv_addparent;
    @ViewInject(R.id.iv_parent)
    private ImageView iv_parent;
    @ViewInject(R.id.iv_child)
    private ImageView iv_child;
    @ViewInject(R.id.tv_addchild)
    private TextView tv_addchild;
    @ViewInject(R.id.bt_join)
    Button bt_join;
    @ViewInject(R.id.tv_parentname)
    EditText tv_parentname;
    @ViewInject(R.id.tv_childname)
    EditText tv_childname;

    /**
     * The request code tells onActivityResult which slot a pick fills: 23 fills the first person
     * (iv_parent, realPathFromUri1) and 24 fills the second (iv_child, realPathFromUri2).
     */
    private static final int REQUEST_CODE_CHOOSEONE = 23;
    public static final int REQUEST_CODE_CHOOSETWO = 24;

    /**
     * Read from the "org_id" intent extra, or 0 if the extra is absent, and sent unchanged with
     * the create request.
     */
    private int org_id;
    /**
     * Both paths stay null until the user picks an image, and createlikeness will not send the
     * request until both are non-empty.
     */
    private String realPathFromUri1;
    private String realPathFromUri2;
    private LikenessCreatePresenter likenessCreatePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_looksimilar_add);
        StatusBarUtil.setStatusBarLayoutStyle(LookSimilarAddActivity.this, true);
        // The annotated view fields are resolved from the layout inflated just above, so this must
        // come before initTitle and setListener, which dereference them.
        ViewUtils.inject(this);
        org_id = getIntent().getIntExtra("org_id",0);
        initTitle();
        initView();
        setListener();
    }

    private void setListener() {
        tv_addchild.setOnClickListener(this);
        tv_addparent.setOnClickListener(this);
        bt_join.setOnClickListener(this);
    }
    private void initTitle() {
        title.setTitle("像不像");
        title.setTitleSize(19);
        title.setLeftImageDrawable(getResources().getDrawable(R.mipmap.iv_back));
        title.setRightVisibility(View.INVISIBLE);
        // Left taps reach onClick under the actionbar_layout_left id and finish the screen; the
        // right listener is registered although the right view is hidden.
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    private void initView() {

    }
    /**
     * Opens an image-only picker that also offers camera capture through the
     * "com.rennetra.lapple.fileprovider" authority; both callers pass maxSelected 1, and the
     * chosen URIs come back to onActivityResult tagged with requestCode.
     */
    private void initImgLoad(int maxSelected,int requestCode) {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(maxSelected)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.rennetra.lapple.fileprovider"))
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new GlideEngine())
                .forResult(requestCode);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the earlier path and preview untouched.
        if (resultCode == RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);//返回选择图片Uri列表
            switch (requestCode){
                case REQUEST_CODE_CHOOSEONE:
                    // Only the first selected URI is used: its file path is kept for the upload,
                    // while the URI itself feeds the preview.
                    realPathFromUri1 = FileUtils.getRealPathFromUri(mContext, mSelected.get(0));
                    // The decoded bitmap is sized to the ImageView's current width and height so
                    // that centerCrop fills the view.
                    Glide.with(this)
                            .load(mSelected.get(0))
                            .asBitmap()
                            .centerCrop()
                            .override(iv_parent.getWidth(), iv_parent.getHeight())
                            .into(iv_parent);
                    break;
                case REQUEST_CODE_CHOOSETWO:
                    realPathFromUri2 = FileUtils.getRealPathFromUri(mContext, mSelected.get(0));
                    Glide.with(this)
                            .load(mSelected.get(0))
                            .asBitmap()
                            .centerCrop()
                            .override(iv_child.getWidth(), iv_child.getHeight())
                            .into(iv_child);
                    break;
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
            case R.id.bt_join:
                createlikeness();
                break;
            case R.id.tv_addchild:
                initImgLoad(1,REQUEST_CODE_CHOOSETWO);
                break;
            case R.id.tv_addparent:
                initImgLoad(1,REQUEST_CODE_CHOOSEONE);
                break;
        }
    }

    /**
     * Each tap creates and attaches a new presenter. The fields are checked in the order name 1,
     * name 2, picture 1, picture 2, and the first one missing shows a toast with nothing sent. The
     * name check trims, but the untrimmed text is sent: "  " fails, while " Ann " is sent with its
     * spaces.
     */
    private void createlikeness() {
        likenessCreatePresenter = new LikenessCreatePresenter(mContext);
        likenessCreatePresenter.attachView(this);
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", SPUtils.getInstance(mContext).getAccessToken());
        map.put("org_id", org_id);
        if (tv_parentname.getText().toString().trim().length()>0){
            map.put("part1_name", tv_parentname.getText().toString());
            if (tv_childname.getText().toString().trim().length()>0){
                map.put("part2_name", tv_childname.getText().toString());
                if (realPathFromUri1 != null && realPathFromUri1.length()>0){
                    map.put("part1_pic", realPathFromUri1);
                    if (realPathFromUri2 != null && realPathFromUri2.length()>0){
                        map.put("part2_pic", realPathFromUri2);
                        likenessCreatePresenter.createlikeness(map);
                    }else {
                        showToast("请输入选择人物2图片");
                    }
                }else {
                    showToast("请输入选择人物1图片");
                }
            }else {
                showToast("请输入人物2姓名");
            }
        }else {
            showToast("请输入人物1姓名");
        }
    }

    @Override
    public void onSuccess(BaseModel result) {
        // With a non-zero return code this screen does nothing further.
        if (result.getReturn_code()==0){
            // The created entry's id goes in the "id" extra that LookSimilarDetailActivity reads,
            // and finish removes this screen, so pressing back from the detail view skips it.
            startActivity(new Intent(mContext,LookSimilarDetailActivity.class)
                    .putExtra("id",((LikenessCreateReturnBean) result.getData()).getId()));
            finish();
        }
    }

    @Override
    public void onError(String error) {

    }
}
