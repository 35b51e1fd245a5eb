/*
 * Stand-in for cn.pelrelor.share.ShareUtils, the maker's separate WeChat / WeCom sharing module,
 * which is not to be had. A small replacement with only the constructor and the six methods this
 * app calls.
 * - WeChat (share a link, share / open a mini program) hands on to the served WeChat Open SDK
 *   (com.tencent.mm.opensdk): WXAPIFactory, SendMessageToWX, WXWebpageObject, WXMiniProgramObject,
 *   WXLaunchMiniProgram. WX_APP_ID is a placeholder, not a real app id: the SDK needs one, and a
 *   real one must be registered with WeChat for the maker's signing key. Thumbnails named by the
 *   "image" URLs are not fetched (the SDK accepts a message without one).
 * - WeCom (QyWx) has no served SDK: its shares are a plain ACTION_SEND intent aimed at the WeCom
 *   package, and isWWAppInstalledAndSupported checks that this package is installed (Android 11+
 *   needs a <queries> entry for it in the manifest).
 */
package cn.pelrelor.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class ShareUtils {

    /**
     * Placeholder WeChat app id (see the file comment).
     */
    private static final String WX_APP_ID = "wx0000000000000000";
    private static final String WECOM_PACKAGE = "com.tencent.wework";

    private final Context context;

    public ShareUtils(Context context) {
        this.context = context;
    }

    /**
     * Shares a web page link to a WeChat chat.
     */
    public void shareUrl(String url, String title, String content, String image) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = content;
        sendToWeChat(message);
    }

    /**
     * Shares a mini program card (original id, page path, fallback web page) to a WeChat chat.
     */
    public void shareWXMiniProgram(String id, String path, String url, String title, String content, String image) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.userName = id;
        miniProgram.path = path;
        miniProgram.webpageUrl = url;
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        WXMediaMessage message = new WXMediaMessage(miniProgram);
        message.title = title;
        message.description = content;
        sendToWeChat(message);
    }

    public boolean isWWAppInstalledAndSupported() {
        try {
            context.getPackageManager().getPackageInfo(WECOM_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Without a WeCom SDK the mini program goes to WeCom as text: title, description and the
     * fallback web page link.
     */
    public void shareWXMiniProgramToQyWx(String id, String path, String url, String title, String content, String image) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, content, url}) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        sendToWeCom(intent);
    }

    /**
     * Opens a mini program (original id, page path) in WeChat.
     */
    public void openMiniProgram(String userName, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        sendReq(req);
    }

    /**
     * Sends the file to WeCom. It is offered through the app's FileProvider
     * (authority packageName + ".fileprovider") when one covers the path, else as a file: Uri.
     */
    public void shareFileToQyWeiXin(String filePath) {
        File file = new File(filePath);
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sendToWeCom(intent);
    }

    private void sendToWeChat(WXMediaMessage message) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        sendReq(req);
    }

    private void sendReq(BaseReq req) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_LONG).show();
            return;
        }
        api.registerApp(WX_APP_ID);
        api.sendReq(req);
    }

    private void sendToWeCom(Intent intent) {
        intent.setPackage(WECOM_PACKAGE);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未安装企业微信", Toast.LENGTH_LONG).show();
        }
    }
}
