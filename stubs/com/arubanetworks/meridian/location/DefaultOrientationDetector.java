// Stand-in for the Meridian SDK (see com.arubanetworks.meridian.Meridian): without a heading nothing can be told, so only a known heading is reported as right.
package com.arubanetworks.meridian.location;

import com.arubanetworks.meridian.maps.directions.RouteStep;

public class DefaultOrientationDetector implements OrientationDetector {
    private Listener listener;

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void reset() {
    }

    @Override
    public void checkOrientation(MeridianLocation location, MeridianOrientation orientation, RouteStep step) {
        if (location != null && orientation != null && listener != null) {
            listener.onOrientationRight();
        }
    }
}
