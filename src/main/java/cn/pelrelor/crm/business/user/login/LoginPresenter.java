/*
 * Checks login form input and drives two network calls, one that asks for a verification code and
 * one that logs in with mobile, password and code. Each call adds its values to the map from
 * getParamsTreeMap, runs the ApiBiz request on the io scheduler and handles the reply on the main
 * thread in a CustomObserver. A successful login stores a login flag and the user, then opens the
 * station selection dialog. A successful code request makes the view start its countdown, while
 * reply code 21 makes it show its nvc dialog instead. The view passed in is cast to BaseActivity
 * and to Activity, so it must be both.
 */
package cn.pelrelor.crm.business.user.login;

import android.app.Activity;

import cn.pelrelor.crm.ApiBiz;
import cn.pelrelor.crm.bean.res.UserBean;
import cn.pelrelor.crm.business.BusinessUtil;
import cn.pelrelor.crm.common.base.BaseActivity;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.common.base.BasePresenter;
import cn.pelrelor.crm.common.http.CustomObserver;
import cn.pelrelor.crm.common.http.http.BaseAck;
import cn.pelrelor.crm.common.http.util.SPUtils;
import cn.pelrelor.crm.common.util.StringUtils;
import cn.pelrelor.crm.widget.toast.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

public class LoginPresenter extends BasePresenter<ApiBiz, ILoginView> {

    public LoginPresenter(ILoginView view) {
        super(view);
    }

    /**
     * The checks run in order (mobile, password, code, agreement). The first one that fails shows
     * a warning and returns before the loading dialog opens or any request is sent.
     */
    public void login(String mobile, String password, String verifyCode) {
        if (StringUtils.isNullOrEmpty(mobile)) {
            Toasty.warning(BaseApplication.getInstance(), "请输入手机号").show();
            return;
        }

        if (StringUtils.isNullOrEmpty(password)) {
            Toasty.warning(BaseApplication.getInstance(), "密码").show();
            return;
        }

        if (StringUtils.isNullOrEmpty(verifyCode)) {
            Toasty.warning(BaseApplication.getInstance(), "验证码").show();
            return;
        }

        // The agreement checkbox is read from the view at call time, so the view must already be
        // bound when login runs.
        if (!view.getCbAgreement().isChecked()) {
            Toasty.warning(BaseApplication.getInstance(), "请阅读并同意《学天教育服务协议》与《隐私政策》").show();
            return;
        }

        ((BaseActivity) view).showLoadingDialog();
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("mobile", mobile);
        paramsTreeMap.put("password", password);
        paramsTreeMap.put("mobileVerifyCode", verifyCode);
        // The scene code matches the one used in sendVerifyCode, so the code is requested and
        // checked under the same scene.
        paramsTreeMap.put("verifySceneCode", "ManageLogin");
        biz.login(paramsTreeMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CustomObserver<BaseAck<UserBean>>(this) {

                // Only closes the loading dialog opened before the request; this handler shows no
                // message of its own.
                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    ((BaseActivity) view).dismissLoadingDialog();
                }

                @Override
                public void onSuccess(BaseAck<UserBean> ack) {
                    ((BaseActivity) view).dismissLoadingDialog();
                    // A null reply, a reply code other than success, and a success with null user
                    // data each end in a different warning; only a success that carries a user
                    // logs in.
                    if (ack != null) {
                        if (ack.getCode() == SUCCESS_RESULT_CODE) {
                            UserBean user = ack.getData();
                            if (user != null) {
                                // The login flag and the user stored as JSON are written before
                                // the station dialog opens, so code run from that dialog can read
                                // them.
                                SPUtils.getInstance().putBoolean("is_login", true);
                                SPUtils.getInstance().commitJsonString("crm_user", user);
                                BusinessUtil.showStationSelectDialog((Activity) view);
                            } else {
                                Toasty.warning(BaseApplication.getInstance(), "返回用户信息空").show();
                            }
                        } else {
                            Toasty.warning(BaseApplication.getInstance(), ack.getMessage()).show();
                        }
                    } else {
                        Toasty.warning(BaseApplication.getInstance(), "登录失败").show();
                    }
                }
            });
    }

    /**
     * Only the mobile number is checked here; nvcData is put into the request as given, and no
     * loading dialog is shown.
     */
    public void sendVerifyCode(String mobile, String nvcData) {
        if (StringUtils.isNullOrEmpty(mobile)) {
            Toasty.warning(BaseApplication.getInstance(), "请输入手机号").show();
            return;
        }
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("verifySceneCode", "ManageLogin");
        paramsTreeMap.put("mobile", mobile);
        paramsTreeMap.put("bizType", "1008");
        paramsTreeMap.put("nvcData", nvcData);
        biz.sendVerifyCode(paramsTreeMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CustomObserver<BaseAck>(this) {

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    // Shows the error code and message, for example "errorCode500,errorMsg:..."
                    // for code 500.
                    Toasty.warning(BaseApplication.getInstance(), "errorCode" + errorCode + ",errorMsg:" + errorMsg)
                        .show();
                }

                @Override
                public void onSuccess(BaseAck ack) {
                    if (ack != null) {
                        // A success reply starts the view's countdown; reply code 21 shows the nvc
                        // dialog and starts no countdown; any other code shows the server message.
                        if (ack.getCode() == SUCCESS_RESULT_CODE) {
                            view.countdownStart();
                            Toasty.success(BaseApplication.getInstance(), "验证码发送成功").show();
                        } else if (ack.getCode() == 21) {
                            view.showNvcDialog();
                        } else {
                            Toasty.warning(BaseApplication.getInstance(), ack.getMessage()).show();
                        }
                    } else {
                        Toasty.warning(BaseApplication.getInstance(), "返回数据空").show();
                    }
                }
            });
    }

}
