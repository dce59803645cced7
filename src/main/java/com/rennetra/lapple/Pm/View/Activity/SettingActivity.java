/*
 * Shows the app's cache size and turns taps on its rows into navigation, cache clearing or logout.
 * onCreate binds the views, injects the toast helper and user session, and then posts the first
 * cache-size read to run after onCreate returns. onViewClicked builds at most one Intent per tap
 * and starts it at the end. The back and cache branches leave the Intent null, so they start
 * nothing.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetra.lapple.DI.component.LoginComponent;
import com.rennetra.lapple.R;
import com.rennetra.lapple.Utils.CacheUtil;
import com.rennetra.lapple.Utils.ToastHelper;
import com.rennetra.lapple.Utils.UserSession;

import javax.inject.Inject;

public class SettingActivity extends OpBaseActivity {

  // 缓存大小
  private String cacheSize;
  @BindView(R.id.btn_back)
  ImageButton btnBack;
  @BindView(R.id.txt_modifyPwd)
  TextView txtModifyPwd;
  @BindView(R.id.txt_about)
  TextView txtAbout;
  @BindView(R.id.txt_clean)
  TextView txtClean;
  @BindView(R.id.layout_cache)
  RelativeLayout layoutCache;
  @BindView(R.id.txt_opinion)
  TextView txtOpinion;
  @BindView(R.id.txt_manage)
  TextView txtManage;
  @BindView(R.id.txt_cancel)
  TextView txtCancel;

  @Inject ToastHelper toastUtil;
  @Inject UserSession loginManager;

  private LoginComponent component;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_set);
    ButterKnife.bind(this);
    initInjector();

    // Posting runs the read on the main thread after onCreate. If the read throws, the stack trace
    // is printed and the label keeps its layout text.
    txtClean.post(new Runnable() {

      @Override public void run() {
        try {
          cacheSize = CacheUtil.getTotalCacheSize(getApplicationContext());
          txtClean.setText(cacheSize);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  private void initInjector() {
    component = getActivityComponent().loginComponent();
    component.inject(this);
  }

  @OnClick({ R.id.btn_back, R.id.txt_modifyPwd, R.id.txt_about, R.id.layout_cache,
    R.id.txt_opinion, R.id.txt_manage, R.id.txt_cancel })
  public void onViewClicked(View view) {
    Intent intent = null;
    switch (view.getId()) {
      case R.id.btn_back:
        onBackPressed();
        break;
      case R.id.txt_modifyPwd:
        intent = new Intent(this, ForgetPwActivity.class);
        // ForgetPwActivity receives status 0 from this screen.
        intent.putExtra("status", 0);
        break;
      case R.id.txt_about:
        intent = new Intent(this, ComputerActivity.class);
        intent.putExtra("externalUrl", "https://about.example/info");
        break;
      case R.id.layout_cache:
        Toast.makeText(this,"正在清理缓存",Toast.LENGTH_SHORT).show();
        // Clearing starts 2000 ms after the toast and runs on the main thread through txtClean's
        // handler. If the new size cannot be read, cacheSize keeps its previous value and the
        // label shows the old size.
        txtClean.postDelayed(new Runnable() {
          @Override
          public void run() {
            CacheUtil.clearAllCache(getApplicationContext());
            try {
              cacheSize = CacheUtil.getTotalCacheSize(getApplicationContext());
            } catch (Exception e) {
              e.printStackTrace();
            }
            Toast.makeText(SettingActivity.this, "清理缓存成功", Toast.LENGTH_SHORT).show();
            txtClean.setText(cacheSize);
          }
        }, 2000L);
        break;
      case R.id.txt_opinion:
        intent = new Intent(this, OpinionActivity.class);
        break;
      case R.id.txt_manage:
        intent = new Intent(this, AccountManageActivity.class);
        break;
      case R.id.txt_cancel:
        toastUtil.show("退出成功");
        // The session is logged out before MainActivity opens. CLEAR_TOP together with NEW_TASK
        // removes the activities above an existing MainActivity instance.
        loginManager.logout();
        intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        break;
      default:
        break;
    }
    // A null Intent means the tap was handled in place by going back or clearing the cache.
    if (intent != null) startActivity(intent);
  }
}
