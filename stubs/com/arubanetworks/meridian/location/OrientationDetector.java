// Stand-in for the Meridian SDK (see com.arubanetworks.meridian.Meridian): tells whether the user faces the way of the current route step.
package com.arubanetworks.meridian.location;

import com.arubanetworks.meridian.maps.directions.RouteStep;

public interface OrientationDetector {
    interface Listener {
        void onOrientationRight();

        void onOrientationWrong();
    }

    void setListener(Listener listener);

    void reset();

    void checkOrientation(MeridianLocation location, MeridianOrientation orientation, RouteStep step);
}
