package org.importer;

/**
 * An imported row that only joins two entities (me and ref).
 */
public abstract class RelationObject extends SyncObject {
}
