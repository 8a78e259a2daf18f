/*
 * Hosts a Meridian MapView inside a support Fragment and passes its map, marker and directions
 * events on to optional outside listeners, falling back to built-in handling when none is set.
 * Setup arrives in the arguments Bundle, which the nested Builder fills and onCreate reads; saved
 * instance state brings back an active route, its step index, the reroute flag and the map
 * options. Directions start in startDirections, which asks for the current location and, if none
 * is usable, opens a search screen whose result returns through onActivityResult. Either way
 * onSourceResult hands source and destination to findWayFromSourceToDestination, which builds and
 * runs a Directions request. The route, step, location and orientation fields are shared state
 * that checkOrientation feeds to the orientation detector.
 */
package cz.jalmevel.skoduvpalac.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.arubanetworks.meridian.editor.EditorKey;
import com.arubanetworks.meridian.editor.Placemark;
import com.arubanetworks.meridian.internal.util.Strings;
import com.arubanetworks.meridian.location.DefaultOrientationDetector;
import com.arubanetworks.meridian.location.LocationRequest;
import com.arubanetworks.meridian.location.MeridianLocation;
import com.arubanetworks.meridian.location.MeridianOrientation;
import com.arubanetworks.meridian.location.OrientationDetector;
import com.arubanetworks.meridian.log.MeridianLogger;
import com.arubanetworks.meridian.maps.MapOptions;
import com.arubanetworks.meridian.maps.MapView;
import com.arubanetworks.meridian.maps.Marker;
import com.arubanetworks.meridian.maps.PlacemarkMarker;
import com.arubanetworks.meridian.maps.directions.Directions;
import com.arubanetworks.meridian.maps.directions.DirectionsDestination;
import com.arubanetworks.meridian.maps.directions.DirectionsResponse;
import com.arubanetworks.meridian.maps.directions.DirectionsSource;
import com.arubanetworks.meridian.maps.directions.Route;
import com.arubanetworks.meridian.maps.directions.TransportType;
import com.arubanetworks.meridian.search.SearchActivity;
import com.arubanetworks.meridian.tags.TagBeacon;
import com.arubanetworks.meridian.tags.TagMarker;

import cz.jalmevel.skoduvpalac.R;

