/*
 * Scans QR codes with the camera and acts on the decoded text. The camera runs from onStart to
 * onStop. initData registers this activity as the scan delegate and builds the login-authorization
 * dialog. JSON results with a qrCodeType either show that dialog or open their redirect url in
 * WebActivity. A plain http or https link opens directly, and any other text is shown as a toast.
 * Confirming the dialog sends the scanned state through the presenter.
 */
package cn.pelrelor.crm.business.user.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.QrCodeBean;
import cn.pelrelor.crm.common.base.BaseActivity;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.common.base.WebActivity;
import cn.pelrelor.crm.common.http.util.JsonUtil;
import cn.pelrelor.crm.common.util.LogUtils;
import cn.pelrelor.crm.common.util.StringUtils;
import cn.pelrelor.crm.enu.StaffAppQrCodeTypeEnum;
import cn.pelrelor.crm.widget.dialog.CommonDialog;
import cn.pelrelor.crm.widget.toast.Toasty;

public class ZXingActivity extends BaseActivity<ZXingPresenter> implements QRCodeView.Delegate, IZXingView {

    @BindView(R.id.zXingView)
    cn.bingoogolapple.qrcode.zxing.ZXingView zXingView;

    private CommonDialog commonDialog;
    /**
     * Holds the last parsed JSON code, so onPositiveClick can read its state after the dialog is
     * confirmed.
     */
    private QrCodeBean qrCodeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutView(R.layout.activity_zxing);
    }

    @Override
    protected ZXingPresenter initPresenter() {
        return new ZXingPresenter(this);
    }

    @Override
    public void initData() {
        setTitle("扫码登录");

        zXingView.setDelegate(this);

        commonDialog = new CommonDialog.Builder(this)
                .setMessage("示例业务申请使用当前账号进行登录，并获取用户名等信息")
                .setCancelable(false)
                .setPositive("授权登录", this::onPositiveClick)
                .create();
    }

    @Override
    protected void onStart() {
        super.onStart();
        zXingView.startCamera();
        // Decoding starts only after the camera has started, and the camera is stopped again in
        // onStop.
        zXingView.startSpot();
    }

    @Override
    protected void onResume() {
        super.onResume();
        zXingView.showScanRect();
    }

    @Override
    protected void onStop() {
        // The camera is released before the superclass stop, so it is not held while the activity
        // is hidden.
        zXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zXingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {

        vibrate();
        LogUtils.e("onScanQRCodeSuccess:" + result);

        if(!StringUtils.isNullOrEmpty(result)) {
            // This is only a shape check: the text must start with a brace, end with one and
            // contain the qrCodeType key before it is parsed as JSON.
            if (result.startsWith("{") && result.endsWith("}") && result.contains("qrCodeType")) {

                qrCodeBean = JsonUtil.parseJsonToBean(result, QrCodeBean.class);

                // The login-authorization type waits for confirmation in the dialog. Other JSON
                // codes with a redirect url open it and close the scanner, and a JSON code of
                // another type with no url does nothing.
                if(StaffAppQrCodeTypeEnum.STAFF_BOSS_AUTH_LOGIN.equals(qrCodeBean.getQrCodeType())) {
                    commonDialog.show();
                } else if(!StringUtils.isNullOrEmpty(qrCodeBean.getQrCodeRedirectUrl())) {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("url", qrCodeBean.getQrCodeRedirectUrl());
                    startActivity(intent);
                    finish();
                }
            } else if(result.startsWith("http://") || result.startsWith("https://")) {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", result);
                startActivity(intent);
                finish();
            } else {
                Toasty.success(BaseApplication.getInstance(), result).show();
            }
        } else {
            Toasty.success(BaseApplication.getInstance(), "没有识别到任何内容").show();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Toasty.success(BaseApplication.getInstance(), "打开相机出错").show();
        finish();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 100 ms buzz signals that a code was decoded.
        vibrator.vibrate(100);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    public void onPositiveClick(View view) {
        // Sends the state from the last scanned JSON code, and closes the dialog right away
        // without waiting for the reply.
        mPresenter.staffAppQrCodeLogin(qrCodeBean.getState());
        commonDialog.dismiss();
    }
}
