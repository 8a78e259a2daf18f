// Stand-in for the Meridian SDK (see com.arubanetworks.meridian.Meridian): where a route goes, a placemark, the nearest placemark of a type, or a point of a map.
package com.arubanetworks.meridian.maps.directions;

import android.graphics.PointF;

import com.arubanetworks.meridian.editor.EditorKey;

import java.io.Serializable;
import java.util.ArrayList;

public class DirectionsDestination implements Serializable {
    final EditorKey key;
    final String placemarkType;
    final float x;
    final float y;

    private DirectionsDestination(EditorKey key, String placemarkType, float x, float y) {
        this.key = key;
        this.placemarkType = placemarkType;
        this.x = x;
        this.y = y;
    }

    public static DirectionsDestination forPlacemarkKey(EditorKey placemarkKey) {
        return new DirectionsDestination(placemarkKey, null, Float.NaN, Float.NaN);
    }

    public static DirectionsDestination forPlacemarkType(String type) {
        return new DirectionsDestination(null, type, Float.NaN, Float.NaN);
    }

    public static DirectionsDestination forMapPoint(EditorKey mapKey, PointF point) {
        return new DirectionsDestination(mapKey, null, point.x, point.y);
    }

    /** Placemarks not to offer as a start: the destination's own. */
    public ArrayList<EditorKey> getSearchExclusions() {
        ArrayList<EditorKey> exclusions = new ArrayList<>();
        if (key != null && Float.isNaN(x)) {
            exclusions.add(key);
        }
        return exclusions;
    }

    @Override
    public String toString() {
        return placemarkType != null ? "type " + placemarkType : Float.isNaN(x) ? "placemark " + key : "point " + key + " " + x + "," + y;
    }
}
