/*
 * An importable record holding one field, the URL that DB.getUpdateContentUrl returns for the
 * content import. The name "updateContentUrl" is mapped to that field in both directions, and
 * every other name is passed on to SyncObject.
 */
package cz.jalmevel.skoduvpalac.entity;

import org.importer.SyncObject;

public class Content extends SyncObject {
    private String updateContentUrl;

    public Content() {
    }

    public Content(Long guid) {
        this.guid = guid;
    }

    public Content(Long guid, String updateContentUrl) {
        this.guid = guid;
        this.updateContentUrl = updateContentUrl;
    }

    public String getUpdateContentUrl() {
        return updateContentUrl;
    }

    public void setUpdateContentUrl(String updateContentUrl) {
        this.updateContentUrl = updateContentUrl;
    }

    @Override
    public void updateProperty(java.lang.String attributeName, java.lang.Object attributeValue) {
        boolean processed = false;
        // processed is never changed, so this always runs.
        if (!processed) {
            if (attributeName.equals("updateContentUrl")) {
                // A non-String value throws ClassCastException, while null is accepted.
                this.updateContentUrl = (String) attributeValue;
            }
            else {
                super.updateProperty(attributeName, attributeValue);
            }
        }

    }

    @Override
    public java.lang.Object getProperty(java.lang.String attributeName) {
        boolean processed = false;
        if (!processed) {
            if (attributeName.equals("updateContentUrl")) {
                return updateContentUrl;
            }
        }
        // Reached only for names other than updateContentUrl.
        return super.getProperty(attributeName);
    }

}
