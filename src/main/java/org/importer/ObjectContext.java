package org.importer;

import java.util.List;

/**
 * Where imported objects are looked up and stored.
 */
public interface ObjectContext {
    SyncObject find(String entityName, long guid);

    List<? extends SyncObject> findAll(String entityName);

    void save(SyncObject object);

    /** Deletes the object together with what depends on it. */
    void delete(SyncObject object);

    void runInTransaction(Runnable runnable);
}
