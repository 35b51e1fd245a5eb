package cn.pelrelor.crm.business.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.pelrelor.crm.common.base.BaseApplication;

/**
 * The app's database. Table call_records keeps its columns in the order CallRecordsDao reads them
 * by index: _id, identity_id, start_time, tel_number, duration, tel_type, is_upload.
 */
public class AppDataBaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "crm.db";

    private static final int DB_VERSION = 1;

    private static AppDataBaseHelper instance;

    private final Context context;

    private AppDataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * One helper per application object; a new application (as in each Robolectric test) gets a
     * new helper.
     */
    public static synchronized AppDataBaseHelper getInstance() {
        Context app = BaseApplication.getInstance();
        // Compared by identity, so a replaced application object never reuses a helper bound to
        // the old context.
        if (instance == null || instance.context != app) {
            instance = new AppDataBaseHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order must match the indexes CallRecordsDao reads, so add new columns only at the
        // end. IF NOT EXISTS keeps the statement harmless when the table already exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS call_records ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "identity_id TEXT, "
                + "start_time TEXT, "
                + "tel_number TEXT, "
                + "duration TEXT, "
                + "tel_type TEXT, "
                + "is_upload TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
