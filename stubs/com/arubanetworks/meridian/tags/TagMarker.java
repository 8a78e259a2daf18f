// Stand-in for the Meridian SDK (see com.arubanetworks.meridian.Meridian).
package com.arubanetworks.meridian.tags;

import com.arubanetworks.meridian.maps.Marker;

public class TagMarker extends Marker {
    private final TagBeacon tagBeacon;

    public TagMarker(TagBeacon tagBeacon) {
        this.tagBeacon = tagBeacon;
    }

    public TagBeacon getTagBeacon() {
        return tagBeacon;
    }
}
