// Stand-in for the Meridian SDK (see com.arubanetworks.meridian.Meridian): a point on a map, with its age.
package com.arubanetworks.meridian.location;

import android.graphics.PointF;
import android.os.SystemClock;

import com.arubanetworks.meridian.editor.EditorKey;

public class MeridianLocation {
    private final EditorKey mapKey;
    private final PointF point;
    private final LocationProvider provider;
    private final long timestamp = SystemClock.elapsedRealtime();

    public MeridianLocation(EditorKey mapKey, PointF point, LocationProvider provider) {
        this.mapKey = mapKey;
        this.point = point;
        this.provider = provider;
    }

    public EditorKey getMapKey() {
        return mapKey;
    }

    public PointF getPoint() {
        return point;
    }

    public LocationProvider getProvider() {
        return provider;
    }

    public long getAgeMillis() {
        return SystemClock.elapsedRealtime() - timestamp;
    }
}
