/*
 * Map fragment that, on each route step change, has MeridianHelper translate the map view's
 * current route for the activity, then lets the parent handle the step; with no map view it only
 * defers to the parent.
 */
package cz.jalmevel.skoduvpalac.ui.fragment;

import com.arubanetworks.meridian.maps.MapView;
import com.arubanetworks.meridian.maps.directions.Route;

import cz.jalmevel.skoduvpalac.utils.MeridianHelper;

public class EternalMapFragment extends MapFragment {
    public EternalMapFragment() {
        super();
    }

    @Override
    public boolean onRouteStepIndexChange(int newStepIndex) {
        MapView mapView = getMapView();
        if (mapView != null) {
            Route r = mapView.getRoute();

            MeridianHelper.TranslateRoute(r, getActivity());
        }

        return super.onRouteStepIndexChange(newStepIndex);
    }
}
