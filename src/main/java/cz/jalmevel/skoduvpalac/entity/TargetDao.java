/*
 * Maps Target entities to the TARGET table, which holds a GUID key plus four text columns. Its
 * methods create and drop the table, bind an entity's fields to a statement by position, and
 * rebuild entities from a cursor. The Properties ordinals, the CREATE TABLE column order, the bind
 * positions and the cursor offsets must all stay aligned. Entities are handed the session on
 * attach, and a cascade delete detaches a Target's items before removing its row.
 */
package cz.jalmevel.skoduvpalac.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cz.jalmevel.greendao.EternalDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/** 
 * DAO for table "TARGET".
*/
public class TargetDao extends EternalDao<Target, Long> {

    public static final String TABLENAME = "TARGET";
    /**
     * Stays null when the one-argument constructor is used, so entities attached by such a DAO
     * receive a null session.
     */
    private DaoSession daoSession;


    /**
     * Properties of entity Target.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's cursor offset: readEntity reads guid at offset + 0 and
         * placemarkKeys at offset + 4.
         */
        public final static Property Guid = new Property(0, Long.class, "guid", true, "GUID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property PlacemarkType = new Property(2, String.class, "placemarkType", false, "PLACEMARK_TYPE");
        public final static Property PlacemarkKey = new Property(3, String.class, "placemarkKey", false, "PLACEMARK_KEY");
        public final static Property PlacemarkKeys = new Property(4, String.class, "placemarkKeys", false, "PLACEMARK_KEYS");
    };


    public TargetDao(DaoConfig config) {
        super(config);
    }
    
    public TargetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same optional IF NOT EXISTS prefix is used for both the table and its index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TARGET' (" + //
                "'GUID' INTEGER PRIMARY KEY ," + // 0: guid
                "'TITLE' TEXT," + // 1: title
                "'PLACEMARK_TYPE' TEXT," + // 2: placemarkType
                "'PLACEMARK_KEY' TEXT," + // 3: placemarkKey
                "'PLACEMARK_KEYS' TEXT);"); // 4: placemarkKeys
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TARGET_GUID ON TARGET" +
                " (GUID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TARGET'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Target entity) {
        // Bindings are cleared first because null fields are skipped below. Without the clear, a
        // reused statement would keep the previous entity's value in those slots instead of NULL.
        stmt.clearBindings();
 
        Long guid = entity.getGuid();
        if (guid != null) {
            // Bind positions are one-based, so each is the property ordinal plus one: guid binds
            // to 1 and placemarkKeys to 5.
            stmt.bindLong(1, guid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String placemarkType = entity.getPlacemarkType();
        if (placemarkType != null) {
            stmt.bindString(3, placemarkType);
        }
 
        String placemarkKey = entity.getPlacemarkKey();
        if (placemarkKey != null) {
            stmt.bindString(4, placemarkKey);
        }
 
        String placemarkKeys = entity.getPlacemarkKeys();
        if (placemarkKeys != null) {
            stmt.bindString(5, placemarkKeys);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(Target entity) {
        super.attachEntity(entity);
        // The session is set after the base attach, so both loaded and inserted entities carry it.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset allows reading when the Target columns do not start at cursor column 0. A NULL
        // GUID gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Target readEntity(Cursor cursor, int offset) {
        Target entity = new Target( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // guid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // placemarkType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // placemarkKey
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // placemarkKeys
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Target entity, int offset) {
        // Overwrites every field of an existing instance, setting a field to null wherever its
        // column is NULL.
        entity.setGuid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPlacemarkType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPlacemarkKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPlacemarkKeys(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Target entity, long rowId) {
        // GUID is declared INTEGER PRIMARY KEY, which SQLite uses as the row id, so the row id
        // returned by the insert becomes the entity's guid.
        entity.setGuid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Target entity) {
        // A null entity yields a null key instead of an exception.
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

    /**
     * Cascading delete for Target-Item relation.
     *
     * @param entity
     */
    @Override
    public void deleteCascade(Target entity) {

        // set to null targetGuid in all relations
        ItemDao itemDao = (ItemDao)getSession().getDao(Item.class);

        // The items are kept but detached. Each item's target guid is set to null and saved one at
        // a time before the Target row is deleted, so no item is left pointing at the removed
        // guid.
        List<Item> items = entity.getTargetItems();
        for (Item item: items) {
            item.setItemTargetGuid(null);
            itemDao.update(item);
        }

        delete(entity);
    }

}