public class MapFragment extends Fragment
        implements OrientationDetector.Listener,
        MapView.DirectionsEventListener,
        MapView.MapEventListener,
        MapView.MarkerEventListener {

    protected static final MeridianLogger MERIDIAN_LOGGER = MeridianLogger.forTag("MapFragment").andFeature(MeridianLogger.Feature.MAPS);
    /**
     * Masking with 0xFF keeps the request code in the range 0 to 255, which fits the small request
     * codes a support Fragment accepts; onActivityResult matches results against this value.
     */
    protected static final int REQUEST_CODE = "meridian.source_request".hashCode() & 0xFF;

    /**
     * Null until onCreateView inflates the layout, and it stays null when OpenGL is unsupported,
     * which is why lifecycle methods check it first.
     */
    protected MapView mapView;
    /**
     * Both keys come from the arguments in onCreate; when the Builder was given a map key, the app
     * key is that map key's parent.
     */
    protected EditorKey appKey;
    protected EditorKey mapKey;

    /**
     * At most one location request is active: startDirections returns early while this one is
     * running, and onStop cancels it.
     */
    protected LocationRequest locationRequest;
    /**
     * Source and destination held until they can be used, either from the arguments or because no
     * activity was attached; onResume consumes them.
     */
    protected DirectionsSource directionsSource;
    protected DirectionsDestination directionsDestination;
    protected MapView.DirectionsEventListener directionsEventListener;

    /**
     * The latest Directions request; it is cancelled before a new one starts and rebuilt when the
     * accessible-paths setting changes.
     */
    protected Directions directions;
    protected OrientationDetector orientationDetector;

    protected MapView.MapEventListener mapEventListener;
    protected MapView.MarkerEventListener markerEventListener;
    protected String placemarkKey;
    /**
     * Filled in onCreate from setMapOptions, then the arguments, then defaults, and replaced by
     * saved state when present.
     */
    protected MapOptions mapOptions = null;    // This is actually an override to the map options
    /**
     * The active route and the index of the current step in route.getSteps(); checkOrientation
     * reads both.
     */
    protected Route route;
    protected int routeStep = 0;
    /**
     * Set by onDirectionsReroute, passed into the next Directions build and cleared right after,
     * so only one request is marked as a reroute.
     */
    protected boolean reRoute = false;
    /**
     * Latest location and orientation from the map view, cached so checkOrientation can run when
     * either one changes.
     */
    protected MeridianLocation meridianLocation;
    protected MeridianOrientation meridianOrientation;

    public MapFragment() {
    }

    /**
     * Retrieve the map options for this fragment
     *
     * @return map options for this fragment
     */
    public MapOptions getMapOptions() {
        // The fragment may have specific map options. If not, just return the map view's options,
        // or the default options if we don't have a map view yet, as those are what the map view would
        // eventually initialize to.
        return mapOptions != null ? new MapOptions(mapOptions) :
                (mapView != null ? mapView.getOptions() : MapOptions.getDefaultOptions());
    }

    /**
     * Change the map options for this fragment. If the map view already exists,
     * the options are applied to it right away.
     *
     * @param options the new options
     */
    public void setMapOptions(MapOptions options) {
        // Ensures there is an options instance for set to act on when this is called before
        // onCreate.
        if (mapOptions == null) {
            mapOptions = MapOptions.getDefaultOptions();
        }
        mapOptions.set(options);
        // Before the view exists the options are only stored; onCreateView applies them when it
        // creates the map view.
        if (mapView != null) {
            mapView.setOptions(mapOptions);
        }
    }

    /**
     * Return the MapView contained within this fragment
     */
    public MapView getMapView() {
        return mapView;
    }

    /**
     * Set the marker listener.
     */
    public void setMarkerEventListener(MapView.MarkerEventListener listener) {
        markerEventListener = listener;
    }

    /**
     * Set the directions listener.
     */
    public void setDirectionsEventListener(MapView.DirectionsEventListener listener) {
        directionsEventListener = listener;
    }

    /**
     * Set the map listener.
     */
    public void setMapEventListener(MapView.MapEventListener listener) {
        mapEventListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appKey = (EditorKey) getArguments().getSerializable("meridian.AppKey");
        mapKey = (EditorKey) getArguments().getSerializable("meridian.MapKey");

        placemarkKey = getArguments().getString("meridian.PlacemarkKey", null);
        // Options set through setMapOptions before onCreate take priority over those in the
        // arguments; defaults are used only if both are missing.
        if (mapOptions == null) {
            mapOptions = (MapOptions) getArguments().getSerializable("meridian.mapOptions");
        }
        if (mapOptions == null) {
            mapOptions = MapOptions.getDefaultOptions();
        }
        // Saved state wins over the arguments, so a recreated fragment resumes its route, step,
        // reroute flag and options.
        if (savedInstanceState != null) {
            route = (Route) savedInstanceState.getSerializable("meridian.RouteKey");
            routeStep = savedInstanceState.getInt("meridian.RouteStepKey", 0);
            reRoute = savedInstanceState.getBoolean("meridian.RouteReRoute", false);
            MapOptions savedMapOptions = (MapOptions) savedInstanceState.getSerializable("meridian.mapOptions");
            if (savedMapOptions != null) {
                mapOptions = savedMapOptions;
            }
        }
        // Pending source and destination are read only when no route was restored, so recreating a
        // fragment mid-route does not start a second request.
        if (route == null) {
            if (getArguments().getSerializable("meridian.FromKey") != null) {
                directionsSource = (DirectionsSource) getArguments().getSerializable("meridian.FromKey");
            }
            if (getArguments().getSerializable("meridian.PendingDestinationKey") != null) {
                directionsDestination = (DirectionsDestination) getArguments().getSerializable("meridian.PendingDestinationKey");
            }
        }

        // The detector reports back through onOrientationRight and onOrientationWrong, which show
        // or hide the reorient banner.
        orientationDetector = new DefaultOrientationDetector();
        orientationDetector.setListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Route data is saved only when the map view holds a route; the step index comes from the
        // map view rather than the routeStep field.
        if (mapView != null && mapView.getRoute() != null) {
            outState.putSerializable("meridian.RouteKey", mapView.getRoute());
            outState.putInt("meridian.RouteStepKey", mapView.getRouteStepIndex());
            outState.putBoolean("meridian.RouteReRoute", reRoute);
        }

        // Falls back to the map view's own options only when the field is null.
        outState.putSerializable("meridian.mapOptions", mapOptions == null && mapView != null ? mapView.getOptions() : mapOptions);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = null;
        // If inflation fails, the chain of causes is walked to its root; an OpenGL-not-supported
        // root makes the fragment remove itself, using commitAllowingStateLoss because state may
        // already be saved, and any other error is rethrown.
        try {
            root = inflater.inflate(R.layout.mr_map_fragment, container, false);
        } catch (InflateException e) {
            // catch MapView.OpenGLNotSupportedException
            Throwable throwable = e;
            while (throwable.getCause() != null) throwable = throwable.getCause();
            if (throwable instanceof MapView.OpenGLNotSupportedException) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                throw e;
            }
        }

        // Only reached with a null root after the fragment has removed itself, so no view is
        // returned.
        if (root == null) {
            return null;
        }

        // The fragment registers itself for all three event types, so outside listeners only see
        // events this class passes on.
        mapView = (MapView) root.findViewById(R.id.mr_mapview);
        mapView.setMapEventListener(this);
        mapView.setDirectionsEventListener(this);
        mapView.setMarkerEventListener(this);
        mapView.setAppKey(appKey);
        // A placemark id is applied only when it is non-empty.
        if (!Strings.isNullOrEmpty(placemarkKey)) {
            mapView.setPlacemarkId(placemarkKey);
        }
        mapView.setMapKey(mapKey);
        // onCreate always sets mapOptions, so normally the stored options are pushed to the new
        // map view.
        if (mapOptions == null) {
            mapOptions = mapView.getOptions();
        } else {
            mapView.setOptions(mapOptions);
        }

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
            // A pending destination is resumed here: with a known source the location lookup is
            // skipped, otherwise startDirections looks for one.
            if (directionsDestination != null) {
                if (directionsSource != null) {
                    onSourceResult(directionsDestination, directionsSource);
                } else {
                    startDirections(directionsDestination);
                }
            }
        }
    }

    @Override
    public void onPause() {
        // The map view is paused before the fragment's own pause.
        if (mapView != null)
            mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        // A running location request is cancelled when the fragment stops; the listener in
        // startDirections ignores a CANCELED error, so no search screen opens.
        if ((locationRequest != null) && locationRequest.isRunning()) {
            locationRequest.cancel();
        }
    }

    /**
     * Cancels any running directions and returns without acting if a location request is still
     * running. It clears the stored source so the current location or a searched place becomes the
     * source. Without an activity the destination is only stored for onResume; otherwise the map
     * view is told a request started and the current location is requested.
     */
    public void startDirections(final DirectionsDestination destination) {
        if (directions != null) {
            directions.cancel();
        }

        if ((locationRequest != null) && locationRequest.isRunning()) {
            return;
        }

        directionsSource = null;
        if (getActivity() == null) {
            directionsDestination = destination;
            return;
        }

        directionsDestination = null;
        mapView.onDirectionsRequestStart();
        locationRequest = LocationRequest.requestCurrentLocation(getActivity(), appKey, new LocationRequest.LocationRequestListener() {
            @Override
            public void onResult(MeridianLocation location) {
                // only a recent location (at most 10 seconds old) is used as the route source; any
                // other result is handled as a missing location
                if (location != null && location.getProvider() != null &&
                        location.getAgeMillis() <= 10000L) {
                    // The location becomes a map-point source on the map where it was measured. A
                    // fix 12000 ms old fails the age test and is handled as NO_LOCATION, opening
                    // search instead.
                    onSourceResult(destination, DirectionsSource.forMapPoint(location.getMapKey(), location.getPoint()));
                } else {
                    onError(LocationRequest.ErrorType.NO_LOCATION);
                }
            }

            @Override
            public void onError(LocationRequest.ErrorType errorType) {
                // Any error except CANCELED lets the user pick a source by search; the destination
                // travels in the intent extra so onActivityResult can pick it up again.
                if (errorType != LocationRequest.ErrorType.CANCELED) {
                    Intent intent = SearchActivity.createIntent(getActivity(), appKey, destination == null ? null : destination.getSearchExclusions());
                    intent.putExtra("meridian.PendingDestinationKey", destination);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });
    }

    /**
     * Without an activity the destination is stored for onResume and nothing is calculated;
     * otherwise any earlier request is cancelled and a new one is built with a transport type that
     * follows the accessibility setting.
     */
    protected void findWayFromSourceToDestination(final DirectionsDestination directionsDestination, DirectionsSource directionsSource) {
        if (directions != null) {
            directions.cancel();
        }

        if (getActivity() == null) {
            this.directionsDestination = directionsDestination;
            return;
        }

        this.directionsDestination = null;
        this.directions = new Directions.Builder()
                .setAppKey(appKey)
                .setDestination(directionsDestination)
                .setListener(new Directions.DirectionsRequestListener() {

                    @Override
                    public void onDirectionsRequestStart() {
                        mapView.onDirectionsRequestStart();
                    }

                    @Override
                    public void onDirectionsRequestComplete(DirectionsResponse response) {
                        // Only the first route in the response is kept, and step tracking restarts
                        // at index 0.
                        MapFragment.this.route = response.getRoutes().get(0);
                        MapFragment.this.routeStep = 0;
                        mapView.onDirectionsRequestComplete(response);
                    }

                    @Override
                    public void onDirectionsRequestError(Throwable tr) {
                        mapView.onDirectionsRequestError(tr);
                    }

                    @Override
                    public void onDirectionsRequestCanceled() {
                        mapView.onDirectionsRequestCanceled();
                    }
                })
                .setTransportType(isAccessible() ? TransportType.ACCESSIBLE : TransportType.WALKING)
                .setReroute(reRoute)
                .setSource(directionsSource)
                .build();
        // Cleared once the request has been built with the flag, so later requests are normal
        // ones.
        reRoute = false;
        directions.calculate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for the search screen launched in startDirections are handled here; other
        // request codes go straight to super.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The destination is read from the result data under the same key used when
                // launching search.
                DirectionsDestination pendingDestination = (DirectionsDestination) data.getSerializableExtra("meridian.PendingDestinationKey");
                Placemark placemark = SearchActivity.getSearchResult(data).getPlacemark();
                // An invalid placemark is used by its key; a valid one becomes a map point on its
                // parent map at its x and y, matching how onDirectionsClick builds destinations.
                onSourceResult(
                        pendingDestination,
                        placemark.isInvalid() ? DirectionsSource.forPlacemarkKey(placemark.getKey()) :
                                DirectionsSource.forMapPoint(placemark.getKey().getParent(), new PointF(placemark.getX(), placemark.getY())));
            }
            // Runs for every result with this request code, after a successful source has already
            // been passed to onSourceResult.
            mapView.onDirectionsRequestCanceled();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Overridable hook between choosing a source and calculating the route.
     */
    protected void onSourceResult(DirectionsDestination destination, DirectionsSource source) {
        findWayFromSourceToDestination(destination, source);
    }

    protected boolean isAccessible() {
        return MapView.isAccessible(getActivity());
    }

    @Override
    public boolean onMarkerSelect(Marker marker) {
        if (markerEventListener != null) {
            return markerEventListener.onMarkerSelect(marker);
        } else if (marker instanceof PlacemarkMarker) {
            EditorKey mapKey = ((PlacemarkMarker) marker).getPlacemark().getRelatedMapKey();
            if (mapKey != null) {
                getMapView().setMapKey(mapKey);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onMarkerDeselect(Marker marker) {
        // These three return false or null when no listener is set, leaving the map view to its
        // own handling.
        return markerEventListener != null && markerEventListener.onMarkerDeselect(marker);
    }

    @Override
    public Marker markerForPlacemark(Placemark placemark) {
        return markerEventListener != null ? markerEventListener.markerForPlacemark(placemark) : null;
    }

    @Override
    public boolean onCalloutClick(Marker marker) {
        return markerEventListener != null && markerEventListener.onCalloutClick(marker);
    }

    @Override
    public void onMapLoadStart() {
        // Map events are passed on only when a map listener is set.
        if (mapEventListener != null)
            mapEventListener.onMapLoadStart();
    }

    @Override
    public void onMapLoadFinish() {
        if (mapEventListener != null)
            mapEventListener.onMapLoadFinish();
    }

    @Override
    public void onPlacemarksLoadFinish() {
        if (mapEventListener != null) {
            mapEventListener.onPlacemarksLoadFinish();
        }
    }

    @Override
    public void onMapRenderFinish() {
        if (mapEventListener != null) {
            mapEventListener.onMapRenderFinish();
        }
    }

    @Override
    public void onMapLoadFail(Throwable tr) {
        // With no listener, a load failure shows an error dialog, but only while the fragment is
        // added to an activity.
        if (mapEventListener != null)
            mapEventListener.onMapLoadFail(tr);
        else if (isAdded()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.mr_error_title))
                    .setMessage(getString(R.string.mr_error_invalid_map))
                    .setPositiveButton(R.string.mr_ok, null).show();
        }
    }

    @Override
    public void onMapTransformChange(Matrix matrix) {
        if (mapEventListener != null) {
            mapEventListener.onMapTransformChange(matrix);
        }
    }

    @Override
    public void onLocationUpdated(MeridianLocation location) {
        // The location is cached before checking orientation so the check uses it.
        meridianLocation = location;
        checkOrientation();

        if (mapEventListener != null) {
            mapEventListener.onLocationUpdated(location);
        }
    }

    @Override
    public void onOrientationUpdated(MeridianOrientation orientation) {
        meridianOrientation = orientation;
        checkOrientation();

        if (mapEventListener != null) {
            mapEventListener.onOrientationUpdated(orientation);
        }
    }

    @Override
    public boolean onLocationButtonClick() {
        return mapEventListener != null && mapEventListener.onLocationButtonClick();
    }

    @Override
    public void onDirectionsReroute() {
        // The flag is set before startDirections so the next Directions build carries it; the
        // source is looked up again while the destination stays the same.
        reRoute = true;
        startDirections(directions.getDestination());
    }

    @Override
    public boolean onDirectionsClick(Marker marker) {
        // A listener that returns true takes over fully. Otherwise directions start from the
        // marker, and false is returned even when they have started.
        if (directionsEventListener != null && directionsEventListener.onDirectionsClick(marker)) {
            return true;
        }

        if (marker instanceof PlacemarkMarker) {
            Placemark placemark = ((PlacemarkMarker) marker).getPlacemark();
            if (placemark.isInvalid()) {
                startDirections(DirectionsDestination.forPlacemarkKey(placemark.getKey()));
            } else {
                startDirections(DirectionsDestination.forMapPoint(
                        placemark.getKey().getParent(), new PointF(placemark.getX(), placemark.getY())));
            }
        } else if (marker instanceof TagMarker) {
            TagBeacon beacon = ((TagMarker) marker).getTagBeacon();
            // A tag beacon gives only a map id, so its map key is built from that id and the
            // fragment's app key.
            startDirections(DirectionsDestination.forMapPoint(EditorKey.forMap(beacon.getMapId(), appKey), beacon.getLocation().getPoint()));
        }
        return false;
    }

    @Override
    public boolean onDirectionsStart() {
        return directionsEventListener != null && directionsEventListener.onDirectionsStart();
    }

    @Override
    public boolean onRouteStepIndexChange(int index) {
        MERIDIAN_LOGGER.d("Step index changed to %d", index);
        // When the listener consumes the change, routeStep is not updated and orientation is not
        // checked.
        if (directionsEventListener != null && directionsEventListener.onRouteStepIndexChange(index))
            return true;
        routeStep = index;
        checkOrientation();
        return false;
    }

    @Override
    public boolean onDirectionsClosed() {
        // Closing clears the route in both this fragment and the map view, resets the detector and
        // hides its banner, and only then asks the listener.
        route = null;
        if (mapView != null) {
            mapView.setRoute((Route) null, 0);
        }
        if (orientationDetector != null) {
            orientationDetector.reset();
            if (mapView != null) {
                mapView.hideBannerMessage(null);
            }
        }
        return directionsEventListener != null && directionsEventListener.onDirectionsClosed();
    }

    @Override
    public boolean onDirectionsError(Throwable tr) {
        return directionsEventListener != null && directionsEventListener.onDirectionsError(tr);
    }

    @Override
    public void onUseAccessiblePathsChange() {
        if (directionsEventListener != null) {
            directionsEventListener.onUseAccessiblePathsChange();
        }

        // An existing request is rebuilt from itself with the new transport type and calculated
        // again.
        if (directions != null) {
            directions = new Directions.Builder(directions)
                    .setTransportType(isAccessible() ? TransportType.ACCESSIBLE : TransportType.WALKING)
                    .build();
            directions.calculate();
        }
    }

    @Override
    public void onOrientationRight() {
        // Banners change only while the fragment is visible.
        if (isVisible()) {
            getMapView().hideBannerMessage(getString(R.string.mr_reorient_finished));
        }
    }

    @Override
    public void onOrientationWrong() {
        if (isVisible()) {
            getMapView().showBannerMessage(getString(R.string.mr_reorient_yourself));
        }
    }

    protected void checkOrientation() {
        // Runs only during a route; routeStep selects the step whose direction the detector
        // compares with the cached location and orientation.
        if (orientationDetector != null && route != null) {
            orientationDetector.checkOrientation(meridianLocation, meridianOrientation, route.getSteps().get(routeStep));
        }
    }

    /**
     * Builder class to create an instance of MapFragment in an easy way.
     */
    public static class Builder {

        /**
         * Fields filled by the setters and written into the arguments Bundle by build.
         */
        String placemarkId;
        EditorKey appKey;
        EditorKey mapKey;
        DirectionsSource directionsSource;
        DirectionsDestination directionsDestination;
        MapOptions mapOptions;

        /**
         * A null value here means build stores the default options.
         */
        public Builder setMapOptions(MapOptions options) {
            mapOptions = options;
            return this;
        }

        /**
         * Specifies meridian application which contains meridian map.
         *
         * @param appKey - meridian application key.
         * @return builder
         */
        public Builder setAppKey(EditorKey appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * Specifies meridian map whose content should be viewed.
         *
         * @param mapKey - meridian map key.
         * @return builder
         */
        public Builder setMapKey(EditorKey mapKey) {
            this.mapKey = mapKey;
            return this;
        }

        /**
         * Specifies meridian placemark. Map displayed by MapFragment will contain predefined placemark.
         * Pass <code>null</code> if placemark doesn't matter.
         *
         * @param placemarkId - meridian placemark id.
         * @return builder
         */
        public Builder setPlacemarkId(String placemarkId) {
            this.placemarkId = placemarkId;
            return this;
        }

        /**
         * Specifies start point of AR & TP directions. AR & TP directions will be opened immediately.
         * Note that destination must be specified as well.
         *
         * @param source - directions source.
         * @return builder.
         */
        public Builder setSource(DirectionsSource source) {
            this.directionsSource = source;
            return this;
        }

        /**
         * Specifies destination point of AR & TP directions. AR & TP directions will be opened immediately.
         *
         * @param destination - directions destination.
         * @return builder.
         */
        public Builder setDestination(DirectionsDestination destination) {
            this.directionsDestination = destination;
            return this;
        }

        /**
         * Creates MapFragment instance from provided fields. Either a map key or an app key must be provided.
         *
         * @return MapFragment instance.
         */
        public MapFragment build() {
            // At least one key is required; a map key alone is enough because the app key is taken
            // from its parent.
            if (mapKey == null && appKey == null)
                throw new IllegalStateException("You need to provide meridianLocation mapKey or appKey");
            MapFragment mapFragment = new MapFragment();
            // A fresh fragment normally has no arguments yet, so a new Bundle is created.
            Bundle args = mapFragment.getArguments();
            if (args == null) {
                args = new Bundle();
            }
            if (mapOptions == null) {
                mapOptions = MapOptions.getDefaultOptions();
            }
            args.putSerializable("meridian.mapOptions", mapOptions);
            // When both keys are set the map key wins, and the app key given to the builder is not
            // stored.
            if (mapKey != null) {
                args.putSerializable("meridian.MapKey", mapKey);
                args.putSerializable("meridian.AppKey", mapKey.getParent());
            } else if (appKey != null) {
                args.putSerializable("meridian.AppKey", appKey);
            }
            if (!Strings.isNullOrEmpty(placemarkId)) {
                args.putString("meridian.PlacemarkKey", placemarkId);
            }

            // A source alone is rejected, while a destination alone is allowed; in that case the
            // source is later found from the current location or by search.
            if (directionsSource != null && directionsDestination == null) {
                throw new IllegalArgumentException("destination must not be null.");
            }
            if (directionsSource != null) {
                args.putSerializable("meridian.FromKey", directionsSource);
            }
            if (directionsDestination != null) {
                args.putSerializable("meridian.PendingDestinationKey", directionsDestination);
            }
            // The fragment reads these arguments back in onCreate under the same keys.
            mapFragment.setArguments(args);
            return mapFragment;
        }
    }
}
