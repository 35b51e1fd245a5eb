/*
 * Talks to the backend for the device-binding screen and writes the outcome into the view.
 * queryStaffDeviceList fetches the devices recorded for the account and marks the screen bound
 * when one of them carries this phone's IMEI. bindDevice posts the IMEI and MEID and, on success,
 * shows the same bound state. Both calls run the request on the io scheduler and handle the reply
 * on the Android main thread, because the handlers change views.
 */
package cn.pelrelor.crm.business.user.bind;

import android.view.View;

import cn.pelrelor.crm.ApiBiz;
import cn.pelrelor.crm.bean.res.ImeiBean;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.common.base.BasePresenter;
import cn.pelrelor.crm.common.http.CustomObserver;
import cn.pelrelor.crm.common.http.http.BaseAck;
import cn.pelrelor.crm.common.util.SystemUtil;
import cn.pelrelor.crm.widget.toast.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.TreeMap;

public class BindDevicePresenter extends BasePresenter<ApiBiz, IBindDeviceView> {

    public BindDevicePresenter(IBindDeviceView view) {
        super(view);
    }

    public void queryStaffDeviceList() {
        // The parameters come from getParamsTreeMap with nothing added.
        TreeMap<String, Object> params = getParamsTreeMap();
        biz.queryStaffDeviceList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck<List<ImeiBean>>>(this) {
                    @Override
                    public void onSuccess(BaseAck<List<ImeiBean>> ack) {
                        if (ack != null) {
                            if (ack.getCode() == SUCCESS_RESULT_CODE) {
                                List<ImeiBean> imeiList = ack.getData();
                                // The phone's own IMEI is compared with String.equals, so a match
                                // must be exact.
                                String mImei = SystemUtil.getIMEI();
                                boolean isBind = false;
                                // A null or empty list leaves isBind false, which shows the
                                // unbound state.
                                if (imeiList != null && imeiList.size() > 0) {
                                    // Example: with entries carrying IMEIs A and B on a phone
                                    // whose IMEI is B, the loop stops at index 1 with isBind true.
                                    for (int i = 0, len = imeiList.size(); i < len; i++) {
                                        String imei = imeiList.get(i).getImei();
                                        if (mImei.equals(imei)) {
                                            isBind = true;
                                            break;
                                        }
                                    }
                                }

                                // When bound, the bind button is hidden and the status reads 已绑定;
                                // otherwise the button is shown and the status reads 未绑定.
                                if (isBind) {
                                    view.getTvBind().setVisibility(View.GONE);
                                    view.getTvBindStatus().setText("已绑定");
                                } else {
                                    view.getTvBind().setVisibility(View.VISIBLE);
                                    view.getTvBindStatus().setText("未绑定");
                                }

                            } else {
                                // Non-success codes show the server's message; a null ack changes
                                // nothing.
                                Toasty.warning(BaseApplication.getInstance(), ack.getMessage()).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {

                    }
                });
    }

    public void bindDevice(String imei, String meid) {
        TreeMap<String, Object> params = getParamsTreeMap();
        // A TreeMap keeps its keys sorted, so imei comes before meid among whatever
        // getParamsTreeMap supplied.
        params.put("imei", imei);
        params.put("meid", meid);
        biz.bindDevice(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck>(this) {
                    @Override
                    public void onSuccess(BaseAck ack) {
                        if (ack != null) {
                            // Only the success code updates the view; other codes leave the screen
                            // as it was, with no message here.
                            if (ack.getCode() == SUCCESS_RESULT_CODE) {
                                Toasty.success(BaseApplication.getInstance(), "绑定成功").show();
                                view.getTvBind().setVisibility(View.GONE);
                                view.getTvBindStatus().setText("已绑定");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {

                    }
                });
    }
}
