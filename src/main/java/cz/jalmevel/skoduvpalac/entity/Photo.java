/*
 * Holds one photo record on top of SyncObject's guid: its sort position, local path, remote url
 * and the key of the item it belongs to. updateProperty and getProperty map attribute names to
 * these fields by exact string match and hand any other name to SyncObject, so the fields can be
 * read and written by name.
 */
package cz.jalmevel.skoduvpalac.entity;

import org.importer.SyncObject;

public class Photo extends SyncObject {

	private Integer sortIndex;
	private String path;
	private String url;
	/**
	 * Key of the owning item; PhotoDao finds an item's photos by this column, ordered by
	 * sortIndex.
	 */
	private Long photoItem;

	public Photo() {
	}

	/**
	 * Only the guid is set; all other fields stay null.
	 */
	public Photo(Long guid) {
		this.guid = guid;
	}

	public Photo(Long guid, Integer sortIndex, String path, String url, Long photoItem) {
		this.guid = guid;
		this.sortIndex = sortIndex;
		this.path = path;
		this.url = url;
		this.photoItem = photoItem;
	}

	public Integer getSortIndex() {
		return sortIndex;
	}

	public void setSortIndex(Integer sortIndex) {
		this.sortIndex = sortIndex;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Long getPhotoItem() {
		return photoItem;
	}

	public void setPhotoItem(Long photoItem) {
		this.photoItem = photoItem;
	}

	/**
	 * The value is cast to the field's type, so a value of the wrong type for a known name throws
	 * ClassCastException; names are case-sensitive.
	 */
	@Override
	public void updateProperty(String attributeName, Object attributeValue) {

		boolean skip = false;
		if (!skip) {
			if (attributeName.equals("sortIndex")) {
				this.sortIndex = (Integer) attributeValue;
			} else if (attributeName.equals("path")) {
				this.path = (String) attributeValue;
			} else if (attributeName.equals("url")) {
				this.url = (String) attributeValue;
			} else if (attributeName.equals("photoItem")) {
				this.photoItem = (Long) attributeValue;
			} else {
				super.updateProperty(attributeName, attributeValue);
			}
		}
	}

	/**
	 * Returns the boxed field, which may be null; unknown names are answered by SyncObject.
	 */
	@Override
	public Object getProperty(String attributeName) {

		boolean skip = false;
		if (skip) {
			return null;
		} else {
			Object ret;
			if (attributeName.equals("sortIndex")) {
				ret = this.sortIndex;
			} else if (attributeName.equals("path")) {
				ret = this.path;
			} else if (attributeName.equals("url")) {
				ret = this.url;
			} else if (attributeName.equals("photoItem")) {
				ret = this.photoItem;
			} else {
				ret = super.getProperty(attributeName);
			}
			return ret;
		}
	}
}
