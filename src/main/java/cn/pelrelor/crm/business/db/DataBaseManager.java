package cn.pelrelor.crm.business.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Shares one open database among callers: each open() must be paired with a close(), and the
 * database is closed when the last user closes it.
 */
public class DataBaseManager {

    private static int openCounter;

    private static AppDataBaseHelper currentHelper;

    private static SQLiteDatabase database;

    public static synchronized SQLiteDatabase open(AppDataBaseHelper helper) {
        if (helper != currentHelper) {
            // A new helper (a new application object) starts a fresh count.
            currentHelper = helper;
            openCounter = 0;
            database = null;
        }
        // Reopen when no caller holds the database or it has been closed.
        if (openCounter == 0 || database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
        }
        openCounter++;
        return database;
    }

    public static synchronized void close() {
        // An extra close() never drives the count below zero.
        if (openCounter > 0) {
            openCounter--;
        }
        if (openCounter == 0 && database != null) {
            // Closing here ends the database for every caller, so only the last close() reaches
            // this point.
            database.close();
            database = null;
        }
    }
}
