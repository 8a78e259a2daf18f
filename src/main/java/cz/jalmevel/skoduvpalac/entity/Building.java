/*
 * Entity for a building row. The importer reads and writes it by attribute name through
 * getProperty and updateProperty, and greenDAO uses its constructors and setters. guid is
 * inherited from SyncObject. The building's items are queried through the attached DaoSession on
 * first access and then kept in buildingItems.
 */
package cz.jalmevel.skoduvpalac.entity;

import java.util.List;

import org.importer.SyncObject;

/**
 * Building with its address and position; items refer to it by itemBuildingGuid.
 */
public class Building extends SyncObject {
    private String title;
    private String address;
    /**
     * latitude and longitude are boxed, so a missing coordinate stays null rather than 0.
     */
    private Float latitude;
    private Float longitude;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Null until first read. After that it holds the list that the item query returned for this
     * guid.
     */
    private List<Item> buildingItems;

    public Building() {
    }

    public Building(Long guid) {
        this.guid = guid;
    }

    public Building(Long guid, String title, String address, Float latitude, Float longitude) {
        this.guid = guid;
        this.title = title;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Float getLatitude() {
        return latitude;
    }

    public void setLatitude(Float latitude) {
        this.latitude = latitude;
    }

    public Float getLongitude() {
        return longitude;
    }

    public void setLongitude(Float longitude) {
        this.longitude = longitude;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<Item> getBuildingItems() {
        // The query runs outside the lock. The second null check inside the lock keeps only the
        // first result when two threads race, so all callers get the same list. This relies on the
        // session that __setDaoSession attached.
        if (buildingItems == null) {
            List<Item> buildingItemsNew = daoSession.getItemDao()._queryBuilding_BuildingItems(guid);
            synchronized (this) {
                if (buildingItems == null) {
                    buildingItems = buildingItemsNew;
                }
            }
        }
        return buildingItems;
    }

    @Override
    public void updateProperty(java.lang.String attributeName, java.lang.Object attributeValue) {
        // Names match exactly and are case-sensitive. A value of the wrong type throws
        // ClassCastException, and any name not listed goes to SyncObject.
        if (attributeName.equals("title")) {
            this.title = (String) attributeValue;
        }
        else if (attributeName.equals("address")) {
            this.address = (String) attributeValue;
        }
        else if (attributeName.equals("latitude")) {
            // latitude and longitude must arrive as Float. A Double such as 50.08 fails the cast.
            this.latitude = (Float) attributeValue;
        }
        else if (attributeName.equals("longitude")) {
            this.longitude = (Float) attributeValue;
        }
        else {
            super.updateProperty(attributeName, attributeValue);
        }
    }

    @Override
    public java.lang.Object getProperty(java.lang.String attributeName) {
        // Reading counterpart of updateProperty. Names it does not list fall through to super.
        if (attributeName.equals("title")) {
            return title;
        }
        else if (attributeName.equals("address")) {
            return address;
        }
        else if (attributeName.equals("latitude")) {
            return latitude;
        }
        else if (attributeName.equals("longitude")) {
            return longitude;
        }
        return super.getProperty(attributeName);
    }

}
