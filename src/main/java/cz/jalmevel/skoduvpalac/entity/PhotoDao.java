/*
 * Maps Photo objects to rows of the PHOTO table for greenDAO through the EternalDao base. Column
 * order is fixed by the Properties ordinals 0 to 4, and createTable, bindValues (positions 1 to 5)
 * and both readEntity methods (cursor offset + 0 to 4) must keep that same order. guid is the
 * primary key and is filled from the row id after an insert. _queryItem_Photos lists the photos
 * whose PHOTO_ITEM equals a given item key, sorted by SORT_INDEX, building its query once and
 * reusing it per thread.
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
 * DAO for table "PHOTO".
 */
public class PhotoDao extends EternalDao<Photo, Long> {

	public static final String TABLENAME = "PHOTO";

	/**
	 * Properties of entity Photo.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * The true flag marks guid as the primary key; ordinal 0 pairs with bind position 1 and
		 * cursor offset + 0.
		 */
		public final static Property Guid = new Property(0, Long.class, "guid", true, "GUID");
		public final static Property SortIndex = new Property(1, Integer.class, "sortIndex", false, "SORT_INDEX");
		public final static Property Path = new Property(2, String.class, "path", false, "PATH");
		public final static Property Url = new Property(3, String.class, "url", false, "URL");
		public final static Property PhotoItem = new Property(4, Long.class, "photoItem", false, "PHOTO_ITEM");
	}

	public PhotoDao(DaoConfig config) {
		super(config);
	}

	public PhotoDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// Empty when ifNotExists is false, so creating a table or index that already exists then
		// fails.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// In SQLite an INTEGER PRIMARY KEY column is the rowid, so inserting with a null guid gets
		// a new id assigned.
		db.execSQL("CREATE TABLE " + constraint + "'PHOTO' (" + //
				"'GUID' INTEGER PRIMARY KEY ," + // 0: guid
				"'SORT_INDEX' INTEGER," + // 1: sortIndex
				"'PATH' TEXT," + // 2: path
				"'URL' TEXT," + // 3: url
				"'PHOTO_ITEM' INTEGER);"); // 4: photoItem
		// Add Indexes
		db.execSQL("CREATE INDEX " + constraint + "IDX_PHOTO_GUID ON PHOTO (GUID);");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PHOTO'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	public Long getKey(Photo entity) {
		return entity != null ? entity.getGuid() : null;
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, Photo entity) {
		// Clears earlier values first, so when a field here is null its position stays unbound
		// (stored as NULL) and does not keep a previous entity's value.
		stmt.clearBindings();

		Long guid = entity.getGuid();
		if (guid != null) {
			stmt.bindLong(1, guid);
		}

		Integer sortIndex = entity.getSortIndex();
		if (sortIndex != null) {
			stmt.bindLong(2, sortIndex);
		}

		String path = entity.getPath();
		if (path != null) {
			stmt.bindString(3, path);
		}

		String url = entity.getUrl();
		if (url != null) {
			stmt.bindString(4, url);
		}

		Long photoItem = entity.getPhotoItem();
		if (photoItem != null) {
			stmt.bindLong(5, photoItem);
		}
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// offset lets the entity's columns start partway into a wider row; with offset 3 the guid
		// is read from column 3.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public Photo readEntity(Cursor cursor, int offset) {
		Photo entity = new Photo( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // guid
				cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // sortIndex
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
				cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // photoItem
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, Photo entity, int offset) {
		entity.setGuid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setSortIndex(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
		entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setPhotoItem(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(Photo entity, long rowId) {
		// Copies the SQLite row id into guid, so an entity inserted with a null guid ends up
		// holding the key the database assigned.
		entity.setGuid(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	/** Internal query to resolve the "photos" to-many relationship of Item. */
	public List<Photo> _queryItem_Photos(Long photoItem) {
		// Builds the query lazily under the DAO's lock so two threads cannot both create it.
		synchronized (this) {
			if (item_PhotosQuery == null) {
				QueryBuilder<Photo> queryBuilder = queryBuilder();
				// eq(null) leaves parameter 0 open; setParameter fills it for each call.
				queryBuilder.where(Properties.PhotoItem.eq(null));
				queryBuilder.orderRaw("SORT_INDEX ASC");
				item_PhotosQuery = queryBuilder.build();
			}
		}
		// forCurrentThread gives this thread its own query instance, so setting the parameter does
		// not affect other threads.
		Query<Photo> query = item_PhotosQuery.forCurrentThread();
		query.setParameter(0, photoItem);
		return query.list();
	}

	@Override
	public void deleteCascade(Photo entity) {
		// Removes only the photo row; nothing further is deleted with it.
		delete(entity);
	}

	/**
	 * Built on the first call to _queryItem_Photos and null until then.
	 */
	private Query<Photo> item_PhotosQuery;

}
