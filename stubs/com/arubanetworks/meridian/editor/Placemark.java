// Stand-in for the Meridian SDK (see com.arubanetworks.meridian.Meridian): a named point of a
// type on a map; its key's parent is the map's key.
package com.arubanetworks.meridian.editor;

import java.io.Serializable;

public class Placemark implements Serializable {
    private final EditorKey key;
    private final String type;
    private final String name;
    private final float x;
    private final float y;

    public Placemark(EditorKey key, String type, String name, float x, float y) {
        this.key = key;
        this.type = type;
        this.name = name;
        this.x = x;
        this.y = y;
    }

    public EditorKey getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /** A placemark of the stand-in always has its point. */
    public boolean isInvalid() {
        return false;
    }

    /** No placemark of the stand-in leads to another map. */
    public EditorKey getRelatedMapKey() {
        return null;
    }
}
