/*
 * Converts Table_File to and from TABLE__FILE rows for greenDAO. createTable makes the table,
 * bindValues fills statements at positions 1 to 10, and readEntity reads a cursor from a given
 * offset in the same order. The key methods all use _id. The Properties ordinals, column list,
 * bind positions and cursor offsets must stay aligned; moving one alone shifts every column after
 * it.
 */
package com.sollerio.gtmccloud.Database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TABLE__FILE", as greenDAO's generator writes it.
 */
public class Table_FileDao extends AbstractDao<Table_File, Long> {

    public static final String TABLENAME = "TABLE__FILE";

    public static class Properties {
        /**
         * The true flag marks Id as the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property File_id = new Property(1, Long.class, "file_id", false, "FILE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property File_extension = new Property(4, String.class, "file_extension", false, "FILE_EXTENSION");
        public final static Property File_url = new Property(5, String.class, "file_url", false, "FILE_URL");
        /**
         * int and boolean properties map to NOT NULL columns and are always bound.
         */
        public final static Property Size = new Property(6, int.class, "size", false, "SIZE");
        public final static Property File_path = new Property(7, String.class, "file_path", false, "FILE_PATH");
        public final static Property CurrentSize = new Property(8, int.class, "currentSize", false, "CURRENT_SIZE");
        public final static Property File_needDownload = new Property(9, boolean.class, "file_needDownload", false, "FILE_NEED_DOWNLOAD");
    }

    public Table_FileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the concatenated SQL valid.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite, an INTEGER PRIMARY KEY column is the rowid, so an insert with a NULL _id gets
        // a new id.
        db.execSQL("CREATE TABLE " + constraint + "\"TABLE__FILE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"FILE_ID\" INTEGER," +
                "\"NAME\" TEXT," +
                "\"TYPE\" TEXT," +
                "\"FILE_EXTENSION\" TEXT," +
                "\"FILE_URL\" TEXT," +
                "\"SIZE\" INTEGER NOT NULL ," +
                "\"FILE_PATH\" TEXT," +
                "\"CURRENT_SIZE\" INTEGER NOT NULL ," +
                "\"FILE_NEED_DOWNLOAD\" INTEGER NOT NULL );");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Table_File entity) {
        // Statements are reused. Clearing first makes a null field bind NULL instead of keeping
        // the previous entity's value.
        stmt.clearBindings();
        // A null id leaves position 1 NULL, so SQLite assigns the row id.
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.file_id != null) stmt.bindLong(2, entity.file_id);
        if (entity.name != null) stmt.bindString(3, entity.name);
        if (entity.type != null) stmt.bindString(4, entity.type);
        if (entity.file_extension != null) stmt.bindString(5, entity.file_extension);
        if (entity.file_url != null) stmt.bindString(6, entity.file_url);
        // Primitive fields need no null check and are bound on every call.
        stmt.bindLong(7, entity.size);
        if (entity.file_path != null) stmt.bindString(8, entity.file_path);
        stmt.bindLong(9, entity.currentSize);
        // The boolean is stored as 1 or 0.
        stmt.bindLong(10, entity.file_needDownload ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Table_File entity) {
        // Wraps the raw SQLite statement so both overloads share one mapping.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Table_File readEntity(Cursor cursor, int offset) {
        Table_File entity = new Table_File();
        // Delegates so both readEntity forms share one column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Table_File entity, int offset) {
        // offset is where this entity's columns start in the cursor, and column k is read at
        // offset plus k; with offset 3, for example, NAME is read from column 5.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.file_id = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.type = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.file_extension = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.file_url = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        // NOT NULL columns are read without an isNull check.
        entity.size = cursor.getInt(offset + 6);
        entity.file_path = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.currentSize = cursor.getInt(offset + 8);
        // Any nonzero value reads as true, matching the 1/0 bind.
        entity.file_needDownload = cursor.getShort(offset + 9) != 0;
    }

    @Override
    protected final Long updateKeyAfterInsert(Table_File entity, long rowId) {
        // Copies the new row id into the entity so later updates and deletes by key find the row.
        // For example, the first insert into an empty table gets rowId 1 and entity.id becomes 1.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Table_File entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(Table_File entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True tells greenDAO the entity is mutable, so it writes the key back through
        // updateKeyAfterInsert after an insert.
        return true;
    }
}
