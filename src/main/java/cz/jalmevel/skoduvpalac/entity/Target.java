/*
 * Holds a navigation target's title and its placemark type, its single key or its comma-separated
 * key list, and lists the items that point at it. The item list is loaded lazily through the
 * DaoSession that __setDaoSession stores. updateProperty and getProperty let a sync importer read
 * and write the four fields by attribute name, and pass any other name on to SyncObject.
 */
package cz.jalmevel.skoduvpalac.entity;

import java.util.List;

import org.importer.SyncObject;

/**
 * Navigation target: a placemark key, a comma-separated list of keys or a placemark type.
 */
public class Target extends SyncObject {
    private String title;
    private String placemarkType;
    private String placemarkKey;
    private String placemarkKeys;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Cached result of the relation query; null means it has not been loaded yet.
     */
    private List<Item> targetItems;

    public Target() {
    }

    public Target(Long guid) {
        this.guid = guid;
    }

    public Target(Long guid, String title, String placemarkType, String placemarkKey, String placemarkKeys) {
        this.guid = guid;
        this.title = title;
        this.placemarkType = placemarkType;
        this.placemarkKey = placemarkKey;
        this.placemarkKeys = placemarkKeys;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlacemarkType() {
        return placemarkType;
    }

    public void setPlacemarkType(String placemarkType) {
        this.placemarkType = placemarkType;
    }

    public String getPlacemarkKey() {
        return placemarkKey;
    }

    public void setPlacemarkKey(String placemarkKey) {
        this.placemarkKey = placemarkKey;
    }

    public String getPlacemarkKeys() {
        return placemarkKeys;
    }

    public void setPlacemarkKeys(String placemarkKeys) {
        this.placemarkKeys = placemarkKeys;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<Item> getTargetItems() {
        if (targetItems == null) {
            // daoSession must already be set when this runs. The query runs outside the lock, so
            // two threads may both load, but only the first result is stored and every caller gets
            // that same list.
            List<Item> targetItemsNew = daoSession.getItemDao()._queryTarget_TargetItems(guid);
            synchronized (this) {
                if (targetItems == null) {
                    targetItems = targetItemsNew;
                }
            }
        }
        return targetItems;
    }

    @Override
    public void updateProperty(java.lang.String attributeName, java.lang.Object attributeValue) {
        // Values are cast to String, so a non-String value for one of these names throws
        // ClassCastException; names not listed here go to the superclass.
        if (attributeName.equals("title")) {
            this.title = (String) attributeValue;
        }
        else if (attributeName.equals("placemarkType")) {
            this.placemarkType = (String) attributeValue;
        }
        else if (attributeName.equals("placemarkKey")) {
            this.placemarkKey = (String) attributeValue;
        }
        else if (attributeName.equals("placemarkKeys")) {
            this.placemarkKeys = (String) attributeValue;
        }
        else {
            super.updateProperty(attributeName, attributeValue);
        }
    }

    @Override
    public java.lang.Object getProperty(java.lang.String attributeName) {
        if (attributeName.equals("title")) {
            return title;
        }
        else if (attributeName.equals("placemarkType")) {
            return placemarkType;
        }
        else if (attributeName.equals("placemarkKey")) {
            return placemarkKey;
        }
        else if (attributeName.equals("placemarkKeys")) {
            return placemarkKeys;
        }
        // Names not matched above are handled by SyncObject.
        return super.getProperty(attributeName);
    }

}
