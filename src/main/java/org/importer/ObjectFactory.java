package org.importer;

import java.util.Comparator;

/**
 * Maps the entity names of the feed to the app's classes.
 */
public interface ObjectFactory {
    Class<? extends SyncObject> resolveClass(String entityName);

    SyncObject createEntity(String entityName, long guid);

    RelationObject createRelation(String relationName, long meGuid, long refGuid);

    /** The order in which imported objects are saved. */
    Comparator<SyncObject> getEntityComparator();
}
