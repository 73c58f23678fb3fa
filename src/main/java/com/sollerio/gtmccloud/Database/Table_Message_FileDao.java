/*
 * Maps Table_Message_File (a key, an int file id and a path) to TABLE__MESSAGE__FILE rows. Unlike
 * Table_FileDao, it goes only through the entity's getters, setters and three-argument
 * constructor. Bind positions 1 to 3 and cursor offsets 0 to 2 follow the Properties order and
 * must stay aligned with it.
 */
package com.sollerio.gtmccloud.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sollerio.gtmccloud.message.database.Table_Message_File;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TABLE__MESSAGE__FILE", as greenDAO's generator writes it.
 */
public class Table_Message_FileDao extends AbstractDao<Table_Message_File, Long> {

    public static final String TABLENAME = "TABLE__MESSAGE__FILE";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * FileId is an int, so its column is NOT NULL and is read with getInt without a null
         * check.
         */
        public final static Property FileId = new Property(1, int.class, "FileId", false, "FILE_ID");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
    }

    public Table_Message_FileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is the SQLite rowid, so inserting with no id assigns one.
        db.execSQL("CREATE TABLE " + constraint + "\"TABLE__MESSAGE__FILE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"FILE_ID\" INTEGER NOT NULL ," +
                "\"PATH\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Table_Message_File entity) {
        // Clearing keeps a null id or path from inheriting the previous entity's binding.
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        // The file id is always bound; a null path leaves position 3 NULL.
        stmt.bindLong(2, entity.getFileId());
        if (entity.getPath() != null) stmt.bindString(3, entity.getPath());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Table_Message_File entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Table_Message_File readEntity(Cursor cursor, int offset) {
        // Builds the entity in one step, reusing readKey for the key at offset; a NULL path stays
        // null.
        return new Table_Message_File(readKey(cursor, offset), cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, Table_Message_File entity, int offset) {
        // Refreshes an existing instance in place, with the same offsets as the constructor path.
        entity.setId(readKey(cursor, offset));
        entity.setFileId(cursor.getInt(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(Table_Message_File entity, long rowId) {
        // Writes the new row id back so the entity can be updated or deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Table_Message_File entity) {
        // A null entity gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Table_Message_File entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
