// Stand-in for the Meridian SDK (see com.arubanetworks.meridian.Meridian): where a location came from.
package com.arubanetworks.meridian.location;

public enum LocationProvider {
    INDOOR, SIMULATED
}
