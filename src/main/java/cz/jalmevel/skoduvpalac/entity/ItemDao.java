/*
 * Maps Item entities to the ITEM SQLite table on top of EternalDao. createTable and dropTable
 * manage the schema, bindValues writes an entity into a prepared statement, and readKey and
 * readEntity rebuild one from a cursor. All of them depend on one column order, fixed by the
 * ordinals in Properties, so a new column has to go in at the same position in each of them. Two
 * lazily built queries return the items that point to a given target or building.
 * updateKeyAfterInsert writes the generated key of an inserted row back into its entity.
 */
package cz.jalmevel.skoduvpalac.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cz.jalmevel.greendao.EternalDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "ITEM". Dates are stored as milliseconds since the epoch.
 */
public class ItemDao extends EternalDao<Item, Long> {

    /**
     * Table name constant; createTable and dropTable spell the name out in their own SQL, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "ITEM";

    /**
     * Properties of entity Item.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag). Each ordinal n is column n in createTable,
         * statement index n+1 in bindValues and cursor column offset+n in readEntity.
         */
        public final static Property Guid = new Property(0, Long.class, "guid", true, "GUID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Subtitle = new Property(2, String.class, "subtitle", false, "SUBTITLE");
        public final static Property Text = new Property(3, String.class, "text", false, "TEXT");
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
        public final static Property IconName = new Property(5, String.class, "iconName", false, "ICON_NAME");
        public final static Property SearchText = new Property(6, String.class, "searchText", false, "SEARCH_TEXT");
        public final static Property SortIndex = new Property(7, Integer.class, "sortIndex", false, "SORT_INDEX");
        /**
         * These three guids are stored as plain INTEGER columns with no SQL constraint;
         * ItemTargetGuid and ItemBuildingGuid are the columns the relation queries below filter
         * on.
         */
        public final static Property ItemParentGuid = new Property(8, Long.class, "itemParentGuid", false, "ITEM_PARENT_GUID");
        public final static Property ItemTargetGuid = new Property(9, Long.class, "itemTargetGuid", false, "ITEM_TARGET_GUID");
        public final static Property ItemBuildingGuid = new Property(10, Long.class, "itemBuildingGuid", false, "ITEM_BUILDING_GUID");
        public final static Property OfficeHours = new Property(11, String.class, "officeHours", false, "OFFICE_HOURS");
        public final static Property IconId = new Property(12, Integer.class, "iconId", false, "ICON_ID");
        public final static Property ItemSection = new Property(13, Long.class, "itemSection", false, "ITEM_SECTION");
        /**
         * Declared as java.util.Date but kept in INTEGER columns as milliseconds; bindValues and
         * readEntity do the conversion both ways.
         */
        public final static Property StartDate = new Property(14, java.util.Date.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(15, java.util.Date.class, "endDate", false, "END_DATE");
    };

    /**
     * Cached relation queries, built on first use while holding this DAO's lock and shared after
     * that; each call then works on a per-thread copy.
     */
    private Query<Item> target_TargetItemsQuery;
    private Query<Item> building_BuildingItemsQuery;

    public ItemDao(DaoConfig config) {
        super(config);
    }

    public ItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix guards both the table and its index, so with ifNotExists true, running
        // this on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'ITEM' (" + //
                "'GUID' INTEGER PRIMARY KEY ," + // 0: guid
                "'TITLE' TEXT," + // 1: title
                "'SUBTITLE' TEXT," + // 2: subtitle
                "'TEXT' TEXT," + // 3: text
                "'TYPE' INTEGER," + // 4: type
                "'ICON_NAME' TEXT," + // 5: iconName
                "'SEARCH_TEXT' TEXT," + // 6: searchText
                "'SORT_INDEX' INTEGER," + // 7: sortIndex
                "'ITEM_PARENT_GUID' INTEGER," + // 8: itemParentGuid
                "'ITEM_TARGET_GUID' INTEGER," + // 9: itemTargetGuid
                "'ITEM_BUILDING_GUID' INTEGER," + // 10: itemBuildingGuid
                "'OFFICE_HOURS' TEXT," + // 11: officeHours
                "'ICON_ID' INTEGER," + // 12: iconId
                "'ITEM_SECTION' INTEGER," + // 13: itemSection
                "'START_DATE' INTEGER," + // 14: startDate
                "'END_DATE' INTEGER);"); // 15: endDate
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ITEM_GUID ON ITEM" +
                " (GUID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Only the table is named here; SQLite drops the table's indexes together with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ITEM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Item entity) {
        // The statement is reused, and a null field below binds nothing, so without clearing first
        // it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        // Statement indexes start at 1, so ordinal n binds at n+1: guid at 1, endDate at 16. A
        // null guid stays NULL, and SQLite then assigns the key on insert.
        Long guid = entity.getGuid();
        if (guid != null) {
            stmt.bindLong(1, guid);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(3, subtitle);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }

