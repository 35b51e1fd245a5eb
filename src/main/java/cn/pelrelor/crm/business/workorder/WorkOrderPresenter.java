/*
 * Sends three work-order actions to the server, cancelWorkOrder, adopt and reject, through the biz
 * API inherited from BasePresenter, and reports each result as a toast. Every method starts from
 * getParamsTreeMap and adds the order id, plus the remark for adopt and reject. It then subscribes
 * on the io scheduler and handles the reply on the main thread. A reply whose code equals
 * SUCCESS_RESULT_CODE shows a fixed success message. Any other code shows the server's message as
 * a warning, and a null reply shows nothing. These methods do not call the view.
 */
package cn.pelrelor.crm.business.workorder;

import cn.pelrelor.crm.ApiBiz;
import cn.pelrelor.crm.business.workorder.detail.IWorkOrderView;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.common.base.BasePresenter;
import cn.pelrelor.crm.common.http.CustomObserver;
import cn.pelrelor.crm.common.http.http.BaseAck;
import cn.pelrelor.crm.widget.toast.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

public class WorkOrderPresenter extends BasePresenter<ApiBiz, IWorkOrderView> {

    public WorkOrderPresenter(IWorkOrderView view) {
        super(view);
    }


    public void cancelWorkOrder(int id) {
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        // TreeMap keeps keys sorted, so parameters are iterated in key order, for example "id"
        // before "remark".
        paramsTreeMap.put("id", id);
        // The request runs on an io thread and the callback on the main thread, where the Toasty
        // calls are made.
        biz.cancelWorkOrder(paramsTreeMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<BaseAck>(this) {
            @Override
            public void onSuccess(BaseAck baseAck) {
                // A null reply produces no toast at all.
                if (null != baseAck) {
                    if (baseAck.getCode() == SUCCESS_RESULT_CODE) {
                        Toasty.success(BaseApplication.getInstance(), "取消成功").show();
                    } else {
                        // For non-success codes, the text shown is whatever message the server
                        // returned.
                        Toasty.warning(BaseApplication.getInstance(), baseAck.getMessage()).show();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Sends the adopt request for one work order, with the reviewer's remark.
     */
    public void adopt(int id, String remark) {
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("id", id);
        // The remark is sent as given; AuditRejectDialog passes the typed text unchanged, so it
        // may be empty.
        paramsTreeMap.put("remark", remark);
        biz.adopt(paramsTreeMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<BaseAck>(this) {
            @Override
            public void onSuccess(BaseAck baseAck) {
                if (null != baseAck) {
                    if (baseAck.getCode() == SUCCESS_RESULT_CODE) {
                        Toasty.success(BaseApplication.getInstance(), "审核成功").show();
                    } else {
                        Toasty.warning(BaseApplication.getInstance(), baseAck.getMessage()).show();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Same request shape as adopt, sent to the reject call, with its own success text.
     */
    public void reject(int id, String remark) {
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("id", id);
        paramsTreeMap.put("remark", remark);
        biz.reject(paramsTreeMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<BaseAck>(this) {
            @Override
            public void onSuccess(BaseAck baseAck) {
                // Reply handling matches adopt: a success toast, a server-message warning, or
                // nothing on a null reply.
                if (null != baseAck) {
                    if (baseAck.getCode() == SUCCESS_RESULT_CODE) {
                        Toasty.success(BaseApplication.getInstance(), "驳回成功").show();
                    } else {
                        Toasty.warning(BaseApplication.getInstance(), baseAck.getMessage()).show();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
}
