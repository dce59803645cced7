/*
 * Shows one of three web pages, about-us, purchase agreement or user agreement, chosen by the
 * "from" intent extra, with a matching title. initTitle and initWeb switch on the same value, so
 * adding a page needs a case in both. Only the about-us page gets MyWebViewClient, which sends
 * links containing "apk" to an app market page instead of loading them. onDestroy takes the
 * WebView down before the activity itself is destroyed.
 */
package com.rennetra.lapple.persimmon.project.mine.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseActivity;
import com.rennetra.lapple.persimmon.utils.StatusBarUtil;
import com.rennetra.lapple.persimmon.weight.TitleBar;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = BaseActivity.class.getName();

    @ViewInject(R.id.web_aboutus)
    WebView web_aboutus;

    private String from;
    @ViewInject(R.id.title)
    private TitleBar title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        StatusBarUtil.setStatusBarLayoutStyle(this, true);//设置状态栏纯色
        ViewUtils.inject(this);

        //获取传递的参数
        from = getIntent().getStringExtra("from");

        //初始化标题
        initTitle();
        //初始化Web
        initWeb();
    }

    /**
     * 初始化WebView并按来源加载页面
     */
    private void initWeb() {
        // Wide viewport together with overview mode fits the page to the screen width, and zoom is
        // turned off.
        WebSettings webSettings = web_aboutus.getSettings();
        webSettings.setSupportZoom(false);// 缩放滚动相关
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        //决定是否自动加载图片
        webSettings.setLoadsImagesAutomatically(true);

        // A value that matches no case loads nothing and leaves the WebView blank.
        switch (from) {
            case "aboutus":
                web_aboutus.setWebViewClient(new MyWebViewClient());
                web_aboutus.loadUrl("http://app.example/h5/about");
                break;
            case "order":
                web_aboutus.loadUrl("http://app.example/h5/tbank/protocol");
                break;
            case "regist":
                web_aboutus.loadUrl("http://app.example/h5/user/agreement");
                break;
        }
    }

    /**
     * 通过WebViewClient拦截URL
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the WebView from loading the link, because the market intent
            // handles it instead; any other URL gets the default handling.
            if (url != null && url.contains("apk")) {
                goToMarket(mContext, "com.example.app");
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }
    }

    /**
     * Opens the market details page for the given package through ACTION_VIEW. If the device has
     * no app to handle it, the exception is only printed and nothing else happens.
     */
    public static void goToMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化标题的值
     */
    private void initTitle() {
        //传递已过来的值进行标题赋值
        switch (from) {
            case "aboutus":
                title.setTitle("关于我们");
                break;
            case "order":
                title.setTitle("购买协议");
                break;
            case "regist":
                title.setTitle("用户协议");
                break;
        }

        // A search icon is set on the right but kept hidden, and onClick handles only the left
        // button, so right taps do nothing.
        title.setBackground(null);
        title.setTitleSize(19);//设置标题文字大小
        title.setLeftImageDrawable(getResources().getDrawable(R.drawable.arr_l));
        title.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_discover_button_search));
        title.setRightVisibility(View.INVISIBLE);
        title.setOnLeftClickListener(this);
        title.setOnRightClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_layout_left:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (web_aboutus != null) {
            // Loading empty content first stops the current page before the history is cleared.
            web_aboutus.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            web_aboutus.clearHistory();
            ((ViewGroup) web_aboutus.getParent()).removeView(web_aboutus);
            web_aboutus.destroy();
            web_aboutus = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
