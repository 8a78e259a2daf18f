package org.importer;

/**
 * An imported entity: it has a guid and sets and reads its properties by name.
 */
public abstract class SyncObject {
    protected Long guid;

    public Long getGuid() {
        return guid;
    }

    public void setGuid(Long guid) {
        this.guid = guid;
    }

    /**
     * Subclasses handle their own properties and hand the rest here; names nobody knows are
     * ignored.
     */
    public void updateProperty(String attributeName, Object attributeValue) {
        if (attributeName.equals("guid")) {
            this.guid = (Long) attributeValue;
        }
    }

    public Object getProperty(String attributeName) {
        return attributeName.equals("guid") ? guid : null;
    }
}
