/*
 * Runs the login screen. An already logged-in user is sent straight to the main route, and a
 * first-time user must accept the protocol dialog, whose consent is saved under agree_protocol.
 * Before an SMS code is requested, a hidden WebView holding a verification page is asked for an
 * NVC value through JsWebView. The page answers through callBack, which hands that value and the
 * mobile number to LoginPresenter.sendVerifyCode. If a slide check is needed, showNvcDialog
 * enlarges the WebView and asks the page to show it, and slideSucc later delivers the value.
 */
package cn.pelrelor.crm.business.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pelrelor.crm.CrmApplication;
import cn.pelrelor.crm.R;
import cn.pelrelor.crm.business.env.EnvSwitchActivity;
import cn.pelrelor.crm.common.base.ActivityStackManager;
import cn.pelrelor.crm.common.base.BaseActivity;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.common.base.H5NativeBean;
import cn.pelrelor.crm.common.base.JsBridgeNative;
import cn.pelrelor.crm.common.base.JsWebView;
import cn.pelrelor.crm.common.http.http.HttpUrlManager;
import cn.pelrelor.crm.common.http.util.JsonUtil;
import cn.pelrelor.crm.common.http.util.SPUtils;
import cn.pelrelor.crm.common.util.LogUtils;
import cn.pelrelor.crm.common.util.SMSCountdownUtil;
import cn.pelrelor.crm.common.util.ScreenUtils;
import cn.pelrelor.crm.common.util.StringUtils;
import cn.pelrelor.crm.common.widget.LollipopFixedWebView;
import cn.pelrelor.crm.widget.dialog.UserProtocolDialog;
import cn.pelrelor.crm.widget.toast.Toasty;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @interface: 登录
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements ILoginView, JsBridgeNative.ICallBack {

    @BindView(R.id.etMobile)
    EditText etMobile;
    @BindView(R.id.imgClearMobile)
    ImageView imgClearMobile;
    @BindView(R.id.llMobile)
    LinearLayout llMobile;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.imgClearPassword)
    ImageView imgClearPassword;
    @BindView(R.id.llPassword)
    LinearLayout llPassword;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.btnSendCode)
    Button btnSendCode;
    @BindView(R.id.imgClearCode)
    ImageView imgClearCode;
    @BindView(R.id.llCode)
    LinearLayout llCode;
    @BindView(R.id.cbAgreement)
    CheckBox cbAgreement;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.tvAgreement)
    TextView tvAgreement;
    @BindView(R.id.tvPro)
    TextView tvPro;
    @BindView(R.id.cbShowPassword)
    CheckBox cbShowPassword;
    @BindView(R.id.bridgeWebView)
    LollipopFixedWebView bridgeWebView;

    private SMSCountdownUtil countdown;

    private JsWebView jsWebView;

    private final String TAG = "LoginActivity";

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before setLayoutView, so none of the login layout is set up for a logged-in
        // user.
        if (CrmApplication.getCrmApplication().isLogin()) {
            ARouter.getInstance().build("/app/main").navigation();
            finish();
            return;
        }
        setLayoutView(R.layout.activity_login);
        // The dialog appears on each launch until onConfirm has stored agree_protocol as true.
        if (!SPUtils.getInstance().getBoolean("agree_protocol")) {
            showProtocolDialog(true);
        }
    }

    /**
     * The consent dialog: agreeing is remembered; the first refusal shows the second text, the second one closes the app.
     */
    private void showProtocolDialog(boolean isFirst) {
        UserProtocolDialog dialog = new UserProtocolDialog(this, isFirst);
        dialog.setOnItemClickListener(new UserProtocolDialog.OnItemClickListener() {
            @Override
            public void onConfirm(UserProtocolDialog dialog, View view) {
                SPUtils.getInstance().putBoolean("agree_protocol", true);
            }

            @Override
            public void onCancel(UserProtocolDialog dialog, View view) {
                // isFirst is captured from this call, so the follow-up dialog built with false
                // ends the app on its own cancel instead of opening another dialog.
                if (isFirst) {
                    showProtocolDialog(false);
                } else {
                    ActivityStackManager.getInstance().finishAllActivity();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void initData() {
        // INVISIBLE hides the left toolbar item but keeps its space, so the title layout does not
        // shift.
        reToolbarLeft.setVisibility(View.INVISIBLE);
        setTitle("登录");
        // 60000 ms in 1000 ms steps gives 60 ticks on btnSendCode.
        countdown = new SMSCountdownUtil(this, btnSendCode, 60000, 1000);
        jsWebView = new JsWebView(this);
        jsWebView.initWebview(bridgeWebView);
        // The verification page is taken from the h5m base URL; callBack handles what it sends
        // back.
        bridgeWebView.loadUrl(HttpUrlManager.getInstance().getBaseUrl("h5m") + "xtm/app/awsc");
        initListener();
    }

    private void initListener() {
        cbShowPassword.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            if (isChecked) {
                //设置EditText的密码为可见的
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                //设置密码为隐藏的
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            /**
             * 切换后将EditText光标置于末尾
             */
            etPassword.setSelection(etPassword.getText().length());
        });
    }

    /**
     * llCode, cbAgreement and cbShowPassword are bound here but have no case below, so their taps
     * do nothing in this method.
     */
    @OnClick({
            R.id.btnLogin,
            R.id.btnSendCode,
            R.id.llCode,
            R.id.cbAgreement,
            R.id.tvPro,
            R.id.tvAgreement,
            R.id.cbShowPassword
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                // The three fields go to the presenter as typed, even when empty; no check happens
                // here.
                mPresenter.login(etMobile.getText().toString(), etPassword.getText().toString(), etCode.getText().toString());
                break;
            case R.id.btnSendCode:
                //验证码
                if (StringUtils.isNullOrEmpty(etMobile.getText().toString())) {
                    Toasty.warning(BaseApplication.getInstance(), "请输入手机号").show();
                } else {
                    jsWebView.nativeCallH5(jsWebView.getNativeCallH5Params("getNVCVal", null));
                }
                break;
            case R.id.tvAgreement:
                //用户协议
                ARouter.getInstance().build("/base/web").withString("url", "https://www.crm-app.example/special/crmAPP/userAgreement.html").navigation();
                break;
            case R.id.tvPro:
                //隐私政策
                ARouter.getInstance().build("/base/web").withString("url", "https://www.crm-app.example/special/crmAPP/privacyPolicy.html").navigation();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回按钮返回桌面
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Moving the task back instead of finishing keeps the login screen alive and keeps
            // Back from reaching any earlier screen; returning true consumes the key.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void centerClick() {
        startActivity(new Intent(this, EnvSwitchActivity.class));
    }

    @Override
    public CheckBox getCbAgreement() {
        return cbAgreement;
    }

    @Override
    public void showNvcDialog() {
        LogUtils.e(TAG, "无痕验证不通过，需要滑动验证，显示H5");
        bridgeWebView.setVisibility(View.VISIBLE);
        try {
            // The cast throws if bridgeWebView's parent is not a LinearLayout; the catch shows the
            // exception as a toast, and the slide request below still goes out.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bridgeWebView.getLayoutParams();
            // Full screen width, and the screen height less 48dp; e.g. if 48dp converts to 144 px,
            // a 1920 px tall screen gives 1776 px.
            layoutParams.height = ScreenUtils.getScreenHeightPixels() - ScreenUtils.dp2px(48f);
            layoutParams.width = ScreenUtils.getScreenWidthPixels();
            bridgeWebView.setLayoutParams(layoutParams);
            LogUtils.e(true, TAG, "bridgeWebView显示H5，layoutParams.height" + "：" + layoutParams.height);
            LogUtils.e(true, TAG, "bridgeWebView显示H5，layoutParams.width" + "：" + layoutParams.width);
        } catch (Exception e) {
            Toasty.warning(BaseApplication.getInstance(), e.toString()).show();
            LogUtils.e(true, TAG, "无痕验证不通过，需要滑动验证，显示H5异常");
        }
        // Sent whether or not resizing succeeded; callBack handles the slideSucc and hideSlide
        // answers.
        jsWebView.nativeCallH5(jsWebView.getNativeCallH5Params("showSlide", null));
        LogUtils.e("通过showSlide调用H5，显示滑动验证弹框");
    }

    @Override
    public void countdownStart() {
        // A running countdown is left alone, so repeated calls never restart it.
        if (countdown.isCountDowning()) {
            return;
        }
        countdown.startCountDown();
    }

    @Override
    public void callBack(String params) {
        LogUtils.e("===callBack===" + params);
        // All handling is posted with runOnUiThread because each branch touches views or reads the
        // EditText.
        runOnUiThread(() -> {
            H5NativeBean h5NativeBean = JsonUtil.parseJsonToBean(params, H5NativeBean.class);
            Object data = h5NativeBean.getData();
            String methodName = h5NativeBean.getMethodName();
            if ("hideSlide".equals(methodName)) {
                bridgeWebView.setVisibility(View.GONE);
            } else if ("getNVCVal".equals(methodName)) {
                // data must be a String for getNVCVal and slideSucc, or the cast throws.
                String nvcVal = (String) data;
                LogUtils.e(true, TAG, "H5回调getNVCVal...无痕获取nvc：" + nvcVal);
                mPresenter.sendVerifyCode(etMobile.getText().toString(), nvcVal);
            } else if ("slideSucc".equals(methodName)) {
                // The slide passed, so the WebView is hidden and the code is requested with the
                // NVC value from the slide.
                bridgeWebView.setVisibility(View.GONE);
                String nvcVal = (String) data;
                LogUtils.e(true, TAG, "H5回调slideSucc...滑动验证获取nvc：" + nvcVal);
                mPresenter.sendVerifyCode(etMobile.getText().toString(), nvcVal);
            }
        });
    }
}
