// Stand-in for the Meridian SDK (see com.arubanetworks.meridian.Meridian): where a route starts, a point of a map or a placemark.
package com.arubanetworks.meridian.maps.directions;

import android.graphics.PointF;

import com.arubanetworks.meridian.editor.EditorKey;

import java.io.Serializable;

public class DirectionsSource implements Serializable {
    final EditorKey key;
    final float x;
    final float y;

    private DirectionsSource(EditorKey key, float x, float y) {
        this.key = key;
        this.x = x;
        this.y = y;
    }

    public static DirectionsSource forMapPoint(EditorKey mapKey, PointF point) {
        return new DirectionsSource(mapKey, point.x, point.y);
    }

    public static DirectionsSource forPlacemarkKey(EditorKey placemarkKey) {
        return new DirectionsSource(placemarkKey, Float.NaN, Float.NaN);
    }
}
