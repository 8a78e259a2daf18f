// Stand-in for the Meridian SDK (see com.arubanetworks.meridian.Meridian).
package com.arubanetworks.meridian.maps.directions;

public enum TransportType {
    WALKING, ACCESSIBLE
}
