// Stand-in for the Meridian SDK (see com.arubanetworks.meridian.Meridian): the placemark picked in SearchActivity.
package com.arubanetworks.meridian.search;

import com.arubanetworks.meridian.editor.Placemark;

public class SearchResult {
    private final Placemark placemark;

    SearchResult(Placemark placemark) {
        this.placemark = placemark;
    }

    public Placemark getPlacemark() {
        return placemark;
    }
}
