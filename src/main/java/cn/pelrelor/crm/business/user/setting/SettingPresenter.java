package cn.pelrelor.crm.business.user.setting;

import android.view.View;

import cn.pelrelor.crm.ApiBiz;
import cn.pelrelor.crm.bean.res.AppVersionBean;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.common.base.BasePresenter;
import cn.pelrelor.crm.common.http.CustomObserver;
import cn.pelrelor.crm.common.http.http.BaseAck;
import cn.pelrelor.crm.common.util.AppUtils;
import cn.pelrelor.crm.widget.toast.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

/**
 * Settings requests: the staff's sales-assign switch and the app version check.
 */
public class SettingPresenter extends BasePresenter<ApiBiz, ISettingView> {

    public SettingPresenter(ISettingView view) {
        super(view);
    }

    /**
     * 查询销售分配开关状态
     */
    public void assignDetailSale() {
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        biz.assignDetailSale(paramsTreeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck<Boolean>>(this) {

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onSuccess(BaseAck<Boolean> ack) {
                        if (ack != null && ack.getCode() == SUCCESS_RESULT_CODE) {
                            view.getReDealers().setVisibility(View.VISIBLE);
                            setSwitch(Boolean.TRUE.equals(ack.getData()));
                        }
                    }
                });
    }

    /**
     * 修改销售分配开关，失败时开关恢复原状态
     */
    public void assignStatusSale(boolean status) {
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("status", status);
        biz.assignStatusSale(paramsTreeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck>(this) {

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        setSwitch(!status);
                    }

                    @Override
                    public void onSuccess(BaseAck ack) {
                        if (ack != null && ack.getCode() == SUCCESS_RESULT_CODE) {
                            Toasty.success(BaseApplication.getInstance(), "设置成功").show();
                        } else {
                            setSwitch(!status);
                        }
                    }
                });
    }

    /**
     * Sets the switch without firing its change listener, so the state is not sent back.
     */
    private void setSwitch(boolean checked) {
        view.getDealersSb().setCheckedNoEvent(checked);
    }

    /**
     * 查询新版本，结果交给 ISettingView.checkUpdate
     */
    public void queryStaffAppUpdateVersion() {
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("versionName", AppUtils.getAppVersionName());
        biz.queryStaffAppUpdateVersion(paramsTreeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck<AppVersionBean>>(this) {

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onSuccess(BaseAck<AppVersionBean> ack) {
                        if (ack != null && ack.getCode() == SUCCESS_RESULT_CODE) {
                            view.checkUpdate(ack.getData());
                        }
                    }
                });
    }
}
