/*
 * Registers both DAO classes against a database at schema version 1 and builds sessions from their
 * configs. DevOpenHelper creates both tables when the database file is first made. The no-argument
 * newSession uses the Session identity scope.
 */
package com.sollerio.gtmccloud.Database;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1), as greenDAO's generator writes it.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists true, each statement gets IF NOT EXISTS, so the call can also run on a
     * database that already has the tables.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        Table_FileDao.createTable(db, ifNotExists);
        Table_Message_FileDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(Table_FileDao.class);
        registerDaoClass(Table_Message_FileDao.class);
    }

    public DaoSession newSession() {
        // The Session scope caches loaded entities per session, so loading the same key twice in
        // one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables; schema version 1 is the only one, so there is nothing to upgrade.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // False gives plain CREATE TABLE. That is enough because onCreate runs only on a
            // database file that was just created.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
        }
    }
}
