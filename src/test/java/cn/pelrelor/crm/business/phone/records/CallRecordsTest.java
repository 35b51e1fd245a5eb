package cn.pelrelor.crm.business.phone.records;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.TextView;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.business.db.dao.CallRecordsDao;
import cn.pelrelor.crm.business.phone.PhoneDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the call log screen end to end: rows from the device's call log are stored locally,
 * uploaded to the stub server, and listed with today's totals.
 */
public class CallRecordsTest extends PhoneDriver {

    /** The phone's call log, as the device's provider keeps it. */
    public static class CallLogProvider extends ContentProvider {
        /**
         * An in-memory database made in onCreate, so each provider set up by a test starts with an
         * empty log.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The column names equal the CallLog.Calls constants used in call(), so queries built
            // on those constants find these columns.
            db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, date INTEGER, duration INTEGER, type INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored and rows are never grouped; projection, selection and order pass
            // straight through.
            return db.query("calls", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the given uri.
            return ContentUris.withAppendedId(uri, db.insert("calls", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Adds one log entry through the content resolver, the same path the app reads from.
     */
    private static void call(String number, long date, int duration, int type) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.DURATION, duration);
        values.put(CallLog.Calls.TYPE, type);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }

    @Test
    public void storesUploadsAndListsTheCallLog() throws Exception {
        // The provider must be registered before the screen opens, or the app's reads would not
        // reach it.
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        long now = System.currentTimeMillis();
        call("13911110001", now - 30_000, 125, CallLog.Calls.OUTGOING_TYPE);
        call("13911110002", now - 20_000, 0, CallLog.Calls.MISSED_TYPE);
        call("13911110003", now - 10_000, 3725, CallLog.Calls.INCOMING_TYPE);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        CallRecordsListActivity records = openFromHome("通话记录", CallRecordsListActivity.class);
        // Android creates the service the screen started
        Robolectric.buildService(CallRecordsUploadService.class, app.getNextStartedService()).create().startCommand(0, 1);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("上传通话记录需要申请您的通话记录读写权限才可使用。", ((TextView) ask.findViewById(R.id.tvMessage)).getText().toString());
        click(ask.findViewById(R.id.tvPositive));
        // the user allows it in the system's dialog
        ShadowActivity.PermissionsRequest request = shadowOf(records).getLastRequestedPermission();
        app.grantPermissions(request.requestedPermissions);
        // One result per requested permission, both granted; the array length must match the
        // permissions asked for.
        records.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(() -> text(records, R.id.uploadDesc).startsWith("100%"));

        // All three rows are stored and none is left waiting for upload.
        assertEquals(3, new CallRecordsDao().queryCallRecordCount());
        assertEquals(0, new CallRecordsDao().queryNotUploadCallRecordCount());
        // The uploaded callType is not the CallLog type: incoming 1 is sent as 2, missed 3 as 4
        // and outgoing 2 as 1. Newest first, so 13911110003 (now - 10 s) leads.
        assertEquals("[13911110003 2 3725, 13911110002 4 0, 13911110001 1 125]", uploaded().stream()
                .map(r -> r.getString("mobile") + " " + r.get("callType") + " " + r.get("talkTime")).collect(Collectors.toList()).toString());
        assertEquals("今日通话：3次", text(records, R.id.tvCount));
        // 125 + 0 + 3725 = 3850 s, which is 1 h 4 min 10 s.
        assertEquals("今日通话时长：1小时4分10秒", text(records, R.id.tvTime));
        // Each row formats its own duration: 3725 s is 1 h 2 min 5 s and 125 s is 0 h 2 min 5 s.
        assertEquals("[呼入 13911110003 1小时2分5秒 已上传, 未接来电 13911110002 0小时0分0秒 已上传, 呼出 13911110001 0小时2分5秒 已上传]",
                rows(records).toString());

        // later calls: opening the screen again stores and uploads only those, and pages the list anew
        for (int i = 0; i < 21; i++) {
            // Numbers 13911112010 to 13911112030, dated now to now + 20 ms, so the last one is the
            // newest.
            call("139111120" + (10 + i), now + i, 7, CallLog.Calls.OUTGOING_TYPE);
        }
        CallRecordsListActivity again = Robolectric.buildActivity(CallRecordsListActivity.class).setup().get();
        waitFor(() -> text(again, R.id.uploadDesc).startsWith("100%"));
        // 3 + 21 = 24; sending the first three again would push the server's list past 24.
        assertEquals(24, uploaded().size());
        assertEquals("呼出 13911112030 0小时0分7秒 已上传", rows(again).get(0));
        // 24 rows are more than one page, so a load-more can still start.
        assertTrue(again.getSrlcontent().autoLoadMore());
    }

    private static List<JSONObject> uploaded() throws Exception {
        for (Object staff : admin("/admin/state").getJSONArray("staff")) {
            // The list of staff 10001; if that staff is missing, the AssertionError fails the
            // test.
            if (((JSONObject) staff).getLongValue("staffId") == 10001) {
                return ((JSONObject) staff).getJSONArray("callRecords").toJavaList(JSONObject.class);
            }
        }
        throw new AssertionError("no staff 10001");
    }

    private static List<String> rows(CallRecordsListActivity records) {
        RecyclerView list = records.findViewById(R.id.rvRecords);
        // Without a measure and layout pass the RecyclerView has no child views and rows() would
        // be empty.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tvType)).getText() + " " + ((TextView) row.findViewById(R.id.tvTelNum)).getText()
                    + " " + ((TextView) row.findViewById(R.id.tvDuration)).getText() + " " + ((TextView) row.findViewById(R.id.tvState)).getText());
        }
        return rows;
    }
}
