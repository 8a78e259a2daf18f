/*
 * An importable record (title, type, value, sort index and owning item guid) that sits on
 * SyncObject. updateProperty and getProperty map property names to these fields by exact,
 * case-sensitive match. Any other name, such as guid, is passed on to SyncObject.
 */
package cz.jalmevel.skoduvpalac.entity;

import org.importer.SyncObject;

public class Attribute extends SyncObject {
    private String title;
    private Integer type;
    private String value;
    private Integer sortIndex;
    /**
     * The guid of the owning Item; DB.getAttributesForItem filters on this.
     */
    private Long attributeItemGuid;

    public Attribute() {
    }

    public Attribute(Long guid) {
        // guid is a field inherited from SyncObject.
        this.guid = guid;
    }

    public Attribute(Long guid, String title, Integer type, String value, Integer sortIndex, Long attributeItemGuid) {
        this.guid = guid;
        this.title = title;
        this.type = type;
        this.value = value;
        this.sortIndex = sortIndex;
        this.attributeItemGuid = attributeItemGuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Integer getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(Integer sortIndex) {
        this.sortIndex = sortIndex;
    }

    public Long getAttributeItemGuid() {
        return attributeItemGuid;
    }

    public void setAttributeItemGuid(Long attributeItemGuid) {
        this.attributeItemGuid = attributeItemGuid;
    }

    @Override
    public void updateProperty(java.lang.String attributeName, java.lang.Object attributeValue) {
        boolean processed = false;
        // processed is never changed, so this block always runs.
        if (!processed) {
            if (attributeName.equals("title")) {
                // The casts expect the exact boxed type: null is accepted, but a value of any
                // other type throws ClassCastException.
                this.title = (String) attributeValue;
            }
            else if (attributeName.equals("type")) {
                this.type = (Integer) attributeValue;
            }
            else if (attributeName.equals("value")) {
                this.value = (String) attributeValue;
            }
            else if (attributeName.equals("sortIndex")) {
                this.sortIndex = (Integer) attributeValue;
            }
            else if (attributeName.equals("attributeItemGuid")) {
                this.attributeItemGuid = (Long) attributeValue;
            }
            else {
                // Names not matched above go to SyncObject.
                super.updateProperty(attributeName, attributeValue);
            }
        }

    }

    @Override
    public java.lang.Object getProperty(java.lang.String attributeName) {
        boolean processed = false;
        if (!processed) {
            if (attributeName.equals("title")) {
                return title;
            }
            else if (attributeName.equals("type")) {
                return type;
            }
            else if (attributeName.equals("value")) {
                return value;
            }
            else if (attributeName.equals("sortIndex")) {
                return sortIndex;
            }
            else if (attributeName.equals("attributeItemGuid")) {
                return attributeItemGuid;
            }
        }
        // Reached only for names not matched above.
        return super.getProperty(attributeName);
    }

}
