/*
 * Base RxJava observer for network calls that registers its subscription with a presenter,
 * inspects BaseAck responses and turns errors into a code and message for subclasses. onNext
 * always ends in onSuccess, even after a login-expired dialog or a warning toast, so subclasses
 * must still check the returned code. onError toasts the throwable's message, then derives the
 * code and message from Retrofit's HttpException when it can. Every Observer method is final;
 * subclasses implement only onSuccess and onFailure.
 */
package cn.pelrelor.crm.common.http;

import android.app.Activity;
import android.app.Service;
import android.text.TextUtils;

import cn.pelrelor.crm.CrmApplication;
import cn.pelrelor.crm.common.base.ActivityStackManager;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.common.base.BasePresenter;
import cn.pelrelor.crm.common.http.http.BaseAck;
import cn.pelrelor.crm.common.http.util.JsonUtil;
import cn.pelrelor.crm.common.util.LogUtils;
import cn.pelrelor.crm.widget.dialog.CommonDialog;
import cn.pelrelor.crm.widget.toast.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 自定义Observer
 */
public abstract class CustomObserver<T> implements Observer<T> {

    /**
     * Stays null when built with the Service constructor, so the Disposable is then not added to
     * any presenter's CompositeDisposable.
     */
    private BasePresenter mBasePresenter;

    private CommonDialog mCommonDialog;

    /**
     * Local codes passed to onFailure: 498 for errors that are not HttpException, 499 when an
     * HttpException carries no response.
     */
    private static final int ERROR_CODE_OTHER = 498;//其它未知错误
    private static final int ERROR_CODE_EMPTY = 499;//返回空数据
    private static final String TAG = "Retrofit";


    public abstract void onSuccess(T result);

    public abstract void onFailure(int code, String msg);

    public CustomObserver(BasePresenter basePresenter) {
        mBasePresenter = basePresenter;
    }

    public CustomObserver(Service service) {

    }

    @Override
    public final void onSubscribe(Disposable d) {
        // Adding the Disposable to the presenter's composite lets it be disposed along with the
        // presenter's other subscriptions.
        if (mBasePresenter != null) {
            mBasePresenter.getCompositeDisposable().add(d);
        }
        LogUtils.e(TAG, "===onSubscribe===");
    }

    @Override
    public final void onNext(T data) {
        LogUtils.e(TAG, "===onNext===");

        if (data instanceof BaseAck) {
            BaseAck baseAck = (BaseAck) data;
            LogUtils.e(TAG, "==onNext==" + baseAck.getCode());
            // A login_error result acts only while the app still reports a logged-in state, so a
            // later such response after logout skips the dialog and falls through to onSuccess.
            if ("login_error".equals(baseAck.getResultCode()) && CrmApplication.getCrmApplication().isLogin()) {
                Activity curActivity = ActivityStackManager.getInstance().getCurrentActivity();
                // Without a live activity there is nothing to attach a dialog to, so the message
                // is toasted on the application context and logout happens at once.
                if (null == curActivity || curActivity.isFinishing()) {
                    Toasty.warning(CrmApplication.getCrmApplication(), baseAck.getMessage()).show();
                    CrmApplication.getCrmApplication().logOut();
                } else {
                    // Non-cancelable single-button dialog: logout runs only when the user presses
                    // the button.
                    mCommonDialog = new CommonDialog.Builder(curActivity)
                            .setMessage(baseAck.getMessage())
                            .setSingleButton(true, v -> {
                                mCommonDialog.dismiss();
                                CrmApplication.getCrmApplication().logOut();
                            })
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .create();
                    mCommonDialog.show();
                }
            } else {
                if (baseAck.getCode() != BasePresenter.SUCCESS_RESULT_CODE) {
                    // Message priority: resultMessage, then message, then a fixed fallback text.
                    String msg = "";
                    if (!TextUtils.isEmpty(baseAck.getResultMessage())) {
                        msg = baseAck.getResultMessage();
                    } else if (!TextUtils.isEmpty(baseAck.getMessage())) {
                        msg = baseAck.getMessage();
                    } else {
                        msg = "网络错误，请稍后重试";
                    }
                    Toasty.warning(BaseApplication.getInstance(), msg).show();
                }
            }
        }

        // Reached for every value, including non-BaseAck types and acks with a failing code.
        onSuccess(data);

    }

    @Override
    public final void onError(Throwable e) {

        LogUtils.e(TAG, "===onError===Throwable:" + e);
        if (e != null && e.getMessage() != null) {
            Toasty.warning(BaseApplication.getInstance(), e.getMessage()).show();
        }

        // Example: an HTTP 401 whose error body is {"message":"x"} yields onFailure(401, "x"); a
        // body without a message key yields onFailure(401) with the default network-error text.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            Response<?> httpResponse = httpException.response();
            if (httpResponse == null) {
                onFailure(ERROR_CODE_EMPTY, "返回数据为空");
            } else {
                try {
                    String strErrorResponseBody = httpResponse.errorBody().string();
                    LogUtils.e(TAG, "===onError===response.errorBody:" + strErrorResponseBody);
                    String errorMessage = "网络异常";
                    Map<String, Object> resultMap = JsonUtil.parseJsonToMap(strErrorResponseBody);
                    if (null != resultMap && null != resultMap.get("message")) {
                        errorMessage = (String) resultMap.get("message");
                    }
                    onFailure(httpResponse.code(), errorMessage);
                } catch (Exception exception) {
                    onFailure(httpResponse.code(), e.getMessage());
                    exception.printStackTrace();
                }
            }

        } else {
            onFailure(ERROR_CODE_OTHER, e.getMessage());
        }
    }

    @Override
    public final void onComplete() {
        LogUtils.e(TAG, "===onComplete===");
    }
}
