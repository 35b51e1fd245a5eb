package cn.pelrelor.crm.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.common.widget.LollipopFixedWebView;

import com.alibaba.android.arouter.facade.annotation.Autowired;

/**
 * H5页面容器：加载"url"，页面通过JsWebView的xtapp桥调用原生（JsBridgeNative）。
 */
public class WebActivity extends BaseActivity {

    @Autowired
    String menuId;

    private LollipopFixedWebView webView;
    private JsWebView jsWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutView(R.layout.activity_web);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initData() {
        webView = findViewById(R.id.webView);
        jsWebView = new JsWebView(this);
        // The bridge is attached before loadUrl, so it is in place when the page starts running.
        jsWebView.initWebview(webView);
        // url 不在路由参数里，由调用方作为普通extra传入
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            // With no url the empty page is shown and the WebView stays blank.
            showNoDataPage();
            return;
        }
        webView.loadUrl(url);
    }

    /**
     * 原生处理完H5的调用后回调H5（JsBridgeNative调用）
     */
    public void handleH5Callback(String json) {
        // jsWebView is set in initData; a call before that throws NullPointerException.
        jsWebView.handleH5Callback(json);
    }

    /**
     * H5选择文件的结果交回给页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, whatever its requestCode.
        jsWebView.onActivityResultAboveL(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's history first and closes the activity only from its first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // webView is still null if initData never ran.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
