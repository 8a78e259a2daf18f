/*
 * Entity for an item row. It has fifteen fields besides the guid inherited from SyncObject. The
 * importer reads and writes them by attribute name through getProperty and updateProperty, and
 * greenDAO uses the constructors and accessors. Relations are kept only as guid values: unlike
 * Building, this class loads no related objects.
 */
package cz.jalmevel.skoduvpalac.entity;

import java.util.Date;

import org.importer.SyncObject;

/**
 * Listed item: an official (type 1), a section (2), a department (3), a point of interest (4) or a
 * life situation (5). Parent, target, building and section are referred to by guid.
 */
public class Item extends SyncObject {
    private String title;
    private String subtitle;
    private String text;
    /**
     * type is boxed, so an item without a type keeps null rather than reading as 0.
     */
    private Integer type;
    private String iconName;
    private String searchText;
    private Integer sortIndex;
    private Long itemParentGuid;
    private Long itemTargetGuid;
    private Long itemBuildingGuid;
    private String officeHours;
    /**
     * iconId is an Integer, separate from the String iconName.
     */
    private Integer iconId;
    /**
     * itemSection is a Long like the other guid fields, even though its name has no Guid suffix.
     */
    private Long itemSection;
    /**
     * startDate and endDate hold java.util.Date values. updateProperty accepts only Date objects
     * for them, not strings or numbers.
     */
    private Date startDate;
    private Date endDate;

    public Item() {
    }

    /**
     * Key-only instance. Every other field starts null.
     */
    public Item(Long guid) {
        this.guid = guid;
    }

    /**
     * Sets all sixteen values, guid first and then the fields in the order they are declared
     * above.
     */
    public Item(Long guid, String title, String subtitle, String text, Integer type, String iconName, String searchText, Integer sortIndex, Long itemParentGuid, Long itemTargetGuid, Long itemBuildingGuid, String officeHours, Integer iconId, Long itemSection, Date startDate, Date endDate) {
        this.guid = guid;
        this.title = title;
        this.subtitle = subtitle;
        this.text = text;
        this.type = type;
        this.iconName = iconName;
        this.searchText = searchText;
        this.sortIndex = sortIndex;
        this.itemParentGuid = itemParentGuid;
        this.itemTargetGuid = itemTargetGuid;
        this.itemBuildingGuid = itemBuildingGuid;
        this.officeHours = officeHours;
        this.iconId = iconId;
        this.itemSection = itemSection;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    /**
     * sortIndex is boxed, so an item without a sort index returns null here rather than 0.
     */
    public Integer getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(Integer sortIndex) {
        this.sortIndex = sortIndex;
    }

    public Long getItemParentGuid() {
        return itemParentGuid;
    }

    public void setItemParentGuid(Long itemParentGuid) {
        this.itemParentGuid = itemParentGuid;
    }

    public Long getItemTargetGuid() {
        return itemTargetGuid;
    }

    public void setItemTargetGuid(Long itemTargetGuid) {
        this.itemTargetGuid = itemTargetGuid;
    }

    public Long getItemBuildingGuid() {
        return itemBuildingGuid;
    }

    public void setItemBuildingGuid(Long itemBuildingGuid) {
        this.itemBuildingGuid = itemBuildingGuid;
    }

    public String getOfficeHours() {
        return officeHours;
    }

    public void setOfficeHours(String officeHours) {
        this.officeHours = officeHours;
    }

    public Integer getIconId() {
        return iconId;
    }

    public void setIconId(Integer iconId) {
        this.iconId = iconId;
    }

    public Long getItemSection() {
        return itemSection;
    }

    public void setItemSection(Long itemSection) {
        this.itemSection = itemSection;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @Override
    public java.lang.Object getProperty(java.lang.String attributeName) {
        // Each branch calls equals on attributeName, so a null name throws NullPointerException
        // before any branch can match.
        if (attributeName.equals("title")) {
            return title;
        }
        else if (attributeName.equals("subtitle")) {
            return subtitle;
        }
        else if (attributeName.equals("text")) {
            return text;
        }
        else if (attributeName.equals("type")) {
            return type;
        }
        else if (attributeName.equals("iconName")) {
            return iconName;
        }
        else if (attributeName.equals("searchText")) {
            return searchText;
        }
        else if (attributeName.equals("sortIndex")) {
            return sortIndex;
        }
        else if (attributeName.equals("itemParentGuid")) {
            return itemParentGuid;
        }
        else if (attributeName.equals("itemTargetGuid")) {
            return itemTargetGuid;
        }
        else if (attributeName.equals("itemBuildingGuid")) {
            return itemBuildingGuid;
        }
        else if (attributeName.equals("officeHours")) {
            return officeHours;
        }
        else if (attributeName.equals("iconId")) {
            return iconId;
        }
        else if (attributeName.equals("itemSection")) {
            return itemSection;
        }
        else if (attributeName.equals("startDate")) {
            return startDate;
        }
        else if (attributeName.equals("endDate")) {
            return endDate;
        }
        // Unmatched names, for example "Title" with a capital letter, fall through to SyncObject.
        return super.getProperty(attributeName);
    }

    @Override
    public void updateProperty(java.lang.String attributeName, java.lang.Object attributeValue) {
        // Each value is cast to its field's exact boxed type. An Integer is needed for type,
        // sortIndex and iconId, and a Long for itemParentGuid, itemTargetGuid, itemBuildingGuid
        // and itemSection. For example, passing Integer 5 as itemParentGuid throws
        // ClassCastException.
        if (attributeName.equals("title")) {
            this.title = (String) attributeValue;
        }
        else if (attributeName.equals("subtitle")) {
            this.subtitle = (String) attributeValue;
        }
        else if (attributeName.equals("text")) {
            this.text = (String) attributeValue;
        }
        else if (attributeName.equals("type")) {
            this.type = (Integer) attributeValue;
        }
        else if (attributeName.equals("iconName")) {
            this.iconName = (String) attributeValue;
        }
        else if (attributeName.equals("searchText")) {
            this.searchText = (String) attributeValue;
        }
        else if (attributeName.equals("sortIndex")) {
            this.sortIndex = (Integer) attributeValue;
        }
        else if (attributeName.equals("itemParentGuid")) {
            this.itemParentGuid = (Long) attributeValue;
        }
        else if (attributeName.equals("itemTargetGuid")) {
            this.itemTargetGuid = (Long) attributeValue;
        }
        else if (attributeName.equals("itemBuildingGuid")) {
            this.itemBuildingGuid = (Long) attributeValue;
        }
        else if (attributeName.equals("officeHours")) {
            this.officeHours = (String) attributeValue;
        }
        else if (attributeName.equals("iconId")) {
            this.iconId = (Integer) attributeValue;
        }
        else if (attributeName.equals("itemSection")) {
            this.itemSection = (Long) attributeValue;
        }
        else if (attributeName.equals("startDate")) {
            // A date given as text would fail this cast, so the caller must convert it to a Date
            // first.
            this.startDate = (Date) attributeValue;
        }
        else if (attributeName.equals("endDate")) {
            this.endDate = (Date) attributeValue;
        }
        else {
            // Names not matched above, including misspelled ones, go to SyncObject's
            // updateProperty.
            super.updateProperty(attributeName, attributeValue);
        }
    }

}
