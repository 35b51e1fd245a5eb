package cn.pelrelor.crm.business.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.CallLog;

import cn.pelrelor.crm.bean.req.CallRecordsBeanReq;
import cn.pelrelor.crm.business.db.AppDataBaseHelper;
import cn.pelrelor.crm.business.db.DataBaseManager;
import cn.pelrelor.crm.business.db.bean.CallRecordsBean;
import cn.pelrelor.crm.common.util.LogUtils;
import cn.pelrelor.crm.common.util.SystemUtil;
import cn.pelrelor.crm.common.util.TimeUtils;
import cn.pelrelor.crm.enu.CallTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the local call_records table; each method opens the shared database and closes
 * it again before returning.
 */
public class CallRecordsDao {

    private final String TABLE_NAME = "call_records";
    private final String TAG = "CallRecordsDao";

    private AppDataBaseHelper helper = AppDataBaseHelper.getInstance();

    SQLiteDatabase db;


    /**
     * 插入一条呼叫记录 true为成功
     */
    public boolean insert(String startTime, String telNumber, String duration,
                          String telType) {
        db = DataBaseManager.open(helper);
        long ret = 0;
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("identity_id", SystemUtil.get32UUID());
            values.put("start_time", startTime);
            values.put("tel_number", telNumber);
            values.put("duration", duration);
            values.put("tel_type", telType);
            values.put("is_upload", "false");
            // insert returns -1 on failure, which is the only case this method reports as false.
            ret = db.insert(TABLE_NAME, null, values);
            DataBaseManager.close();
        }
        return ret != -1;
    }

    /**
     * 批量插入呼叫记录 true为成功
     */
    public boolean batchInsert(List<CallRecordsBean> mList) {
        db = DataBaseManager.open(helper);
        long ret = 0;
        if (db.isOpen()) {
            // 开始事务
            db.beginTransaction();
            // All rows are written in one transaction, so a thrown error rolls back the whole
            // batch.
            try {
                for (CallRecordsBean mBean : mList) {
                    ContentValues values = new ContentValues();
                    values.put("identity_id", SystemUtil.get32UUID());
                    values.put("start_time", mBean.getStartTime());
                    values.put("tel_number", mBean.getTelNumber());
                    values.put("duration", mBean.getDuration());
                    values.put("tel_type", mBean.getTelType());
                    values.put("is_upload", "false");
                    ret = db.insert(TABLE_NAME, null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                // 结束事务
                db.endTransaction();
                DataBaseManager.close();
            }
        }
        // Only the result of the last insert is checked; an empty list returns true.
        return ret != -1;
    }

    /**
     * 删除一条记录,true为成功删除
     */
    public boolean delete(String identityId) {// 根据identity_id删除
        db = DataBaseManager.open(helper);
        int row = 0;
        if (db.isOpen()) {
            row = db.delete(TABLE_NAME, "identity_id=?",
                    new String[]{identityId});
            DataBaseManager.close();
        }
        return row > 0;
    }

    /**
     * 修改一个呼叫记录状态
     */
    public boolean update(String telnumber, String startTime, String isUpload) {// 根据号码和开始时间修改状态
        db = DataBaseManager.open(helper);
        LogUtils.e(TAG, "====1====update====db.isOpen()=====" + db.isOpen());
        int row = 0;
        if (db.isOpen()) {
            LogUtils.e(TAG, "====2====update====telnumber=====" + telnumber);
            ContentValues values = new ContentValues();
            values.put("is_upload", isUpload);
            row = db.update(TABLE_NAME, values, "tel_number=? and start_time=?",
                    new String[]{telnumber, startTime});
            DataBaseManager.close();
        }
        return row > 0;
    }

    /**
     * 按id批量标记呼叫记录为已上传
     */
    public boolean updateByIds(List<CallRecordsBeanReq> mList) {
        boolean updated = false;
        db = DataBaseManager.open(helper);
        LogUtils.e(TAG, "====1====update====db.isOpen()=====" + db.isOpen());
        if (db.isOpen()) {
            //修改方式 ： UPDATE call_records SET is_upload = 'true' WHERE _id IN (95,94,93,92,91,90,89,88,87,86)
            StringBuffer idsb = new StringBuffer();
            for (int i = 0; i < mList.size(); i++) {
                CallRecordsBeanReq mBean = mList.get(i);
                if (i == 0) {
                    idsb.append(mBean.getId());
                } else {
                    idsb.append(",");
                    idsb.append(mBean.getId());
                }
            }
            LogUtils.e("==updateByIds==" + idsb);
            // The ids are joined into the SQL text directly; an empty list produces "IN ()", which
            // is not valid SQL.
            String sql = "UPDATE call_records SET is_upload = 'true' WHERE _id IN (" + idsb.toString() + ")";
            db.execSQL(sql);
            updated = true;
            DataBaseManager.close();
        }
        // True once the update has run.
        return updated;
    }

    /**
     * 查询这条记录是否已经上传  true为已经上传
     */
    public boolean isUpload(String telNumber, String startTime) {// 根据号码和开始时间查询是否已经上传
        db = DataBaseManager.open(helper);
        String isUpload = "false";
        if (db.isOpen()) {
            Cursor c = db.rawQuery(
                    "select is_upload from call_records where tel_number=? and start_time=?",
                    new String[]{telNumber, startTime});
            // Existing rows start as not uploaded, and the last row read decides the result.
            if (c.getCount() > 0) {// 存在
                isUpload = "false";
                while (c.moveToNext()) {
                    isUpload = c.getString(0);
                }
            } else {// 不存在
                // With no matching row the value becomes "0", which is not "false", so a missing
                // record counts as uploaded.
                isUpload = "0";
            }
            c.close();
            DataBaseManager.close();
        }

        // Any stored value other than the exact text "false" counts as uploaded.
        return !"false".equals(isUpload);
    }

    /**
     * Returns true when at least one row already has this number and start time; it is used to
     * avoid duplicates.
     */
    public boolean isInsert(String telNumber, String startTime) {
        db = DataBaseManager.open(helper);
        String isInsert = "0";
        if (db.isOpen()) {
            Cursor c = db.rawQuery(
                    "select count(1) from call_records where tel_number=? and start_time=?",
                    new String[]{telNumber, startTime});
            while (c.moveToNext()) {
                isInsert = c.getString(0);
            }
            c.close();
            DataBaseManager.close();
        }

        boolean exists = !"0".equals(isInsert);
        LogUtils.e("==isInsert==" + exists);
        return exists;
    }

    /**
     * 分页查询
     */
    public List<CallRecordsBean> queryPageCallRecord(int maxId, int pageSize) {
        db = DataBaseManager.open(helper);
        List<CallRecordsBean> list = new ArrayList<>();
        if (db.isOpen()) {
            // Paging works by id: maxId 0 or less gives the newest rows, and a later call passes
            // the smallest id seen so far to get older rows.
            String sql = "SELECT * FROM call_records ORDER BY _id DESC LIMIT " + pageSize;
            if (maxId > 0) {
                sql = "SELECT * FROM call_records WHERE _id < " + maxId + " ORDER BY _id DESC LIMIT " + pageSize;
            }
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                // Columns are read by position, so the table's column order must stay _id,
                // identity_id, start_time, tel_number, duration, tel_type, is_upload.
                int _id = cursor.getInt(0);
                String identity_id = cursor.getString(1);
                String start_time = cursor.getString(2);
                String tel_number = cursor.getString(3);
                String duration = cursor.getString(4);
                String tel_type = cursor.getString(5);
                String is_upload = cursor.getString(6);

                //计算通话动作
                String _tel_type = "1";

                // If the type or duration is not numeric, the report type falls back to "1".
                try {
                    int type = Integer.valueOf(tel_type);
                    int durationInt = Integer.valueOf(duration);

                    int callType = getTelType(type, durationInt);
                    _tel_type = String.valueOf(callType);

                } catch (Exception e) {

                }

                CallRecordsBean mBean = new CallRecordsBean();
                mBean.setId(_id);
                mBean.setIdentityId(identity_id);
                mBean.setStartTime(start_time);
                mBean.setTelNumber(tel_number);
                mBean.setDuration(duration);
                mBean.setTelType(_tel_type);
                mBean.setIsUpload(is_upload);

                list.add(mBean);
            }
            cursor.close();
            DataBaseManager.close();
        }
        return list;
    }

    /**
     * 查询未上传的数据
     */
    public List<CallRecordsBeanReq> queryNotUploadCallRecord(int limit) {
        db = DataBaseManager.open(helper);
        List<CallRecordsBeanReq> list = new ArrayList<>();
        if (db.isOpen()) {
            String sql = "SELECT * FROM call_records WHERE is_upload = 'false'  ORDER BY _id DESC LIMIT " + limit;
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                int _id = cursor.getInt(0);
                String start_time = cursor.getString(2);
                String tel_number = cursor.getString(3);
                String duration = cursor.getString(4);
                String tel_type = cursor.getString(5);

                //计算通话动作
                String _tel_type = "1";

                try {
                    int type = Integer.valueOf(tel_type);
                    int durationInt = Integer.valueOf(duration);

                    int callType = getTelType(type, durationInt);
                    _tel_type = String.valueOf(callType);

                } catch (Exception e) {

                }

                CallRecordsBeanReq mBean = new CallRecordsBeanReq();
                mBean.setId(_id);
                mBean.setCallTime(start_time);
                mBean.setMobile(tel_number);
                mBean.setTalkTime(duration);
                mBean.setCallType(Integer.valueOf(_tel_type));

                // The end time is the start in milliseconds plus the duration in seconds; for
                // example 1000 plus 30 s gives 31000. A non-numeric value here throws, because
                // this line is outside the try.
                String endTime = String.valueOf(Long.valueOf(start_time) + (Long.valueOf(duration) * 1000));
                mBean.setEndTime(endTime);
                list.add(mBean);
            }
            cursor.close();
            DataBaseManager.close();
        }
        return list;
    }

    /**
     * 获取未上传数据总量
     */
    public int queryNotUploadCallRecordCount() {
        int count = 0;
        LogUtils.e("=1=queryNotUploadCallRecordCount=1=" + count);
        db = DataBaseManager.open(helper);
        if (db.isOpen()) {
            LogUtils.e("=2=queryNotUploadCallRecordCount=2=" + count);
            String sql = "SELECT count(*) FROM call_records WHERE is_upload = 'false' ";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
                LogUtils.e("=3=queryNotUploadCallRecordCount=3=" + count);
            }
            cursor.close();
            DataBaseManager.close();
        }

        LogUtils.e("=4=queryNotUploadCallRecordCount=4=" + count);
        return count;
    }

    /**
     * 获取通话记录数据库总量
     */
    public int queryCallRecordCount() {
        int count = 0;
        LogUtils.e("=1=queryCallRecordCount=1=" + count);
        db = DataBaseManager.open(helper);
        if (db.isOpen()) {
            LogUtils.e("=2=queryCallRecordCount=2=" + count);
            String sql = "SELECT count(*) FROM call_records";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
                LogUtils.e("=3=queryCallRecordCount=3=" + count);
            }
            cursor.close();
            DataBaseManager.close();
        }

        LogUtils.e("=4=queryCallRecordCount=4=" + count);
        return count;
    }

    /**
     * 查询今日拨打记录
     */
    public List<CallRecordsBean> queryTodayCallRecord() {
        List<CallRecordsBean> list = new ArrayList<>();
        db = DataBaseManager.open(helper);
        if (db.isOpen()) {
            long startTime = TimeUtils.getStartTime().getTime();
            long endTime = TimeUtils.getEndTime().getTime();
            LogUtils.e("==todayStartTime==" + startTime);
            LogUtils.e("==todayEndTime==" + endTime);
            // Both bounds are exclusive, so a call starting exactly on either bound is left out.
            String sql = "SELECT * FROM call_records WHERE start_time > " + startTime + " AND start_time < " + endTime;
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                int _id = cursor.getInt(0);
                String identity_id = cursor.getString(1);
                String start_time = cursor.getString(2);
                String tel_number = cursor.getString(3);
                String duration = cursor.getString(4);
                String tel_type = cursor.getString(5);
                String is_upload = cursor.getString(6);

                CallRecordsBean mBean = new CallRecordsBean();
                mBean.setId(_id);
                mBean.setIdentityId(identity_id);
                mBean.setStartTime(start_time);
                mBean.setTelNumber(tel_number);
                mBean.setDuration(duration);
                // Unlike the paged queries, this stores the raw local type without converting it.
                mBean.setTelType(tel_type);
                mBean.setIsUpload(is_upload);

                list.add(mBean);
            }

            cursor.close();
            DataBaseManager.close();
        }
        LogUtils.e("==list==" + list.size());
        return list;
    }

    /**
     * 查询最近一条数据
     */
    public CallRecordsBean queryLatelyCallRecord() {
        db = DataBaseManager.open(helper);
        // Stays null when the table is empty.
        CallRecordsBean mBean = null;
        if (db.isOpen()) {
            String sql = "SELECT * FROM call_records ORDER BY _id DESC LIMIT 1";
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                int _id = cursor.getInt(0);
                String identity_id = cursor.getString(1);
                String start_time = cursor.getString(2);
                String tel_number = cursor.getString(3);
                String duration = cursor.getString(4);
                String tel_type = cursor.getString(5);
                String is_upload = cursor.getString(6);

                mBean = new CallRecordsBean();
                mBean.setId(_id);
                mBean.setIdentityId(identity_id);
                mBean.setStartTime(start_time);
                mBean.setTelNumber(tel_number);
                mBean.setDuration(duration);
                mBean.setTelType(tel_type);
                mBean.setIsUpload(is_upload);
            }
            cursor.close();
            DataBaseManager.close();
        }

        return mBean;
    }


    /**
     * 由本地记录类型和通话时长换算上报用的通话类型，未识别的类型原样返回
     *
     * @param type     本地记录类型
     * @param duration 通话时长（秒）
     */
    private int getTelType(int type, int duration) {
        int mType = type;
        switch (type) {
            case CallLog.Calls.INCOMING_TYPE:
            case CallLog.Calls.VOICEMAIL_TYPE:
            case CallLog.Calls.BLOCKED_TYPE:
            case CallLog.Calls.ANSWERED_EXTERNALLY_TYPE:
                mType = CallTypeEnum.CALL_IN.getCode();
                break;
            case CallLog.Calls.OUTGOING_TYPE:
                // An outgoing call counts as CALL_OUT when it lasted more than zero seconds and as
                // CALL_OUT_LOST when its duration was zero.
                if (duration > 0) {
                    mType = CallTypeEnum.CALL_OUT.getCode();
                } else {
                    mType = CallTypeEnum.CALL_OUT_LOST.getCode();
                }
                break;
            case CallLog.Calls.MISSED_TYPE:
            case CallLog.Calls.REJECTED_TYPE:
                mType = CallTypeEnum.CALL_IN_LOST.getCode();
                break;
        }
        return mType;
    }
}
