package cn.pelrelor.crm.business.phone.records;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.provider.CallLog;

import cn.pelrelor.crm.ApiBiz;
import cn.pelrelor.crm.bean.req.CallRecordsBeanReq;
import cn.pelrelor.crm.business.db.bean.CallRecordsBean;
import cn.pelrelor.crm.business.db.dao.CallRecordsDao;
import cn.pelrelor.crm.business.phone.UploadBean;
import cn.pelrelor.crm.business.phone.UploadEnum;
import cn.pelrelor.crm.common.base.BasePresenter;
import cn.pelrelor.crm.common.http.CustomObserver;
import cn.pelrelor.crm.common.http.http.BaseAck;
import cn.pelrelor.crm.common.http.http.RetrofitHelper;
import cn.pelrelor.crm.common.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通话记录同步上传：收到 "start_upload_phone_record" 后把系统通话记录里的新通话存入本地库，
 * 再把未上传的分批上传并标记为已上传，进度以 UploadBean 事件发出。
 */
public class CallRecordsUploadService extends Service {

    public static final String START_UPLOAD_EVENT = "start_upload_phone_record";

    private static final int SYNC_BATCH_SIZE = 50;
    private static final int UPLOAD_PAGE_SIZE = 50;

    private final CallRecordsDao callRecordsDao = new CallRecordsDao();
    /**
     * 一次同步上传没结束前，再来的开始事件被忽略
     */
    private final AtomicBoolean running = new AtomicBoolean(false);
    private ApiBiz apiBiz;

    @Override
    public void onCreate() {
        super.onCreate();
        apiBiz = RetrofitHelper.getRetrofitInstance().create(ApiBiz.class);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    public void onEvent(String event) {
        if (!START_UPLOAD_EVENT.equals(event)) {
            return;
        }
        // 处理过的开始事件不再留给之后注册的订阅者
        EventBus.getDefault().removeStickyEvent(event);
        if (!running.compareAndSet(false, true)) {
            return;
        }
        postEvent(UploadEnum.上传任务开启, "上传任务开启", 0, 0, 0, 0);
        if (!syncCallLog()) {
            running.set(false);
            return;
        }
        uploadNext(0, callRecordsDao.queryNotUploadCallRecordCount());
    }

    /**
     * 读取系统通话记录，本地库里没有的存入本地库
     */
    private boolean syncCallLog() {
        List<CallRecordsBean> newRecords = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE},
                null, null, CallLog.Calls.DATE + " ASC")) {
            if (cursor != null) {
                int numberIndex = cursor.getColumnIndexOrThrow(CallLog.Calls.NUMBER);
                int dateIndex = cursor.getColumnIndexOrThrow(CallLog.Calls.DATE);
                int durationIndex = cursor.getColumnIndexOrThrow(CallLog.Calls.DURATION);
                int typeIndex = cursor.getColumnIndexOrThrow(CallLog.Calls.TYPE);
                while (cursor.moveToNext()) {
                    String number = cursor.getString(numberIndex);
                    String startTime = String.valueOf(cursor.getLong(dateIndex));
                    if (number == null || callRecordsDao.isInsert(number, startTime)) {
                        continue;
                    }
                    CallRecordsBean bean = new CallRecordsBean();
                    bean.setTelNumber(number);
                    bean.setStartTime(startTime);
                    bean.setDuration(String.valueOf(cursor.getLong(durationIndex)));
                    bean.setTelType(String.valueOf(cursor.getInt(typeIndex)));
                    newRecords.add(bean);
                }
            }
        } catch (Exception e) {
            LogUtils.e("==syncCallLog==" + e);
            postEvent(UploadEnum.同步异常, "同步异常：" + e.getMessage(), 0, 0, 0, 0);
            return false;
        }

        int total = newRecords.size();
        postEvent(UploadEnum.数据同步中, "数据同步中", 0, total, 0, 0);
        for (int i = 0; i < total; i += SYNC_BATCH_SIZE) {
            int end = Math.min(i + SYNC_BATCH_SIZE, total);
            boolean inserted;
            try {
                inserted = callRecordsDao.batchInsert(newRecords.subList(i, end));
            } catch (Exception e) {
                LogUtils.e("==batchInsert==" + e);
                inserted = false;
            }
            if (!inserted) {
                postEvent(UploadEnum.同步异常, "同步异常", i, total, 0, 0);
                return false;
            }
            postEvent(UploadEnum.数据同步中, "数据同步中", end, total, 0, 0);
        }
        postEvent(UploadEnum.同步完成, "同步完成", total, total, 0, 0);
        return true;
    }

    /**
     * 上传下一批未上传的记录，成功后标记为已上传；total 为开始上传时未上传的总数
     */
    private void uploadNext(int uploaded, int total) {
        List<CallRecordsBeanReq> list = uploaded < total
                ? callRecordsDao.queryNotUploadCallRecord(UPLOAD_PAGE_SIZE) : new ArrayList<>();
        if (list.isEmpty()) {
            postEvent(UploadEnum.上传完成, "上传完成", 0, 0, uploaded, total);
            running.set(false);
            return;
        }
        TreeMap<String, Object> paramsTreeMap = new TreeMap<>();
        paramsTreeMap.put("callRecords", list);
        apiBiz.uploadCallRecords(paramsTreeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck>(this) {

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        postEvent(UploadEnum.上传异常, "上传异常：" + errorMsg, 0, 0, uploaded, total);
                        running.set(false);
                    }

                    @Override
                    public void onSuccess(BaseAck ack) {
                        if (ack != null && ack.getCode() == BasePresenter.SUCCESS_RESULT_CODE) {
                            // 数据库操作回到后台线程
                            Schedulers.io().scheduleDirect(() -> {
                                callRecordsDao.updateByIds(list);
                                int done = Math.min(uploaded + list.size(), total);
                                postEvent(UploadEnum.上传中, "上传中", 0, 0, done, total);
                                uploadNext(done, total);
                            });
                        } else {
                            postEvent(UploadEnum.上传异常, "上传异常" + (ack == null ? "" : "：" + ack.getMessage()), 0, 0, uploaded, total);
                            running.set(false);
                        }
                    }
                });
    }

    private void postEvent(UploadEnum uploadEnum, String desc, int syncedCount, int unSyncCount, int uploadedCount, int unUploadCount) {
        UploadBean uploadBean = new UploadBean(uploadEnum, desc);
        uploadBean.setSyncedCount(syncedCount);
        uploadBean.setUnSyncCount(unSyncCount);
        uploadBean.setUploadedCount(uploadedCount);
        uploadBean.setUnUploadCount(unUploadCount);
        EventBus.getDefault().post(uploadBean);
    }
}
