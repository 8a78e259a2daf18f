/*
 * greenDAO access for Attribute rows. createTable and dropTable manage the table, bindValues
 * writes an entity into an insert or update statement, and the two readEntity methods rebuild it
 * from a cursor. All of them use the six column positions that Properties lists. The key is the
 * GUID column, which is copied back into the entity after an insert.
 */
package cz.jalmevel.skoduvpalac.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cz.jalmevel.greendao.EternalDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ATTRIBUTE".
 */
public class AttributeDao extends EternalDao<Attribute, Long> {

    public static final String TABLENAME = "ATTRIBUTE";

    /**
     * Properties of entity Attribute.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 must match three things: the column order in createTable, the bind
         * indices minus one in bindValues, and the cursor offsets in readEntity. Guid is the only
         * primary-key property.
         */
        public final static Property Guid = new Property(0, Long.class, "guid", true, "GUID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
        public final static Property SortIndex = new Property(4, Integer.class, "sortIndex", false, "SORT_INDEX");
        public final static Property AttributeItemGuid = new Property(5, Long.class, "attributeItemGuid", false, "ATTRIBUTE_ITEM_GUID");
    };

    public AttributeDao(DaoConfig config) {
        super(config);
    }

    public AttributeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, both statements leave an existing table and index as they are instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes GUID SQLite's rowid, so an insert with a null guid gets a
        // fresh id.
        db.execSQL("CREATE TABLE " + constraint + "'ATTRIBUTE' (" + //
                "'GUID' INTEGER PRIMARY KEY ," + // 0: guid
                "'TITLE' TEXT," + // 1: title
                "'TYPE' INTEGER," + // 2: type
                "'VALUE' TEXT," + // 3: value
                "'SORT_INDEX' INTEGER," + // 4: sortIndex
                "'ATTRIBUTE_ITEM_GUID' INTEGER);"); // 5: attributeItemGuid
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ATTRIBUTE_GUID ON ATTRIBUTE" +
                " (GUID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there fails with an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ATTRIBUTE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Attribute entity) {
        // Clearing first matters because the statement is reused. A null field must end up as
        // NULL, not as the value bound for the previous entity.
        stmt.clearBindings();

        // Bind indices start at 1, so each column binds at its Properties ordinal plus one. For
        // example, guid binds at 1 and attributeItemGuid at 6. Null fields stay unbound and are
        // stored as NULL.
        Long guid = entity.getGuid();
        if (guid != null) {
            stmt.bindLong(1, guid);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }

        Integer sortIndex = entity.getSortIndex();
        if (sortIndex != null) {
            stmt.bindLong(5, sortIndex);
        }

        Long attributeItemGuid = entity.getAttributeItemGuid();
        if (attributeItemGuid != null) {
            stmt.bindLong(6, attributeItemGuid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor, so the same code also reads
        // rows whose columns do not begin at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Attribute readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL first, because getInt or getLong turn NULL into 0. For
        // example, a row without SORT_INDEX gives a sortIndex of null, not 0.
        Attribute entity = new Attribute( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // guid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // value
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sortIndex
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // attributeItemGuid
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Attribute entity, int offset) {
        // Same mapping as the method above, but it fills an entity that already exists instead of
        // creating one.
        entity.setGuid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSortIndex(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAttributeItemGuid(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Attribute entity, long rowId) {
        // The rowid SQLite assigned becomes the guid, since GUID is the rowid alias.
        entity.setGuid(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Attribute entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getGuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates on this table.
        return true;
    }

    @Override
    public void deleteCascade(Attribute entity) {
        // Nothing hangs off an attribute.
        delete(entity);
    }

}
