/*
 * Activity that shows a web page, taking its address from the "externalUrl" intent extra and
 * displaying it in a WebView. initWebView sets scaling, JavaScript and zoom, then installs a
 * WebViewClient that keeps link navigation inside the same WebView and loads the page. When the
 * extra is absent, nothing is loaded. The back key steps back through the WebView's history before
 * it leaves the screen, and onDestroy tears the WebView down.
 */
package com.rennetra.lapple.Pm.View.Activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetra.lapple.R;

public class ComputerActivity extends AppCompatActivity {
    @BindView(R.id.web_detail)
    WebView webBody;
    private String externalUrl;

    private void initWebView() {
        WebSettings webSettings = webBody.getSettings();
        //设置使用够支持viewport的属性，html中的viewport meta标签才起作用
        webSettings.setUseWideViewPort(true);
        //加载进来后，视图将会按比例缩小，直到它符合屏幕分辨率，配合上面的viewport使用
        webSettings.setLoadWithOverviewMode(true);
        // SINGLE_COLUMN reflows content into one column that fits the view's width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        //设置缩放工具
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);//设置是否支持缩放工具，此参数是上面参数的前提
        // From API 11 on, the on-screen zoom buttons are hidden while pinch zoom stays enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webBody.getSettings().setBuiltInZoomControls(true);
            webBody.getSettings().setDisplayZoomControls(false);
        }
        Intent intent = getIntent();
        externalUrl = intent.getStringExtra("externalUrl");
        // Without the extra, no client is set and the view stays blank.
        if (externalUrl != null) {
            //WebViewClient该类主要辅助WebView处理各种通知、请求事件的。如onPageStart，onPageFinished，onLoadResource等等
            webBody.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    super.onReceivedSslError(webView, sslErrorHandler, sslError);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //在当前WebView中加载新的链接
                    view.loadUrl(url);
                    // Returning true tells WebView that the app has handled the URL; because it
                    // was loaded right here, navigation stays in this view and does not go out to
                    // another app.
                    return true;
                }
            });

            webBody.loadUrl(externalUrl);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_computer);
        ButterKnife.bind(this);

        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides, stops and destroys the WebView as the activity is destroyed.
        webBody.setVisibility(View.GONE);
        webBody.stopLoading();
        webBody.destroy();
    }

    /**
     * The toolbar back button leaves at once, without stepping through the WebView's history.
     */
    @OnClick(R.id.btn_back)
    public void onClick() {
        onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // While WebView history exists, the back key goes to the previous page; only when none
            // is left does the default handling close the activity.
            if (webBody.canGoBack()){
                webBody.goBack();//返回上个页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
