// Stand-in for the Meridian SDK (see com.arubanetworks.meridian.Meridian): one step of a route; its English instruction is kept in the field a.
package com.arubanetworks.meridian.maps.directions;

import java.io.Serializable;

public class RouteStep implements Serializable {
    private String a;

    public RouteStep(String instructions) {
        this.a = instructions;
    }

    public String getInstructions() {
        return a;
    }
}
