package cn.pelrelor.crm.common.base;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebChromeClient;
import android.webkit.WebView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import cn.pelrelor.crm.AppDriver;
import cn.pelrelor.crm.CrmApplication;
import cn.pelrelor.crm.R;
import cn.pelrelor.crm.business.collection.quick.QuickCollectionActivity;
import cn.pelrelor.crm.business.user.login.LoginActivity;
import crmstub.CrmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebBridgeTest extends AppDriver {

    /** The page calls xtapp.h5CallNative; returns the answer native then evaluates in the page. */
    static String call(WebView page, String method, String data) throws Exception {
        // The reply is read back as the last evaluated script, so a call that evaluates nothing
        // returns the previous call's script.
        Object bridge = shadowOf(page).getJavascriptInterface("xtapp");
        Method h5CallNative = bridge.getClass().getMethod("h5CallNative", String.class);
        // The bridge object's class need not be public, and invoking its method through reflection
        // then needs access turned on.
        h5CallNative.setAccessible(true);
        // data goes in as raw JSON, so a string argument must arrive already quoted, and no
        // argument is the literal null. Every call uses callbackId 7, which each reply echoes.
        h5CallNative.invoke(bridge, "{\"methodName\":\"" + method + "\",\"callbackId\":7,\"data\":" + data + "}");
        latestToast();
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    static WebActivity openPage(String url) {
        return Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", url)).setup().get();
    }

    @Test
    public void anH5MenuPageAsksTheAppThroughTheBridge() throws Exception {
        openMenu(login(MOBILE, PASSWORD, 0), "经营日报");
        WebActivity web = next(WebActivity.class);
        WebView page = web.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1:" + CrmServer.PORT + "/h5/menu/daily-report?menuId=1301", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).performSuccessfulPageLoadClientCallbacks();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        String answer = "javascript:window.xtapp.handleH5Callback({\"code\":1,";
        String token = call(page, "getToken", "null");
        // The token sits inside a JSON-encoded string in the reply, so its quotes are matched with
        // backslashes in front.
        assertTrue(token, token.startsWith(answer) && token.contains("\\\"token\\\":\\\""
                + CrmApplication.getCrmApplication().getUserBean().getToken()) && token.endsWith("\"callbackId\":7})"));
        assertTrue(call(page, "getUserInfo", "null").contains("\"staffName\":\"张敏\""));
        assertTrue(call(page, "getStaffId", "null").contains("\"data\":{\"staffId\":\"10001\"}"));
        assertTrue(call(page, "getPersonId", "null").contains("\"PersonId\":\"3207\""));
        String menus = call(page, "getAllChildMenuList", "null");
        assertTrue(menus.contains("\"menuCode\":\"/collection/quick\"") && menus.contains("\"menuName\":\"经营日报\""));

        // The argument is a JSON string holding a JSON object, hence two levels of escaping.
        // params.phone is expected back as the phone extra of the started activity.
        call(page, "jumpNativePage", "\"{\\\"path\\\":\\\"/collection/quick\\\",\\\"params\\\":{\\\"phone\\\":\\\"13900000001\\\"}}\"");
        // peek leaves the intent queued, so next() below still finds it.
        assertEquals("13900000001", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getStringExtra("phone"));
        next(QuickCollectionActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachOtherBridgeCallReachesItsResult() throws Exception {
        WebActivity web = openPage("http://127.0.0.1:" + CrmServer.PORT + "/h5/menu/clue-follow");
        WebView page = web.findViewById(R.id.webView);
        Application app = RuntimeEnvironment.getApplication();
        call(page, "startLoginActivity", "null");
        // getNextStartedActivity removes the intent it returns, so each check sees only what the
        // call just before it started.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        call(page, "toDialingPage", "\"13900000009\"");
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());
        // Dialing straight needs CALL_PHONE, unlike the ACTION_DIAL page above.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        call(page, "directDialing", "\"13900000009\"");
        assertEquals("tel:13900000009", shadowOf(app).getNextStartedActivity().getDataString());

        String share = "{\"id\":\"gh_1\",\"userName\":\"gh_1\",\"path\":\"/p\",\"url\":\"http://x.example/\",\"title\":\"标题\",\"content\":\"c\",\"image\":\"\"}";
        call(page, "startWeiChat", "null");
        // No WeChat is installed here, so both WeChat calls end in toasts. The second toast's text
        // comes from ShareUtils.sendReq.
        assertEquals("请先安装微信", latestToast());
        call(page, "shareMessage", share);
        assertEquals("未安装微信", latestToast());
        PackageInfo wecom = new PackageInfo();
        wecom.packageName = "com.tencent.wework";
        // Installing the WeCom package makes isWWAppInstalledAndSupported true and gives the
        // ACTION_SEND intent a target.
        shadowOf(app.getPackageManager()).installPackage(wecom);
        call(page, "shareWXMiniProgramToQyWx", share);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.wework", sent.getPackage());
        // The text is title, description and link joined by newlines, and only the link is
        // checked.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("http://x.example/"));

        String png = "\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==\"";
        call(page, "savePostersToAlbum", png);
        // Without storage permissions the first save only shows a dialog and writes nothing, so
        // the single file counted later comes from the second save.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        call(page, "savePostersToAlbum", png);
        assertEquals("保存成功！", latestToast());
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals(70, web.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()[0].length());

        // An unknown method answers code 0 with the caller's callbackId.
        assertTrue(call(page, "noSuchMethod", "null").endsWith("({\"code\":0,\"callbackId\":7})"));
        // a native method that is no bridge call is refused like an unknown one
        call(page, "decoderBase64File", "\"iVBORw0KGg\"");
        // Still one file, because the refused decoderBase64File call wrote none.
        assertEquals(1, web.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles().length);
        call(page, "finish", "null");
        assertTrue(web.isFinishing());
    }

    /** The page's file input of those accept types is tapped. */
    static void choose(WebView page, Uri[][] got, String... acceptTypes) {
        // An empty array marks "not answered yet", so null afterwards proves the page was answered
        // with null.
        got[0] = new Uri[0];
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> got[0] = uris, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return acceptTypes; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
    }

    @Test
    public void aChosenFileOrACancelReachesThePage() {
        WebActivity web = openPage("http://127.0.0.1:" + CrmServer.PORT + "/h5/menu/clue-follow");
        WebView page = web.findViewById(R.id.webView);
        Uri[][] got = new Uri[1][];
        // an input of no type the app can pick is answered at once; one of several types opens one chooser
        choose(page, got, "");
        assertNull(got[0]);
        assertNull(shadowOf(web).getNextStartedActivityForResult());
        choose(page, got, "image/*", "video/*");
        shadowOf(web).getNextStartedActivityForResult();
        // The two types produced exactly one chooser, which the line above consumed.
        assertNull(shadowOf(web).getNextStartedActivityForResult());
        for (Intent result : new Intent[]{new Intent().setData(Uri.parse("content://media/external/images/media/5")), null}) {
            choose(page, got, "image/*");
            ShadowActivity.IntentForResult chooser = shadowOf(web).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
            // receiveResult matches the started chooser intent, so the result reaches the
            // file-chooser callback. A cancel passes a null Intent.
            shadowOf(web).receiveResult(chooser.intent, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
            if (result == null) {
                // A cancel reaches the page as null, not as an empty array.
                assertNull(got[0]);
            } else {
                assertEquals(result.getData(), got[0][0]);
            }
        }
    }
}
