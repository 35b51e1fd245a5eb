/*
 * A WebView whose every constructor first passes its context through getFixedContext, so the swap
 * happens before the WebView superclass ever sees the context.
 */
package cn.pelrelor.crm.common.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 解决webView backport 问题
     */
    public static Context getFixedContext(Context context) {
        // Only API 21 and 22 (from LOLLIPOP up to but not including M) get a context built from an
        // empty Configuration; on any other version the caller's context is returned as is.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                ? context.createConfigurationContext(new Configuration())
                : context;
    }

}
