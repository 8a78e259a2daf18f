/*
 * Adapts one EternalDaoSession to the importer's ObjectContext. The ObjectFactory turns an entity
 * name into a class, and each call uses that class's DAO from the session. Saves replace rows with
 * the same key, deletes go through the DAO's cascade, and transactions are the session's own.
 */
package cz.jalmevel.http;

import cz.jalmevel.greendao.EternalDaoSession;

import java.util.List;

import org.importer.ObjectContext;
import org.importer.ObjectFactory;
import org.importer.SyncObject;

/**
 * Finds, saves and deletes imported entities through the DAOs of one session.
 */
public class ObjectContextImpl implements ObjectContext {
    private final EternalDaoSession session;
    private final ObjectFactory factory;

    public ObjectContextImpl(EternalDaoSession session, ObjectFactory factory) {
        this.session = session;
        this.factory = factory;
    }

    @Override
    public SyncObject find(String entityName, long guid) {
        // greenDAO's load returns null when no row has that guid.
        return session.getEternalDao(factory.resolveClass(entityName)).load(guid);
    }

    @Override
    public List<? extends SyncObject> findAll(String entityName) {
        return session.getEternalDao(factory.resolveClass(entityName)).loadAll();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void save(SyncObject object) {
        // insertOrReplace makes an import of an existing guid overwrite that row instead of
        // failing on the key.
        session.getEternalDao((Class<SyncObject>) object.getClass()).insertOrReplace(object);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void delete(SyncObject object) {
        session.getEternalDao((Class<SyncObject>) object.getClass()).deleteCascade(object);
    }

    @Override
    public void runInTransaction(Runnable runnable) {
        session.runInTx(runnable);
    }
}
