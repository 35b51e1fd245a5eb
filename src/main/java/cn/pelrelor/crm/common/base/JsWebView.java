/*
 * Wraps an Android WebView as a two-way bridge between the hosted page and native code, and
 * answers the page's file-upload requests with a camera-or-picker chooser. initWebview must run
 * first: it stores the view, applies settings, registers JsBridge under the name "xtapp" and
 * installs the page-load and chooser clients. The page calls h5CallNative, which accepts only
 * names in H5_METHODS and invokes the same-named method of JsBridgeNative by reflection. Native
 * code sends requests through nativeCallH5 with payloads numbered by getNativeCallH5Params, and
 * the page's replies come back through handleNativeCallback, which finds the request by callbackId
 * and calls the matching "...CallBack" method. File choices started by take return only when the
 * host activity passes its result to onActivityResultAboveL.
 */
package cn.pelrelor.crm.common.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.pelrelor.crm.common.http.util.JsonUtil;
import cn.pelrelor.crm.common.util.AppUtils;
import cn.pelrelor.crm.common.util.LogUtils;
import cn.pelrelor.crm.common.util.StringUtils;
import cn.pelrelor.crm.widget.toast.Toasty;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsWebView {
    private Activity mActivity;
    private WebView bridgeWebView;
    /**
     * Next id handed out by getNativeCallH5Params, read and then incremented, so the first request
     * gets 0 and the second gets 1.
     */
    public int callbackId = 0;
    /**
     * JSON of every request sent, appended in id order, so index i holds the request whose
     * callbackId is i while callbackId is changed only by getNativeCallH5Params.
     */
    public List<String> callBackMethods = new ArrayList<>();
    /**
     * Pending page callbacks from the file input: the single-Uri one from the openFileChooser
     * forms, the array one from onShowFileChooser, which is cleared after one value so each
     * request gets exactly one reply.
     */
    ValueCallback<Uri> mUploadMessage;
    ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Request code that lets onActivityResultAboveL tell chooser results apart from other activity
     * results.
     */
    private final int FILE_CHOOSER_RESULT_CODE = 900;
    /**
     * Camera output target set by take and read back by onActivityResultAboveL when the camera
     * returns no intent data.
     */
    private Uri fileUri;
    private File file;

    public JsWebView(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Color 0 plus alpha 0 make the view transparent so the activity background shows through; the
     * other methods use bridgeWebView, so this must be called before them.
     */
    public void initWebview(WebView mWebview) {
        this.bridgeWebView = mWebview;
        bridgeWebView.setBackgroundColor(0);
        bridgeWebView.getBackground().setAlpha(0);
        initWebSetting();
        initListener();
    }

    private void initWebSetting() {
        WebSettings webSetting = bridgeWebView.getSettings();
        // JavaScript is required for the xtapp bridge and evaluateJavascript calls; LOAD_NO_CACHE
        // below makes each load fetch fresh content.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setUseWideViewPort(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setSupportZoom(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDomStorageEnabled(true);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // setMixedContentMode exists only from Lollipop, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSetting.setDatabaseEnabled(true);
        webSetting.setSavePassword(false);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setBlockNetworkLoads(false);
        webSetting.setBlockNetworkImage(false);
        webSetting.setDisplayZoomControls(false);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置内置的缩放控件
        webSetting.setBuiltInZoomControls(true);
        webSetting.setAppCacheEnabled(true);
        //启用地理定位
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);

        //添加本地js类
        bridgeWebView.addJavascriptInterface(new JsBridge(mActivity), "xtapp");
        //添加信息标识
        webSetting.setUserAgentString(webSetting.getUserAgentString().concat("Android-App"));
    }

    private void initListener() {
        // Both page callbacks cast mActivity to BaseActivity, so the activity given to the
        // constructor must be one or loading throws ClassCastException.
        bridgeWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ((BaseActivity)mActivity).showLoadingDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the URL itself; that happens for null or
                // empty URLs and for http(s) URLs without the marker string. Any other URL, e.g.
                // "tel:123", goes to AppUtils.openScheme, whose result decides whether the WebView
                // skips it.
                LogUtils.e("webview","loadUrl: " + url );
                //拦截自定义的URL，其它交由默认处理
                if(StringUtils.isNullOrEmpty(url) || (url.startsWith("http") && !url.contains("https://ios.app.example")) ){
                    return false;
                }else
                return AppUtils.openScheme(mActivity,url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ((BaseActivity)mActivity).dismissLoadingDialog();
            }
        });

        bridgeWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Stored before take runs because take only starts an activity and the chosen
                // files arrive later in onActivityResultAboveL.
                mUploadCallbackAboveL = filePathCallback;
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                for(int i=0; i < acceptTypes.length;i++){
                    LogUtils.e("onShowFileChooser","acceptTypes:"+acceptTypes[i]);
                    if(take(acceptTypes[i])){//只打开一个选择框
                        return true;
                    }
                }
                // 没有可选的类型时回调(null)，否则页面的文件选择不会再打开
                mUploadCallbackAboveL.onReceiveValue(null);
                // Cleared so that a late activity result is ignored by onActivityResultAboveL's
                // null check.
                mUploadCallbackAboveL = null;
                return true;
            }


            // This form stores the callback but opens no chooser.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                take(acceptType);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                take(acceptType);
            }
        });
    }
    /**
     * native调用h5方法
     */
    public void nativeCallH5(String data) {
        // data is pasted into the script as is, so it must already be a valid JavaScript
        // expression, such as the JSON from getNativeCallH5Params.
        final String nativeCallH5 = "javascript:window.xtapp.nativeCallH5(" + data + ")";
        LogUtils.e("===nativeCallH5===="+nativeCallH5);
        // evaluateJavascript has to run on the UI thread; posting there lets this be called from
        // any thread, including the bridge's own.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bridgeWebView.evaluateJavascript(nativeCallH5, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // 只有在Android 4.4 及以上版本中该方法才会有回调
                        LogUtils.e("js返回:" + value);
                    }
                });
            }
        });

    }

    /**
     * 请求h5方法，包含方法名、参数、回调id 三个参数
     */
    public String getNativeCallH5Params(String methodName, Map<String, Object> data) {
        // For methodName "x" on the first call this yields
        // {"methodName":"x","data":{...},"callbackId":0} and leaves callbackId at 1; the stored
        // and returned strings are serialized separately from the same map.
        Map<String, Object> params = new HashMap<>();
        params.put("methodName", methodName);
        params.put("data", data);
        params.put("callbackId", callbackId++);
        callBackMethods.add(JsonUtil.objToJson(params));
        return JsonUtil.objToJson(params);
    }

    /**
     * 处理js回调
     */
    public void handleH5Callback(String data) {
        // Same mechanism as nativeCallH5 but targets the page's handleH5Callback; the bridge also
        // uses it to send code 0 failure replies.
        final String callBackJs = "javascript:window.xtapp.handleH5Callback(" + data + ")";
        LogUtils.e("===handleH5Callback===="+callBackJs);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bridgeWebView.evaluateJavascript(callBackJs, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // 只有在Android 4.4 及以上版本中该方法才会有回调
                        LogUtils.e("js返回:" + value);
                    }
                });
            }
        });

    }


    public void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Ignores other request codes and results arriving when no chooser request is pending.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            // A camera app that wrote to EXTRA_OUTPUT may return no intent, so the preset fileUri
            // is the answer.
            if (intent == null) {
                results = new Uri[]{fileUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multiple picks come as clip data; if a data string is also present it is
                // assigned last and replaces the clip list with a single Uri.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }

        if(results != null){
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }else {
            // When nothing came back, such as on cancel, a camera file that has content is still
            // sent; otherwise null is sent.
            if(file.length() > 0){
                results = new Uri[]{fileUri};
            }
            // 取消时也要回调(null)，否则页面的文件选择不会再打开
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * Resolves a Uri to a filesystem path or null. A document id "primary:DCIM/a.jpg" becomes the
     * external storage directory plus "/DCIM/a.jpg"; non-primary volumes and other document
     * providers fall through to null.
     */
    public String getPath(Context context, Uri uri) {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                // Only a numeric id can be appended to the public downloads Uri; any other id
                // returns null.
                if (!TextUtils.isDigitsOnly(id)) {//新版本的id不是数字
                    return null;
                }
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                return getDataColumn(context, contentUri, null, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Returns the DATA column of the first row, or null when the query gives no cursor or no rows;
     * the finally block closes the cursor even if the query or read throws.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = MediaStore.Images.Media.DATA;
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private boolean take(String accept) {

        // Photos and videos go into a subfolder of the shared Pictures directory, created on first
        // use.
        File outputImage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        if (!outputImage.exists()) {// 如果父目录不存在，创建父目录
            outputImage.mkdirs();
        }
        String fileName = null;
        Intent camIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if(accept.contains("image")){
            fileName = "IMG_"+System.currentTimeMillis()+".jpg";
            camIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        }else if(accept.contains("video")){
            fileName = "VIDEO_"+System.currentTimeMillis()+".mp4";
            camIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        }
        // fileName stays null only for types matched by neither branch, which skips the whole
        // chooser.
        if(fileName != null){
            file = new File(outputImage +
                    File.separator+ fileName);
            fileUri = Uri.fromFile(file);

            PackageManager packageManager = mActivity.getPackageManager();
            List<ResolveInfo> activities = packageManager.queryIntentActivities(camIntent, 0);
            List<Intent> list = new ArrayList< >();
            // Builds one explicit intent per camera app, each writing to the same fileUri, and
            // adds them as extra entries beside the content picker.
            for(ResolveInfo res : activities){
                String packageName = res.activityInfo.packageName;
                final Intent intent = new Intent(camIntent);
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(packageName);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                list.add(intent);
            }
            // set filechooser start
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(accept);
            Intent chooserIntent = Intent.createChooser(i, "请选择"+(accept.contains("image")?"图片":"视频")+"获取方式");
            // set filechooser end
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, list.toArray(new Parcelable[] { }));
            mActivity.startActivityForResult(chooserIntent, FILE_CHOOSER_RESULT_CODE);
            // The camera has not run yet, so this logs the length before anything is written.
            LogUtils.e("file1:"+file.length());
        }
        return fileName != null;
    }

    /**
     * 页面可调用的原生方法
     */
    private static final List<String> H5_METHODS = Arrays.asList("jumpNativePage", "startLoginActivity", "savePostersToAlbum",
            "toDialingPage", "directDialing", "startWeiChat", "shareMessage", "shareWXMiniProgram", "shareWXMiniProgramToQyWx",
            "getPersonId", "getToken", "getStaffId", "getUserInfo", "finish", "openMiniProgram", "getAllChildMenuList",
            "hideSlide", "slideSucc");

    private class JsBridge {
        Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public String h5CallNative(String msg) {
            LogUtils.e("==msg==h5CallNative==msg=="+msg);
            // msg must be a JSON object carrying at least methodName and, for failure replies,
            // callbackId.
            Map<String, Object> msgMap = (Map<String, Object>) JSONObject.parse(msg);
            try {
                // Names outside the H5_METHODS list are refused here, before any reflection, and
                // take the failure path below.
                if (!H5_METHODS.contains(msgMap.get("methodName"))) {
                    throw new NoSuchMethodException((String) msgMap.get("methodName"));
                }
                Class cls = Class.forName("cn.pelrelor.crm.common.base.JsBridgeNative");
                Method method;
                // Chooses the target signature by the constructor's context: (ICallBack, String)
                // when it implements JsBridgeNative.ICallBack, otherwise (Context, String).
                if (context instanceof JsBridgeNative.ICallBack) {
                    method = cls.getDeclaredMethod((String) msgMap.get("methodName"), JsBridgeNative.ICallBack.class, String.class);
                } else {
                    method = cls.getDeclaredMethod((String) msgMap.get("methodName"), Context.class, String.class);
                }
                method.setAccessible(true);
                // A new JsBridgeNative instance serves each call and gets the activity and the raw
                // message; its string result goes straight back to the page.
                return (String) method.invoke(cls.newInstance(), mActivity, msg);
            } catch (Exception ex) {
                ex.printStackTrace();
                LogUtils.e("==ex==Exception==ex=="+ex);
                Map<String, Object> callbackMap = new HashMap<>();
                callbackMap.put("code", 0);
                callbackMap.put("callbackId", msgMap.get("callbackId"));
                handleH5Callback(JsonUtil.objToJson(callbackMap));
                return "";
            }
        }

        @JavascriptInterface
        public void handleNativeCallback(String msg) {
            LogUtils.e("====handleNativeCallback===="+msg);
            H5NativeBean h5NativeBean = JsonUtil.parseJsonToBean(msg, H5NativeBean.class);
            // The reply's callbackId indexes callBackMethods, so a reply with callbackId 1 is
            // matched to the second request sent.
            String callBackParams = callBackMethods.get(h5NativeBean.getCallbackId());
            Map<String, Object> callBackMap = (Map<String, Object>) JSONObject.parse(callBackParams);
            Map<String, Object> nativeMap = (Map<String, Object>) JSONObject.parse(msg);
            try {
                Class cls = Class.forName("cn.pelrelor.crm.common.base.JsBridgeNative");
                Method method = null;
                if (context instanceof JsBridgeNative.ICallBack) {
                    // The handler name is the original method name plus "CallBack", e.g.
                    // "getToken" becomes "getTokenCallBack".
                    method = cls.getDeclaredMethod((String) callBackMap.get("methodName") + "CallBack", JsBridgeNative.ICallBack.class, String.class);
                } else {
                    method = cls.getDeclaredMethod((String) callBackMap.get("methodName") + "CallBack", Context.class, String.class);
                }
                // The reply does not name its request, so the original methodName is copied in
                // before the handler gets it.
                nativeMap.put("methodName", callBackMap.get("methodName"));
                String callBackString = JsonUtil.objToJson(nativeMap);
                method.setAccessible(true);
                method.invoke(cls.newInstance(), context, callBackString);
            } catch (Exception ex) {
                ex.printStackTrace();
                LogUtils.e("==ex==Exception==ex=="+ex);
                // On failure the page gets code 0 with the callbackId from the stored request, and
                // the exception text is also shown as a warning toast.
                Map<String, Object> callbackMap = new HashMap<>();
                callbackMap.put("code", 0);
                callbackMap.put("callbackId", callBackMap.get("callbackId"));
                handleH5Callback(JsonUtil.objToJson(callbackMap));
                Toasty.warning(BaseApplication.getInstance(),ex.toString()).show();
            }
        }



    }
}
