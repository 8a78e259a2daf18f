// Stand-in for the Meridian SDK (see com.arubanetworks.meridian.Meridian): a tracked tag (the stand-in has none).
package com.arubanetworks.meridian.tags;

import com.arubanetworks.meridian.location.MeridianLocation;

public class TagBeacon {
    private final String mapId;
    private final MeridianLocation location;

    public TagBeacon(String mapId, MeridianLocation location) {
        this.mapId = mapId;
        this.location = location;
    }

    public String getMapId() {
        return mapId;
    }

    public MeridianLocation getLocation() {
        return location;
    }
}
