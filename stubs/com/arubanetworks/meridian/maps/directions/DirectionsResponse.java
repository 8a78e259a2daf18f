// Stand-in for the Meridian SDK (see com.arubanetworks.meridian.Meridian).
package com.arubanetworks.meridian.maps.directions;

import java.util.Collections;
import java.util.List;

public class DirectionsResponse {
    private final List<Route> routes;

    public DirectionsResponse(Route route) {
        this.routes = Collections.singletonList(route);
    }

    public List<Route> getRoutes() {
        return routes;
    }
}
