/*
 * Shows a single web page, given by the url and title extras, in a WebView that is built in code
 * and added to a container. init reads the extras, configures the WebView and its two clients, and
 * applies the saved theme. The page is loaded later, on the first window focus, and only when the
 * url is non-empty. The WebViewClient shows and hides the progress bar, hides the WebView on load
 * errors, cancels on certificate errors and consumes every clicked link, prompting for feedback on
 * mailto links. The WebChromeClient updates the progress bar and supplies the page title when no
 * title was set.
 */
package com.calnodor.unicorn.base;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

import util.ApiUtils;
import util.DisplayUtils;

import statusbar.StatusBarUtils;

public class WebNormalActivity extends BaseActivity {
    WebView webView;

    @BindView(R.id.layout_web_container)
    FrameLayout mLayoutWebContainer;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.layout_root)
    LinearLayout mLayoutRoot;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Makes the load happen once, on the first window focus; later focus changes do not reload the
     * page.
     */
    private boolean urlPending = true;
    private String url;
    private String title;


    /**
     * Shows the bottom feedback dialog only when ApiUtils.sendFeedback returns false.
     */
    private void promptFeedbackIfNeeded() {
        if(!ApiUtils.sendFeedback(this)){
            showFeedbackBottomDialog();
        }
    }

    @Override
    public void init() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        mTopBar.setTopBarListener(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing title extra falls back to the app name, so the page's own title is used
            // only when there are no extras at all or the title extra is empty.
            title = bundle.getString("title", getResources().getString(R.string.app_name));
            url = bundle.getString("url", "");
        }
        if (!TextUtils.isEmpty(title)) {
            mTopBar.setTitle(title);
        }
        // The WebView is created here rather than bound from the layout, which is why onDestroy
        // removes it from the container and destroys it.
        webView                = new WebView(this);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // LOAD_NO_CACHE makes each load go to the network and skip the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(viewParams);
        mLayoutWebContainer.addView(webView);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }


            /**
             * 在一些地址不正确时会调用此方法 如ands://dmain 调用其它地址出错时
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                //错误情况下隐藏网页容器
                hideWebView();
            }

            /**
             * 拦截所有链接，mailto 链接时提示反馈
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every branch returns true, so the WebView never follows a clicked link. The
                // deleteAccount check comes first, so such a URL returns without a prompt even
                // when it is a mailto link; only other mailto links trigger the feedback prompt.
                if( url.contains("deleteAccount")){
                    return  true;
                }else if(url.startsWith("mailto:")){
                    promptFeedbackIfNeeded();
                    return  true;
                }else{
                    return true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
                //证书错误时拒绝加载
                sslErrorHandler.cancel();
            }
        };

        webView.setWebViewClient(webViewClient);

        WebChromeClient webChromeClient = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100, which matches the progress bar's default
                // maximum.
                mProgressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                try {
                    // Applies the page title only when it is non-empty and no title is set yet;
                    // saving it in the field then stops later page titles from replacing it.
                    if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(WebNormalActivity.this.title)) {
                        if (mTopBar != null) {
                            mTopBar.setTitle(title);
                            WebNormalActivity.this.title = title;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

        };

        webView.setWebChromeClient(webChromeClient);
        setupTheme(UserSessionStore.getThemeMode());

    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history, and the activity finishes only when no history
        // is left.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        } else {
            finish();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its container before it is destroyed.
        if (null != webView) {
            if (mLayoutWebContainer != null) {
                mLayoutWebContainer.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        //hasFocus判断是否获得焦点用false和true判断
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (urlPending) {
                urlPending = false;
                // An empty or missing url leaves the WebView blank, but urlPending is still
                // cleared, so no later focus change tries again.
                if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                }
            }
        }
    }


    private void hideWebView() {
        webView.setVisibility(View.INVISIBLE);
    }



    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_webview;
    }


    @Override
    protected void setStatusBar() {
        // Sets a transparent status bar in light mode; setupTheme switches it to dark mode for
        // theme mode 1.
        StatusBarUtils.setTransparent(this) ;
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void setupTheme(int themeMode) {
        // Mode 1 selects the dark status bar and background, and any other value selects the light
        // ones.
        if(themeMode == 1){
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
        }else{
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
        }
        mTopBar.applyTitleStyle(themeMode);
    }

    @Override
    public void responseFailure(int code, String message) {
        super.responseFailure(code, message);
    }

    @Override
    public void responseSuccess() {

    }

    @Override
    public void detachView() {

    }

}
