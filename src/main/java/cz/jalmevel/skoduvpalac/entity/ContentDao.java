/*
 * A greenDAO DAO that maps Content to the two-column CONTENT table: GUID, which is the key, and
 * UPDATE_CONTENT_URL. Binding, reading and the Properties ordinals all use the same column order.
 * The DB reads the import URL through this DAO from the row with guid 1. Deleting a row has no
 * cascade.
 */
package cz.jalmevel.skoduvpalac.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cz.jalmevel.greendao.EternalDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ContentDao extends EternalDao<Content, Long> {
    public static final String TABLENAME = "CONTENT";

    public ContentDao(DaoConfig config) {
        super(config);
    }
    
    public ContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // As INTEGER PRIMARY KEY, GUID is the rowid alias, so the guid of an inserted row equals
        // its rowId.
        db.execSQL("CREATE TABLE " + constraint + "'CONTENT' (" + //
                "'GUID' INTEGER PRIMARY KEY ," + // 0: guid
                "'UPDATE_CONTENT_URL' TEXT);"); // 1: updateContentUrl
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CONTENT_GUID ON CONTENT" +
                " (GUID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CONTENT'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Content entity) {
        // Clearing first makes a null URL stay NULL rather than keep an earlier binding.
        stmt.clearBindings();
        
        Long guid = entity.getGuid();
        if (guid != null) {
            stmt.bindLong(1, guid);
        }
 
        String updateContentUrl = entity.getUpdateContentUrl();
        if (updateContentUrl != null) {
            stmt.bindString(2, updateContentUrl);
        }
    }

    /** @inheritdoc */
    @Override    
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of the first Content column in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Content readEntity(Cursor cursor, int offset) {
        Content entity = new Content( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // guid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // updateContentUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Content entity, int offset) {
        entity.setGuid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUpdateContentUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Content entity, long rowId) {
        // The entity takes the rowId as its guid, so later loads by that guid find it.
        entity.setGuid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Content entity) {
        if(entity != null) {
            return entity.getGuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public void deleteCascade(Content entity) {
        // Nothing refers to CONTENT here, so only this row is deleted.
        this.delete(entity);
    }

    public static class Properties {
        public final static Property Guid = new Property(0, Long.class, "guid", true, "GUID");
        /**
         * Ordinal 1 matches the second column and parameter 2 in bindValues.
         */
        public final static Property UpdateContentUrl = new Property(1, String.class, "updateContentUrl", false, "UPDATE_CONTENT_URL");
    }
}
