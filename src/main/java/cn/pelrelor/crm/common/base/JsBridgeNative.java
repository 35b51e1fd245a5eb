/*
 * Handlers for calls from H5 pages. Each takes the host context and the raw JSON message, reads
 * fields such as data and callbackId, and either starts a native action or answers the page.
 * Answering handlers build a map of code 1, the caller's callbackId and a data payload, serialize
 * it with fastjson and pass it to WebActivity.handleH5Callback, so they require a WebActivity
 * context. The other handlers cast the context to BaseActivity or Activity for dialogs,
 * permissions and dialing, and ICallBack relays a string through the static helpers.
 */
package cn.pelrelor.crm.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import cn.pelrelor.crm.CrmApplication;
import cn.pelrelor.crm.bean.res.AppBean;
import cn.pelrelor.crm.bean.res.MenuBean;
import cn.pelrelor.crm.bean.res.RoleBean;
import cn.pelrelor.crm.business.user.login.LoginActivity;
import cn.pelrelor.crm.common.http.util.JsonUtil;
import cn.pelrelor.crm.common.util.LogUtils;
import cn.pelrelor.crm.common.util.PhoneUtils;
import cn.pelrelor.crm.common.util.ThirdUtil;
import cn.pelrelor.crm.common.util.permission.PermissionUtil;
import cn.pelrelor.crm.widget.toast.Toasty;
import cn.pelrelor.share.ShareUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>描述：js到原生桥接中间类</p>
 */
public class JsBridgeNative {

    /**
     * H5与原生交互方式约定
     * H5传递参数的方式为
     * {
     * 	methodName:方法名、
     * 	callbackId:回调id,
     * 	data:传递的业务数据
     * }
     * 原生回调H5方法名 ：handleH5Callback
     * 原生回调H5参数  ：{
     * code:1成功,
     * callbackId,
     * data:返回数据
     * }
     */

    //跳转原生
    private void jumpNativePage(Context context, String msg) {
        // The message must parse to a JSON object and its data must be a string, which goes
        // unchanged to BaseApplication.jumpNativePage.
        Map msgMap = (Map) JSONObject.parse(msg);
        String data = (String) msgMap.get("data");
        BaseApplication.getInstance().jumpNativePage(data);
    }