        String iconName = entity.getIconName();
        if (iconName != null) {
            stmt.bindString(6, iconName);
        }

        String searchText = entity.getSearchText();
        if (searchText != null) {
            stmt.bindString(7, searchText);
        }

        Integer sortIndex = entity.getSortIndex();
        if (sortIndex != null) {
            stmt.bindLong(8, sortIndex);
        }

        Long itemParentGuid = entity.getItemParentGuid();
        if (itemParentGuid != null) {
            stmt.bindLong(9, itemParentGuid);
        }

        Long itemTargetGuid = entity.getItemTargetGuid();
        if (itemTargetGuid != null) {
            stmt.bindLong(10, itemTargetGuid);
        }

        Long itemBuildingGuid = entity.getItemBuildingGuid();
        if (itemBuildingGuid != null) {
            stmt.bindLong(11, itemBuildingGuid);
        }

        String officeHours = entity.getOfficeHours();
        if (officeHours != null) {
            stmt.bindString(12, officeHours);
        }

        Integer iconId = entity.getIconId();
        if (iconId != null) {
            stmt.bindLong(13, iconId);
        }

        Long itemSection = entity.getItemSection();
        if (itemSection != null) {
            stmt.bindLong(14, itemSection);
        }

        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            // Stored as getTime() milliseconds: a date 1000 ms after the epoch is written as 1000,
            // and readEntity turns it back into the same instant.
            stmt.bindLong(15, startDate.getTime());
        }

        java.util.Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(16, endDate.getTime());
        }

    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 counted from offset; checking isNull first stops a NULL key from
        // being read as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Item readEntity(Cursor cursor, int offset) {
        // Column k is read at offset+k, so the entity's columns can start anywhere in a wider
        // cursor row. Every column is null-checked first because getInt and getLong cannot return
        // null.
        Item entity = new Item( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // guid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subtitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // text
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // iconName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // searchText
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // sortIndex
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // itemParentGuid
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // itemTargetGuid
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // itemBuildingGuid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // officeHours
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // iconId
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // itemSection
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // startDate
            cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)) // endDate
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Item entity, int offset) {
        // Refills an existing entity in the same column order as the constructor above; a NULL
        // column sets its field to null, which clears any older value.
        entity.setGuid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubtitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIconName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSearchText(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSortIndex(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setItemParentGuid(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setItemTargetGuid(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setItemBuildingGuid(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setOfficeHours(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIconId(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setItemSection(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setStartDate(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        entity.setEndDate(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Item entity, long rowId) {
        // GUID is an INTEGER PRIMARY KEY, which SQLite uses as the row id, so rowId is the
        // generated key and is copied into the entity.
        entity.setGuid(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Item entity) {
        // A null entity has no key and gives null instead of throwing.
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

    /** Internal query to resolve the "targetItems" to-many relationship of Target. */
    public List<Item> _queryTarget_TargetItems(Long itemTargetGuid) {
        // The query is built only once; the lock stops two threads from building it at the same
        // time.
        synchronized (this) {
            if (target_TargetItemsQuery == null) {
                QueryBuilder<Item> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 of the WHERE clause; the real guid is put in
                // by setParameter on each call.
                queryBuilder.where(Properties.ItemTargetGuid.eq(null));
                target_TargetItemsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query object, so setting the parameter here
        // does not disturb other threads or the shared instance.
        Query<Item> query = target_TargetItemsQuery.forCurrentThread();
        query.setParameter(0, itemTargetGuid);
        return query.list();
    }

    /** Internal query to resolve the "buildingItems" to-many relationship of Building. */
    public List<Item> _queryBuilding_BuildingItems(Long itemBuildingGuid) {
        // Same lazy, locked construction as the target query, but filtering on ITEM_BUILDING_GUID.
        synchronized (this) {
            if (building_BuildingItemsQuery == null) {
                QueryBuilder<Item> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ItemBuildingGuid.eq(null));
                building_BuildingItemsQuery = queryBuilder.build();
            }
        }
        Query<Item> query = building_BuildingItemsQuery.forCurrentThread();
        query.setParameter(0, itemBuildingGuid);
        return query.list();
    }

    @Override
    public void deleteCascade(Item entity) {
        // Nothing refers to an item through a foreign key, so a cascade delete is a plain delete.
        delete(entity);
    }

}
