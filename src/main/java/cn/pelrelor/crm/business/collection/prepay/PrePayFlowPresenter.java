package cn.pelrelor.crm.business.collection.prepay;

import cn.pelrelor.crm.ApiBiz;
import cn.pelrelor.crm.bean.res.PrePayBean;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.common.base.BasePresenter;
import cn.pelrelor.crm.common.http.CustomObserver;
import cn.pelrelor.crm.common.http.http.BaseAck;
import cn.pelrelor.crm.widget.toast.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Loads every pre-payment of one customer.
 */
public class PrePayFlowPresenter extends BasePresenter<ApiBiz, IPrePayFlowView> {

    public PrePayFlowPresenter(IPrePayFlowView view) {
        super(view);
    }

    //查询客户的全部预支付流水
    public void queryPrePayList(String userId) {
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("userId", userId);
        biz.queryPrePayList(paramsTreeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck<List<PrePayBean>>>(this) {

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // A failure is reported as an empty list, so the view still dismisses its
                        // loading dialog and shows the no-data page.
                        view.showPrePayList(new ArrayList<>());
                    }

                    @Override
                    public void onSuccess(BaseAck<List<PrePayBean>> baseAck) {
                        // Every branch calls the view exactly once. That call is what dismisses
                        // the view's loading dialog.
                        if (baseAck == null) {
                            Toasty.warning(BaseApplication.getInstance(), "返回数据空").show();
                            view.showPrePayList(new ArrayList<>());
                        } else if (baseAck.getCode() == SUCCESS_RESULT_CODE && baseAck.getData() != null) {
                            view.showPrePayList(baseAck.getData());
                        } else {
                            // A non-success code or null data is treated like no records, with no
                            // extra message.
                            view.showPrePayList(new ArrayList<>());
                        }
                    }
                });
    }
}