    //开启登录页面
    private void startLoginActivity(Context context, String msg) {
        // The message is not read; the login screen opens on top of the calling context.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }


    //保存二维码图片
    private void savePostersToAlbum(Context context, String msg) {
        // The cast requires the bridge's context to be a BaseActivity.
        final BaseActivity activity = (BaseActivity) context;
        final PermissionUtil permissionUtil = new PermissionUtil(activity);
        // If isNotHavePermision(103) reports the permission missing, the dialog is posted to the
        // UI thread and the save is dropped; the page has to call again.
        if (permissionUtil.isNotHavePermision(103)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    permissionUtil.showPermissionDialog("日志存储、imei读取、文件保存需要存储权限，该功能需要申请您的存储权限才可使用。",
                            103);
                }
            });
            return;
        }
        Map msgMap = (Map) JSONObject.parse(msg);
        // Both data-URI prefixes are stripped before decoding, so "data:image/png;base64,AAAA"
        // becomes "AAAA"; a missing data field throws inside the try and is only printed.
        try {
            String data = (String) msgMap.get("data");
            decoderBase64File(context, data.replace("data:image/jpeg;base64,", "")
                    .replace("data:image/png;base64,", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //调用打电话页面
    private void toDialingPage(Context context, String msg) {
        // data is passed as is to PhoneUtils, and the context must be an Activity.
        Map msgMap = (Map) JSONObject.parse(msg);
        String data = (String) msgMap.get("data");
        PhoneUtils.toDialingPage((Activity) context, data);
    }

    //打电话
    private void directDialing(Context context, String msg) {
        // Same message shape as toDialingPage, but it calls directDialing.
        Map msgMap = (Map) JSONObject.parse(msg);
        String data = (String) msgMap.get("data");
        PhoneUtils.directDialing((Activity) context, data);
    }

    //开启微信
    private void startWeiChat(Context context, String msg) {
        // The message is not read.
        ThirdUtil.startWeiChat(context);
    }


    //分享
    private void shareMessage(Context context, String msg) {
        ShareUtils shareUtils = new ShareUtils(context);
        Map msgMap = (Map) JSONObject.parse(msg);
        // Here data is a JSON object, not a string; a message without it throws
        // NullPointerException at the next call.
        Map dataBean = (Map) msgMap.get("data");
        LogUtils.e("===shareMessage==" + msg);
        shareUtils.shareUrl((String) dataBean.get("url"),
                (String) dataBean.get("title"),
                (String) dataBean.get("content"),
                (String) dataBean.get("image"));
    }

    //分享微信小程序
    private void shareWXMiniProgram(Context context, String msg) {
        ShareUtils shareUtils = new ShareUtils(context);
        Map msgMap = (Map) JSONObject.parse(msg);
        Map dataBean = (Map) msgMap.get("data");
        LogUtils.e("===shareMessage==" + msg);
        // Reads id, path, url, title, content and image from the data object, in that order.
        shareUtils.shareWXMiniProgram((String) dataBean.get("id"),
                (String) dataBean.get("path"),
                (String) dataBean.get("url"),
                (String) dataBean.get("title"),
                (String) dataBean.get("content"),
                (String) dataBean.get("image"));
    }


    //分享微信小程序到企业微信
    private void shareWXMiniProgramToQyWx(Context context, String msg) {
        ShareUtils shareUtils = new ShareUtils(context);
        // When isWWAppInstalledAndSupported is false, a long toast is shown and the method returns
        // before any loading dialog.
        if (!shareUtils.isWWAppInstalledAndSupported()) {
            Toast.makeText(context, "未安装企业微信", Toast.LENGTH_LONG).show();
            return;
        }
        ((BaseActivity) context).showLoadingDialog();
        Map msgMap = (Map) JSONObject.parse(msg);
        Map dataBean = (Map) msgMap.get("data");
        shareUtils.shareWXMiniProgramToQyWx((String) dataBean.get("id"),
                (String) dataBean.get("path"),
                (String) dataBean.get("url"),
                (String) dataBean.get("title"),
                (String) dataBean.get("content"),
                (String) dataBean.get("image"));
    }


    private String getPersonId(Context context, String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("PersonId", "3207");
        JSON.toJSONString(map);
        Map<String, Object> responseMap = new HashMap<>();
        responseMap.put("code", 1);
        // Only callbackId is read from the message; the page receives the fixed PersonId map,
        // while the method returns a separate constant string.
        Map msgMap = JSON.parseObject(msg, Map.class);
        responseMap.put("callbackId", msgMap.get("callbackId"));
        responseMap.put("data", map);
        String callBackParams = JSON.toJSONString(responseMap);
        ((WebActivity) context).handleH5Callback(callBackParams);
        return "eyJQZXJzb25JZCI6IjMyMDcifQ==\n";
    }

    /**
     * Unlike getStaffId, data holds the token JSON text, so {"token":"abc"} reaches the page as a
     * string rather than an object; the same text is returned.
     */
    private String getToken(Context context, String msg) {
        Map<String, String> map = new HashMap<>();
        // A null user bean here throws NullPointerException.
        map.put("token", CrmApplication.getCrmApplication().getUserBean().getToken());
        String tokenJson = JSON.toJSONString(map);
        Map<String, Object> responseMap = new HashMap<>();
        responseMap.put("code", 1);
        Map msgMap = JSON.parseObject(msg, Map.class);
        responseMap.put("callbackId", msgMap.get("callbackId"));
        responseMap.put("data", base64Json(tokenJson));
        String callBackParams = JSON.toJSONString(responseMap);
        ((WebActivity) context).handleH5Callback(callBackParams);
        return base64Json(tokenJson);
    }

    /**
     * String.valueOf turns staff id 12 into {"staffId":"12"}; the page gets the map as an object,
     * and the caller gets the JSON text.
     */
    private String getStaffId(Context context, String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("staffId", String.valueOf(CrmApplication.getCrmApplication().getUserBean().getStaffId()));
        String staffIdJson = JSON.toJSONString(map);
        Map<String, Object> responseMap = new HashMap<>();
        responseMap.put("code", 1);
        Map msgMap = JSON.parseObject(msg, Map.class);
        responseMap.put("callbackId", msgMap.get("callbackId"));
        responseMap.put("data", map);
        String callBackParams = JSON.toJSONString(responseMap);
        ((WebActivity) context).handleH5Callback(callBackParams);
        LogUtils.e("=====callBackParams=====" + callBackParams);
        return base64Json(staffIdJson);
    }

    /**
     * fastjson serializes the whole user bean through its getters under userInfo; the full
     * callback string is both sent and returned.
     */
    private String getUserInfo(Context context, String msg) {
        Map<String, Object> map = new HashMap<>();
        map.put("userInfo", CrmApplication.getCrmApplication().getUserBean());
        Map<String, Object> responseMap = new HashMap<>();
        responseMap.put("code", 1);
        Map msgMap = JSON.parseObject(msg, Map.class);
        responseMap.put("callbackId", msgMap.get("callbackId"));
        responseMap.put("data", map);
        String callBackParams = JSON.toJSONString(responseMap);
        ((WebActivity) context).handleH5Callback(callBackParams);
        LogUtils.e("=====callBackParams=====" + callBackParams);
        return callBackParams;
    }

    /**
     * Closes the hosting WebActivity; the message is ignored.
     */
    private void finish(Context context, String msg) {
        ((WebActivity) context).finish();
    }

    /**
     * Returns its input unchanged, so callers' payloads stay plain JSON text.
     */
    private static String base64Json(String json) {
        return json;

    }

    /**
     * Typed form of the message with methodName, callbackId and a data object; openMiniProgram
     * parses into it through JsonUtil.
     */
    public class JsParamsBean {

        private String methodName;
        private int callbackId;
        private JsShareParamsBean data;

        public String getMethodName() {
            return methodName;
        }

        public void setMethodName(String methodName) {
            this.methodName = methodName;
        }

        public int getCallbackId() {
            return callbackId;
        }

        public void setCallbackId(int callbackId) {
            this.callbackId = callbackId;
        }

        public JsShareParamsBean getData() {
            return data;
        }

        public void setData(JsShareParamsBean data) {
            this.data = data;
        }
    }

    /**
     * Passes the value straight to the callback, so iCallBack must not be null.
     */
    private static void getNVCValCallBack(ICallBack iCallBack, String nvcVal) {
        iCallBack.callBack(nvcVal);
    }

    /**
     * openMiniProgram reads only userName and path from this bean.
     */
    private class JsShareParamsBean {

        private String id;
        private String path;
        private String imageUrl;
        private String url;
        private int type;
        private int shareChannel;
        private String title;
        private String content;
        private String userName;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getShareChannel() {
            return shareChannel;
        }

        public void setShareChannel(int shareChannel) {
            this.shareChannel = shareChannel;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }


    /**
     * Forwards the value unchanged, like getNVCValCallBack.
     */
    private static void hideSlide(ICallBack iCallBack, String nvcVal) {
        iCallBack.callBack(nvcVal);
    }

    /**
     * Logs the value before forwarding it.
     */
    private static void slideSucc(ICallBack iCallBack, String nvcVal) {
        //滑动验证成功回调
        LogUtils.e("===slideSucc===" + nvcVal);
        iCallBack.callBack(nvcVal);

    }

    /**
     * base64字符串转化成图片
     *
     * @param context
     * @param imgStr  图片的base64字符串
     */

    private void decoderBase64File(Context context, String imgStr) throws Exception {
        //获取到Base64编码
        byte[] data = Base64.decode(imgStr, Base64.DEFAULT);
        File path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!path.exists()) {
            path.mkdir();
        }
        // The millisecond timestamp keeps names distinct between saves, and any file already using
        // the name is deleted first.
        String fileName = "qrCode" + System.currentTimeMillis() + ".jpg";
        //创建文件
        File file = new File(path, fileName);
        if (file.exists()) {
            file.delete();
        }
        // Write failures only show a warning toast, so the gallery insert and scan broadcast below
        // still run for the same path.
        try {
            //创建文件输出流
            try (FileOutputStream fos = new FileOutputStream(file)) {
                //将base64解码后的字节数组写入文件
                fos.write(data);
                fos.flush();
            }
            Toasty.success(BaseApplication.getInstance(), "保存成功！").show();
        } catch (FileNotFoundException e) {
            Toasty.warning(BaseApplication.getInstance(), "文件未发现").show();
            e.printStackTrace();
        } catch (IOException e) {
            Toasty.warning(BaseApplication.getInstance(), "保存出错了...").show();
            e.printStackTrace();
        } catch (Exception e) {
            Toasty.warning(BaseApplication.getInstance(), "保存出错了...").show();
            e.printStackTrace();
        }


        try {
            // Copies the image into the system gallery; a missing file is only printed.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The broadcast asks the media scanner to index the saved file.
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }


    //开启小程序
    private void openMiniProgram(Context context, String msg) {
        // A message without data leaves getData null, and the next line then throws.
        JsParamsBean jsParamsBean = JsonUtil.parseJsonToBeanStrong(msg, JsParamsBean.class);
        JsShareParamsBean shareParamsBean = jsParamsBean.getData();
        new ShareUtils(context).openMiniProgram(shareParamsBean.getUserName(), shareParamsBean.getPath());
    }


    //获取当前角色下所有子菜单
    private String getAllChildMenuList(Context context, String msg) {
        // Flattens the child menus of every menu in every app of the current role; for example,
        // two menus with 2 and 3 children give a list of 5. Apps with a null or empty menu list
        // are skipped.
        RoleBean roleBean = CrmApplication.getCrmApplication().getCurrentRoleBean();
        List<MenuBean> menuBeanList = new ArrayList<>();
        for (AppBean appBean : roleBean.getAppList()) {
            List<MenuBean> menuBeans = appBean.getMenuList();
            if (menuBeans != null && menuBeans.size() > 0) {
                for (MenuBean bean : menuBeans) {
                    menuBeanList.addAll(bean.getChildMenuList());
                }
            }
        }
        Map<String, Object> responseMap = new HashMap<>();
        responseMap.put("code", 1);
        Map msgMap = JSON.parseObject(msg, Map.class);
        responseMap.put("callbackId", msgMap.get("callbackId"));
        // data is the flat list in app order, then menu order.
        responseMap.put("data", menuBeanList);
        String callBackParams = JSON.toJSONString(responseMap);
        ((WebActivity) context).handleH5Callback(callBackParams);
        LogUtils.e("=====callBackParams=====" + callBackParams);
        return callBackParams;
    }

    /**
     * Single-method callback that receives a string from the static helpers above.
     */
    public interface ICallBack {
        void callBack(String json);
    }
}
