// Stand-in for the Meridian SDK (see com.arubanetworks.meridian.Meridian): a key of an app, a map
// or a placemark, with the key it belongs to as its parent.
package com.arubanetworks.meridian.editor;

import java.io.Serializable;

public class EditorKey implements Serializable {
    private final String id;
    private final EditorKey parent;

    public EditorKey(String id) {
        this(id, null);
    }

    public EditorKey(String id, EditorKey parent) {
        this.id = id;
        this.parent = parent;
    }

    public static EditorKey forApp(String id) {
        return new EditorKey(id);
    }

    public static EditorKey forMap(String id, EditorKey appKey) {
        return new EditorKey(id, appKey);
    }

    public static EditorKey forMap(String id, String appId) {
        return new EditorKey(id, forApp(appId));
    }

    public String getId() {
        return id;
    }

    public EditorKey getParent() {
        return parent;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EditorKey && id.equals(((EditorKey) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
