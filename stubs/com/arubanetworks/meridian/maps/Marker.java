// Stand-in for the Meridian SDK (see com.arubanetworks.meridian.Meridian): something drawn on the map that can be tapped.
package com.arubanetworks.meridian.maps;

public abstract class Marker {
}
