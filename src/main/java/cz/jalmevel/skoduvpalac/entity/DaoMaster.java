/*
 * greenDAO master for schema version 1 over an open SQLiteDatabase. The constructor registers the
 * five DAO classes, and both newSession methods build DaoSessions over their configs.
 * createAllTables makes the same five tables in the same order.
 */
package cz.jalmevel.skoduvpalac.entity;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs. The bundled asset database holds the tables
 * that createAllTables makes.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ContentDao.createTable(db, ifNotExists);
        BuildingDao.createTable(db, ifNotExists);
        TargetDao.createTable(db, ifNotExists);
        AttributeDao.createTable(db, ifNotExists);
        ItemDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each registered class gets a DaoConfig in daoConfigMap, and every new session reuses
        // that map. A DAO that is not registered here is not available from sessions.
        registerDaoClass(ContentDao.class);
        registerDaoClass(BuildingDao.class);
        registerDaoClass(TargetDao.class);
        registerDaoClass(AttributeDao.class);
        registerDaoClass(ItemDao.class);
    }

    public DaoSession newSession() {
        // Session scope keeps one object per key within a session, so loading the same guid twice
        // gives the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
