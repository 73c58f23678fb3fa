/*
 * Opens gtmc.db lazily, once per process, and hands every caller the two DAOs of one shared
 * greenDAO session.
 */
package com.sollerio.gtmccloud.Database;

import android.content.Context;

/**
 * The app's one greenDAO session over gtmc.db.
 */
public class DBManager {
    private static DBManager instance;
    private final DaoSession daoSession;

    private DBManager(Context context) {
        // The application context keeps the singleton from holding an activity. Opening the
        // writable database runs DevOpenHelper.onCreate on a new file, which creates both tables.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(context.getApplicationContext(), "gtmc.db").getWritableDb()).newSession();
    }

    /**
     * Synchronized, so two threads can't both build an instance. Only the first caller's context
     * is ever used.
     */
    public static synchronized DBManager getInstance(Context context) {
        if (instance == null) {
            instance = new DBManager(context);
        }
        return instance;
    }

    public Table_FileDao getFileDao() {
        return daoSession.getTable_FileDao();
    }

    public Table_Message_FileDao getMessageFileDao() {
        return daoSession.getTable_Message_FileDao();
    }
}
