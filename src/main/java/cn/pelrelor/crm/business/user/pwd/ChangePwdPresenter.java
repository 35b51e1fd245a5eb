/*
 * Checks the change-password input and sends the new and old passwords through ApiBiz. The request
 * runs on the io scheduler and is handled on the main thread. A success reply closes the screen by
 * casting the view to Activity.
 */
package cn.pelrelor.crm.business.user.pwd;

import android.app.Activity;

import cn.pelrelor.crm.ApiBiz;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.common.base.BasePresenter;
import cn.pelrelor.crm.common.http.CustomObserver;
import cn.pelrelor.crm.common.http.http.BaseAck;
import cn.pelrelor.crm.common.util.StringUtils;
import cn.pelrelor.crm.widget.toast.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

public class ChangePwdPresenter extends BasePresenter<ApiBiz, IChangePwdView> {

    public ChangePwdPresenter(IChangePwdView view) {
        super(view);
    }

    public void changePwd(String newPassword, String oldPassword,String againPassword) {
        // The map is filled before the checks run, and a failed check just drops it. The repeat
        // password is never put into the request.
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("newPassword", newPassword);
        paramsTreeMap.put("oldPassword", oldPassword);
        // The checks run in order (old empty, new empty, repeat mismatch), and the first failure
        // returns without a request.
        if (StringUtils.isNullOrEmpty(oldPassword)) {
            Toasty.success(BaseApplication.getInstance(), "请输入原始密码").show();
            return;
        }
        if (StringUtils.isNullOrEmpty(newPassword)) {
            Toasty.success(BaseApplication.getInstance(), "请输入新密码").show();
            return;
        }
        // An empty repeat field fails here whenever the new password is non-empty. For example,
        // new "abc123" with repeat "abc124" shows the mismatch message and returns.
        if (!newPassword.equals(againPassword)) {
            Toasty.success(BaseApplication.getInstance(), "两次输入密码不一致").show();
            return;
        }


        biz.changePwd(paramsTreeMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CustomObserver<BaseAck>(this) {

                // No handling in this class when the request fails.
                @Override
                public void onFailure(int errorCode, String errorMsg) {
                }

                @Override
                public void onSuccess(BaseAck ack) {
                    if (ack != null) {
                        // On success the message is shown and the screen is finished; any other
                        // code shows the server's message and keeps the screen open.
                        if (ack.getCode() == SUCCESS_RESULT_CODE) {
                            Toasty.success(BaseApplication.getInstance(), "密码修改成功").show();
                            ((Activity) view).finish();
                        } else {
                            Toasty.success(BaseApplication.getInstance(), ack.getMessage()).show();
                        }
                    } else {
                        Toasty.success(BaseApplication.getInstance(), "密码修改失败").show();
                    }
                }
            });
    }

}
