/*
 * Sends a staff QR-code login authorization and reports the outcome as toasts. staffAppQrCodeLogin
 * starts from the base presenter's parameter map and adds the user's token and the scanned state.
 * The request runs on the io scheduler, and its result is handled on the main thread.
 */
package cn.pelrelor.crm.business.user.zxing;

import cn.pelrelor.crm.ApiBiz;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.common.base.BasePresenter;
import cn.pelrelor.crm.common.http.CustomObserver;
import cn.pelrelor.crm.common.http.http.BaseAck;
import cn.pelrelor.crm.widget.toast.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

public class ZXingPresenter extends BasePresenter<ApiBiz, IZXingView> {

    public ZXingPresenter(IZXingView iView) {
        super(iView);
    }

    public void staffAppQrCodeLogin(String state) {
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        // getUserBean must return a user here, since its token is read without a null check.
        paramsTreeMap.put("staffToken", getUserBean().getToken());
        paramsTreeMap.put("state", state);
        biz.staffAppQrCodeLogin(paramsTreeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck>(this) {
                    @Override
                    public void onFailure(int errorCode, String message) {
                        // The failure message from CustomObserver is shown after an
                        // authorization-failed prefix.
                        Toasty.success(BaseApplication.getInstance(), "授权失败：" + message).show();
                    }

                    @Override
                    public void onSuccess(BaseAck baseAck) {
                        if (baseAck != null) {
                            // A non-null reply counts as success only when its code equals
                            // SUCCESS_RESULT_CODE; otherwise the server's own message is shown as
                            // it is.
                            if (baseAck.getCode() == SUCCESS_RESULT_CODE) {
                                Toasty.success(BaseApplication.getInstance(), "授权成功").show();
                            } else {
                                Toasty.success(BaseApplication.getInstance(), baseAck.getMessage()).show();
                            }
                        } else {
                            Toasty.success(BaseApplication.getInstance(), "授权返回空").show();
                        }
                    }
                });
    }
}
