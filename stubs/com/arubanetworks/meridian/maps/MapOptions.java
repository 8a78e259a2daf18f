// Stand-in for the Meridian SDK (see com.arubanetworks.meridian.Meridian): which map controls are hidden.
package com.arubanetworks.meridian.maps;

import java.io.Serializable;

public class MapOptions implements Serializable {
    public boolean HIDE_OVERVIEW_BUTTON;
    public boolean HIDE_LEVELS_CONTROL;
    public boolean HIDE_MAP_LABEL;
    public boolean HIDE_LOCATION_BUTTON;
    public boolean HIDE_STEP_LABEL;
    public boolean HIDE_ACCESSIBILITY_BUTTON;
    public boolean HIDE_MENU_BUTTON;
    public boolean HIDE_DIRECTIONS_CONTROLS;

    public MapOptions() {
    }

    public MapOptions(MapOptions options) {
        set(options);
    }

    public static MapOptions getDefaultOptions() {
        return new MapOptions();
    }

    public void set(MapOptions o) {
        HIDE_OVERVIEW_BUTTON = o.HIDE_OVERVIEW_BUTTON;
        HIDE_LEVELS_CONTROL = o.HIDE_LEVELS_CONTROL;
        HIDE_MAP_LABEL = o.HIDE_MAP_LABEL;
        HIDE_LOCATION_BUTTON = o.HIDE_LOCATION_BUTTON;
        HIDE_STEP_LABEL = o.HIDE_STEP_LABEL;
        HIDE_ACCESSIBILITY_BUTTON = o.HIDE_ACCESSIBILITY_BUTTON;
        HIDE_MENU_BUTTON = o.HIDE_MENU_BUTTON;
        HIDE_DIRECTIONS_CONTROLS = o.HIDE_DIRECTIONS_CONTROLS;
    }
}
