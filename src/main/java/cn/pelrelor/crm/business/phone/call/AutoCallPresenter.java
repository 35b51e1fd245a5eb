/*
 * Polls the server for a number and dials it. A Timer task fires every second, and when no request
 * is outstanding and the user is logged in, getPhoneNum sends the staff id and hands any non-empty
 * mobile to callPhone. The isUpLoading flag is set before each request and cleared on every
 * outcome. callPhone needs the view to be an AutoCallActivity.
 */
package cn.pelrelor.crm.business.phone.call;

import android.content.Intent;
import android.net.Uri;

import cn.pelrelor.crm.ApiBiz;
import cn.pelrelor.crm.CrmApplication;
import cn.pelrelor.crm.common.base.BasePresenter;
import cn.pelrelor.crm.common.http.CustomObserver;
import cn.pelrelor.crm.common.http.http.BaseAck;
import cn.pelrelor.crm.common.util.LogUtils;
import cn.pelrelor.crm.common.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class AutoCallPresenter extends BasePresenter<ApiBiz, IAutoCallView> {
    /**
     * Null until startCallRecordTimerTask runs and again after cancelTimer, so at most one timer
     * exists at a time.
     */
    private Timer timer;
    boolean isUpLoading = false;

    public AutoCallPresenter(IAutoCallView view) {
        super(view);
    }


    public void getPhoneNum(){
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("staffId",getUserBean().getStaffId());

        // The request runs on the io scheduler, and its result is handled on the main thread,
        // where callPhone starts an activity.
        biz.getPhoneNum(paramsTreeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck<Map<String,String>>>(this) {

                    @Override
                    public void onSuccess(BaseAck<Map<String,String>> ack) {
                        isUpLoading=false;
                        // A non-success code, missing data or an empty mobile ends the cycle
                        // without a call. The flag is already cleared, so the next tick polls
                        // again.
                        if (ack != null && ack.getCode() == SUCCESS_RESULT_CODE) {
                            Map<String, String> data = ack.getData();
                            if(data!=null){
                                String mobile = data.get("mobile");
                                if(!StringUtils.isNullOrEmpty(mobile)){
                                    callPhone(mobile);
                                }
                            }

                        }

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        isUpLoading=false;
                    }
                });
    }

    public void startCallRecordTimerTask(){
        // Repeated calls while a timer exists do nothing, which keeps a single polling task.
        if (timer == null){
            timer = new Timer();
            //利用定时器（Timer）和定时任务（TimerTask）
            //每间隔1s查询一次待拨号码
            timer.schedule(new CallRecordTimerTask(), 0, 1000);
        }
    }
    private class CallRecordTimerTask extends TimerTask {
        @Override
        public void run() {
            LogUtils.e("=1==isUpLoading==1="+isUpLoading);
            // The flag skips ticks until the previous request has answered.
            if (!isUpLoading){
                isUpLoading=true;
                LogUtils.e("=2==isUpLoading==2="+isUpLoading);
                synchronized (this){
                    if (CrmApplication.getCrmApplication().isLogin()){
                        //查询拨号号码返回后，立即拨打电话
                        getPhoneNum();
                    } else {
                        isUpLoading=false;
                    }
                }
            }
        }
    }

    public void cancelTimer(){
        if (timer != null) {
            // cancel stops future runs and purge removes cancelled tasks from the queue. Nulling
            // the field lets startCallRecordTimerTask create a new timer later.
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * 直接拨打电话
     *
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // ACTION_CALL dials at once without showing the dialer and needs the CALL_PHONE
        // permission. For example, the number 123 becomes the URI tel:123.
        intent.setData(Uri.parse("tel:" + phoneNum));
        AutoCallActivity activity = (AutoCallActivity) view;
        activity.startActivity(intent);

    }


}
