/*
 * A greenDAO DAO that maps Building to the five-column BUILDING table. bindValues fills statement
 * parameters 1 to 5 in column order, the readEntity methods read cursor columns offset+0 to
 * offset+4, and the ordinals in Properties follow the same order. Entities are attached to the
 * session so that their item relation can be resolved, and deleteCascade unlinks those items
 * before the building is deleted.
 */
package cz.jalmevel.skoduvpalac.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cz.jalmevel.greendao.EternalDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class BuildingDao extends EternalDao<Building, Long> {
    public static final String TABLENAME = "BUILDING";
    /**
     * Set only by the two-argument constructor and given to every entity in attachEntity.
     */
    private DaoSession daoSession;

    public BuildingDao(DaoConfig config) {
        // With this constructor daoSession stays null, so attached entities get a null session.
        super(config);
    }
    
    public BuildingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // As INTEGER PRIMARY KEY, GUID is SQLite's rowid alias.
        db.execSQL("CREATE TABLE " + constraint + "'BUILDING' (" + //
                "'GUID' INTEGER PRIMARY KEY ," + // 0: guid
                "'TITLE' TEXT," + // 1: title
                "'ADDRESS' TEXT," + // 2: address
                "'LATITUDE' REAL," + // 3: latitude
                "'LONGITUDE' REAL);"); // 4: longitude
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_BUILDING_GUID ON BUILDING" +
                " (GUID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BUILDING'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Building entity) {
        // Clearing first leaves a null field unbound, so it is written as NULL and not as the
        // previous row's value.
        stmt.clearBindings();
        
        Long guid = entity.getGuid();
        if (guid != null) {
            // Statement parameters are 1-based, while cursor columns are 0-based.
            stmt.bindLong(1, guid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
 
        Float latitude = entity.getLatitude();
        if (latitude != null) {
            // The Float is widened to double for binding.
            stmt.bindDouble(4, latitude);
        }
 
        Float longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(5, longitude);
        }
    }

    @Override
    protected void attachEntity(Building entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override    
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the same code works when
        // the columns are not first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Building readEntity(Cursor cursor, int offset) {
        // Arguments follow the Building constructor order: guid, title, address, latitude,
        // longitude.
        Building entity = new Building( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // guid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // address
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // latitude
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4) // longitude
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Building entity, int offset) {
        entity.setGuid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLatitude(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setLongitude(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Building entity, long rowId) {
        // Because GUID is the rowid alias, the new rowId is the guid.
        entity.setGuid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Building entity) {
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
    public void deleteCascade(Building entity) {
        ItemDao itemDao = (ItemDao) getSession().getDao(Item.class);
        // getBuildingItems needs the session set in attachEntity. Items are kept but unlinked by
        // setting their building guid to null, and only then is the building deleted.
        for(Item buildingItem : entity.getBuildingItems()) {
            buildingItem.setItemBuildingGuid(null);
            itemDao.update(buildingItem);
        }
        this.delete(entity);
    }

    public static class Properties {
        /**
         * The first argument is the column index and must match the order in createTable,
         * bindValues and readEntity.
         */
        public final static Property Guid = new Property(0, Long.class, "guid", true, "GUID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property Latitude = new Property(3, Float.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(4, Float.class, "longitude", false, "LONGITUDE");
    }
}
