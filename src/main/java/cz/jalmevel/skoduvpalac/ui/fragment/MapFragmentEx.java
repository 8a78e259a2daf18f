/*
 * Extends the Meridian MapFragment so that directions can go to a list of destinations in one
 * request, reading and writing the parent's private fields by reflection. Both startDirections
 * overloads first ask LocationRequest for the current location, ask again when the fix is null or
 * older than 10 seconds, and pass location errors to the map view. The single-destination path
 * gives a good fix to the parent's onSourceResult; the list path hands it to
 * searchDirectionsDestinations, which sends one DirectionsRequest and stores the first route. The
 * remembered destination list lets reroutes and accessibility changes repeat that request when the
 * parent holds no directions. The nested Builder packs keys, options and route endpoints into the
 * fragment arguments.
 */
package cz.jalmevel.skoduvpalac.ui.fragment;

import android.os.Bundle;
import android.util.Log;

import com.arubanetworks.meridian.editor.EditorKey;
import com.arubanetworks.meridian.internal.util.Strings;
import com.arubanetworks.meridian.location.LocationProvider;
import com.arubanetworks.meridian.location.LocationRequest;
import com.arubanetworks.meridian.location.MeridianLocation;
import com.arubanetworks.meridian.maps.MapOptions;
import com.arubanetworks.meridian.maps.MapView;
import com.arubanetworks.meridian.maps.directions.Directions;
import com.arubanetworks.meridian.maps.directions.DirectionsDestination;
import com.arubanetworks.meridian.maps.directions.DirectionsResponse;
import com.arubanetworks.meridian.maps.directions.DirectionsSource;
import com.arubanetworks.meridian.maps.directions.Route;
import com.arubanetworks.meridian.maps.directions.TransportType;
import com.arubanetworks.meridian.requests.DirectionsRequest;
import com.arubanetworks.meridian.requests.MeridianRequest;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Reads and writes MapFragment state by reflection so directions can target several
 * destinations at once. Every accessor swallows failures: a field name that does not exist gives
 * null on read and no change on write. Nothing signals this.
 */
public class MapFragmentEx extends MapFragment {
    // Names of the fields of MapFragment, accessed via reflection
    private static final String DIRECTIONS_NAME = "directions";
    /**
     * Each name must match a field declared directly on MapFragment, because getDeclaredField does
     * not search superclasses; a name that does not match reads as null.
     */
    private static final String ROUTE_NAME = "route";
    private static final String APP_KEY_NAME = "appKey";
    private static final String DIRECTIONS_SOURCE_NAME = "directionsSource";
    private static final String DIRECTIONS_DESTINATION_NAME = "directionsDestination";
    private static final String DIRECTIONS_EVENT_LISTENER_NAME = "directionsEventListener";
    private static final String LOCATION_REQUEST_NAME = "locationRequest";
    private static final String MERIDIAN_ORIENTATION_NAME = "meridianOrientation";

    /**
     * Last list given to searchDirectionsDestinations; it stays null until the first list search,
     * and the shown code never resets it, so later reroutes keep asking for the same destinations.
     */
    private List<DirectionsDestination> directionsDestinations;

    public MapFragmentEx() {
        // With no list yet, onDirectionsReroute and onUseAccessiblePathsChange do nothing beyond
        // the parent's handling.
        directionsDestinations = null;
    }

    protected Object getFieldValue(String pFieldName) {
        Object result = null;

        try {
            // A name that does not exist makes getDeclaredField throw NoSuchFieldException, which
            // the empty catch turns into a null result.
            Field field = MapFragment.class.getDeclaredField(pFieldName);
            if (field != null) {
                field.setAccessible(true);
                // Reads the value that the MapFragment part of this object holds; a primitive
                // field would come back boxed.
                result = field.get(this);
                field.setAccessible(false);
            }
        } catch (Exception ex) {

        }

        return result;
    }

    protected void setFieldValue(String pFieldName, Object pValue) {
        try {
            Field field = MapFragment.class.getDeclaredField(pFieldName);
            if (field != null) {
                field.setAccessible(true);
                // A value of the wrong type makes set throw IllegalArgumentException, which is
                // swallowed and leaves the field as it was.
                field.set(this, pValue);
                field.setAccessible(false);
            }
        } catch (Exception ex) {

        }
    }

    protected Directions getPrivateDirections() {
        Directions result = null;

        try {
            // A stored value of another type would throw ClassCastException here; the catch keeps
            // the result null. A null from getFieldValue casts without error.
            result = (Directions) getFieldValue(DIRECTIONS_NAME);
        } catch (Exception ex) {

        }

        return result;
    }

    protected DirectionsDestination getPrivateDirectionsDestination() {
        DirectionsDestination result = null;

        try {
            result = (DirectionsDestination) getFieldValue(DIRECTIONS_DESTINATION_NAME);
        } catch (Exception ex) {

        }

        return result;
    }

    protected void setPrivateDirectionsDestination(DirectionsDestination pValue) {
        try {
            setFieldValue(DIRECTIONS_DESTINATION_NAME, pValue);
        } catch (Exception ex) {

        }
    }

    protected LocationRequest getPrivateLocationRequest() {
        LocationRequest result = null;

        try {
            result = (LocationRequest) getFieldValue(LOCATION_REQUEST_NAME);
        } catch (Exception ex) {

        }

        return result;
    }

    protected void setPrivateLocationRequest(LocationRequest pValue) {
        try {
            setFieldValue(LOCATION_REQUEST_NAME, pValue);
        } catch (Exception ex) {

        }
    }

    protected Route getPrivateRoute() {
        Route result = null;

        try {
            result = (Route) getFieldValue(ROUTE_NAME);
        } catch (Exception ex) {

        }

        return result;
    }

    protected void setPrivateRoute(Route pValue) {
        try {
            setFieldValue(ROUTE_NAME, pValue);
        } catch (Exception ex) {

        }
    }

    /**
     * The key read here is passed to both the location requests and the directions request; if the
     * read fails, null is passed on as the key.
     */
    protected EditorKey getPrivateAppKey() {
        EditorKey result = null;

        try {
            result = (EditorKey) getFieldValue(APP_KEY_NAME);
        } catch (Exception ex) {

        }

        return result;
    }

    protected MapView.DirectionsEventListener getPrivateDirectionsEventListener() {
        MapView.DirectionsEventListener result = null;

        try {
            result = (MapView.DirectionsEventListener) getFieldValue(DIRECTIONS_EVENT_LISTENER_NAME);
        } catch (Exception ex) {

        }

        return result;
    }

    protected DirectionsSource getPrivateDirectionsSource() {
        DirectionsSource result = null;

        try {
            result = (DirectionsSource) getFieldValue(DIRECTIONS_SOURCE_NAME);
        } catch (Exception ex) {

        }

        return result;
    }

    protected void setPrivateDirectionsSource(DirectionsSource pValue) {
        try {
            setFieldValue(DIRECTIONS_SOURCE_NAME, pValue);
        } catch (Exception ex) {

        }
    }

    // com.arubanetworks.meridian.maps.MapView.isAccessible(Context context)
    protected boolean getPrivateTransportTypeAccessible() {
        // Not reflective: the public static MapView.isAccessible reports the accessibility setting
        // for the current activity, and searchDirectionsDestinations uses it to choose ACCESSIBLE
        // or WALKING.
        return MapView.isAccessible(getActivity());
    }

    @Override
    public void onDirectionsReroute() {
        try {
            Directions meridianDirections = getPrivateDirections();

            // Parent directions that carry a destination mean a single-destination route, so the
            // parent reroutes it. Otherwise, when a list has been remembered, the list path starts
            // over from a fresh location.
            if ((meridianDirections != null) && (meridianDirections.getDestination() != null)) {
                super.onDirectionsReroute();
            } else {
                if ((directionsDestinations != null) && (directionsDestinations.size() > 0)) {
                    startDirections(directionsDestinations);
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onUseAccessiblePathsChange() {
        try {
            // The listener is read up front because the list path calls it directly instead of
            // going through the parent.
            MapView.DirectionsEventListener directionsEventListener = getPrivateDirectionsEventListener();
            Directions meridianDirections = getPrivateDirections();

            // With parent directions present the parent handles the change. Otherwise the listener
            // is told, and the remembered list is requested again, so the new ACCESSIBLE or
            // WALKING choice takes effect.
            if (meridianDirections != null) {
                super.onUseAccessiblePathsChange();
            } else {
                if ((directionsDestinations != null) && (directionsDestinations.size() > 0)) {
                    if (directionsEventListener != null) {
                        directionsEventListener.onUseAccessiblePathsChange();
                    }

                    startDirections(directionsDestinations);
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void startDirections(final DirectionsDestination pDirectionsDestination) {
        // Any directions the parent is running are cancelled before a new location is sought.
        Directions meridianDirections = getPrivateDirections();
        LocationRequest locationRequest = getPrivateLocationRequest();

        if (meridianDirections != null) {
            meridianDirections.cancel();
        }

        // While a location request is running this call does nothing, and pDirectionsDestination
        // is not kept.
        if ((locationRequest == null) || (!locationRequest.isRunning())) {
            // Cleared so that no start point from an earlier route remains.
            setPrivateDirectionsSource(null);

            // Without an activity no location can be requested, so the destination is only written
            // into the parent's directionsDestination field and nothing is requested.
            if (getActivity() == null) {
                setPrivateDirectionsDestination(pDirectionsDestination);
            } else {
                setPrivateDirectionsDestination(null);
                // The map view hears that a request has begun before the location lookup starts;
                // onError ends it through onDirectionsRequestError.
                getMapView().onDirectionsRequestStart();

                LocationRequest newLocationRequest = LocationRequest.requestCurrentLocation(
                        getActivity(),
                        getPrivateAppKey(),
                        new LocationRequest.LocationRequestListener() {
                            @Override
                            public void onResult(MeridianLocation location) {
                                logLocation(location);

                                // The fix must be at most 10,000 ms old. A fix 12,000 ms old
                                // fails, as does null, and startDirections is called again with
                                // the same destination.
                                if ((location != null) && (location.getAgeMillis() <= 10000)) {
                                    // The fix becomes a map-point source on the location's own
                                    // map, and the parent's onSourceResult carries on with the
                                    // single-destination route.
                                    onSourceResult(pDirectionsDestination, DirectionsSource.forMapPoint(location.getMapKey(), location.getPoint()));
                                } else {
                                    Log.i("Eternal", "!!!!!!!!!!!!! BLBA LOKACE !!!!!!!!!!!!!");
                                    startDirections(pDirectionsDestination);
                                }
                            }

                            @Override
                            public void onError(LocationRequest.ErrorType error) {
                                // As on the multi-destination path, the error also goes to the map
                                // view, which ends its request.
                                Log.i("Eternal", "Chyba ziskani lokace: " + error.toString());

                                MapView mapView = getMapView();
                                if (mapView != null) {
                                    mapView.onDirectionsRequestError(new Exception(error.toString()));
                                }
                            }
                        }
                );
                // Stored in the parent's locationRequest field, which is the field the running
                // check above reads on the next call.
                setPrivateLocationRequest(newLocationRequest);
            }
        }
    }

    public void startDirections(final List<DirectionsDestination> pDirectionsDestinations) {
        // Unlike the single-destination overload, this one cancels no parent directions;
        // searchDirectionsDestinations does that once a location arrives.
        LocationRequest locationRequest = getPrivateLocationRequest();
        MapView mapView = getMapView();

        // A running location request makes this call a no-op, and the list passed in is dropped.
        if ((locationRequest == null) || (!locationRequest.isRunning())) {
            // Without an activity nothing is requested and the list is not remembered.
            if (getActivity() != null) {
                mapView.onDirectionsRequestStart();

                LocationRequest newLocationRequest = LocationRequest.requestCurrentLocation(
                        getActivity(),
                        getPrivateAppKey(),
                        new LocationRequest.LocationRequestListener() {
                            @Override
                            public void onResult(MeridianLocation location) {
                                logLocation(location);

                                // Same freshness rule as the single overload, at most 10,000 ms; a
                                // good fix goes to searchDirectionsDestinations instead of
                                // onSourceResult.
                                if ((location != null) && (location.getAgeMillis() <= 10000)) {
                                    Log.i("Eternal", "Ziskana lokace");
                                    searchDirectionsDestinations(pDirectionsDestinations, DirectionsSource.forMapPoint(location.getMapKey(), location.getPoint()));
                                } else {
                                    Log.i("Eternal", "!!!!!!!!!!!!! BLBA LOKACE !!!!!!!!!!!!!");
                                    startDirections(pDirectionsDestinations);
                                }
                            }

                            @Override
                            public void onError(LocationRequest.ErrorType error) {
                                Log.i("Eternal", "Chyba ziskani lokace: " + error.toString());

                                MapView mapView = getMapView();
                                if (mapView != null) {
                                    Exception ex = new Exception(error.toString());

                                    mapView.onDirectionsRequestError(ex);
                                }
                            }
                        }
                );
                // Kept in the parent's field so that the running check blocks overlapping requests
                // from either overload.
                setPrivateLocationRequest(newLocationRequest);
            }
        }
    }

    /**
     * Cancels and drops any parent directions, so reroutes and accessibility changes repeat this
     * request, then sends one request covering all destinations. Does nothing without an activity.
     */
    protected void searchDirectionsDestinations(List<DirectionsDestination> pDirectionsDestinations, DirectionsSource pDirectionsSource) {
        Directions meridianDirections = getPrivateDirections();

        if (meridianDirections != null) {
            meridianDirections.cancel();
            setFieldValue(DIRECTIONS_NAME, null);
        }

        if (getActivity() != null) {
            // Clearing the parent's single destination leaves only the list in use.
            setPrivateDirectionsDestination(null);

            // ACCESSIBLE when accessible paths are on for this activity, WALKING otherwise.
            TransportType transportType = getPrivateTransportTypeAccessible() ? TransportType.ACCESSIBLE : TransportType.WALKING;

            Log.i("Eternal", "Hledani cesty k vice bodum.");

            // Stored before the request is sent, so a reroute or an accessibility change that
            // comes during the request already repeats the new list.
            directionsDestinations = pDirectionsDestinations;

            DirectionsRequest.Builder builder = new DirectionsRequest.Builder()
                    .setAppKey(getPrivateAppKey())
                    .setSource(pDirectionsSource)
                    .setDestinations(pDirectionsDestinations)
                    .setTransportType(transportType)
                    .setListener(new MeridianRequest.Listener<DirectionsResponse>() {
                        @Override
                        public void onResponse(DirectionsResponse response) {
                            Log.i("Eternal", "Nalezena cesta k vice bodum.");

                            // Only the first route is kept. A null response or an empty route list
                            // stores null, which replaces any earlier route.
                            Route route = null;
                            if (response != null) {
                                List<Route> routes = response.getRoutes();
                                if ((routes != null) && (routes.size() > 0)) {
                                    route = routes.get(0);
                                }
                            }

                            // The route is in the parent's field before the map view is told that
                            // the request is complete.
                            setPrivateRoute(route);

                            MapView mapView = getMapView();
                            if (mapView != null) {
                                // The response goes on as it came, even when it holds no routes.
                                mapView.onDirectionsRequestComplete(response);
                            }
                        }
                    })
                    .setErrorListener(new MeridianRequest.ErrorListener() {
                        @Override
                        public void onError(Throwable e) {
                            Log.i("Eternal", "Chyba hledani cesty k vice bodum:" + e.getMessage());

                            MapView mapView = getMapView();
                            if (mapView != null) {
                                mapView.onDirectionsRequestError(e);
                            }
                        }
                    });

            DirectionsRequest request = builder.build();
            // The outcome comes back only through the listener or the error listener set on the
            // builder.
            request.sendRequest();
        }
    }

    /**
     * Logs the provider and age of a fix for diagnosis; the caller makes the freshness decision.
     */
    private void logLocation(final MeridianLocation pLocation) {
        if (pLocation == null) {
            Log.i("EternalMap", "Location je null!");
        } else {
            final LocationProvider provider = pLocation.getProvider();
            final long age = pLocation.getAgeMillis();

            if (provider != null) {
                Log.i("EternalMap", "LocationProvider: " + provider.toString());
            } else {
                Log.i("EternalMap", "LocationProvider je null!");
            }

            // Ages under 10,000 ms, such as 4,000, take the first message; an age of exactly
            // 10,000 ms takes the second.
            if (age < 10 * 1000) {
                Log.i("EternalMap", "age (ms, <1000): " + age);
            } else {
                Log.i("EternalMap", "age (ms, >1000): " + age);
            }

        }
    }

    /**
     * Builder for a <code>MapFragmentEx</code>.
     */
    public static class Builder {
        /**
         * Set by the setters and read only in build; unset fields stay null.
         */
        EditorKey appKey;
        EditorKey mapKey;
        MapOptions mapOptions;
        String placemarkId;
        DirectionsSource directionsSource;
        DirectionsDestination directionsDestination;

        public Builder() {
        }

        /**
         * Optional {@link MapOptions}; the default options are used when not set.
         *
         * @param mapOptions
         * @return Builder
         */
        public MapFragmentEx.Builder setMapOptions(MapOptions mapOptions) {
            this.mapOptions = mapOptions;
            return this;
        }

        /**
         * An {@link EditorKey} of the app. Must be set if <code>mapKey</code> is <code>null</code>.
         *
         * @param appKey An application {@link EditorKey}.
         * @return Builder
         */
        public MapFragmentEx.Builder setAppKey(EditorKey appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * An {@link EditorKey} of the map to be displayed. Must be set if <code>appKey</code> is <code>null</code>.
         *
         * @param mapKey A map {@link EditorKey}.
         * @return Builder
         */
        public MapFragmentEx.Builder setMapKey(EditorKey mapKey) {
            this.mapKey = mapKey;
            return this;
        }

        /**
         * Optional argument that displays a particular
         * {@link com.arubanetworks.meridian.editor.Placemark} on the map, as specified by its key.
         *
         * @param placemarkId A string containing a {@link com.arubanetworks.meridian.editor.Placemark Placemark}
         *                    key.
         * @return Builder
         */
        public MapFragmentEx.Builder setPlacemarkId(String placemarkId) {
            this.placemarkId = placemarkId;
            return this;
        }

        /**
         * Sets the {@link DirectionsSource} for a directions route line.
         *
         * @param directionsSource A <code>DirectionsSource</code> representing the starting location.
         * @return Builder
         */
        public MapFragmentEx.Builder setSource(DirectionsSource directionsSource) {
            this.directionsSource = directionsSource;
            return this;
        }

        /**
         * Sets the {@link com.arubanetworks.meridian.maps.directions.DirectionsDestination} for a directions route line.
         *
         * @param directionsDestination A <code>DirectionsDestination</code> representing the destination for the route.
         * @return Builder
         */
        public MapFragmentEx.Builder setDestination(DirectionsDestination directionsDestination) {
            this.directionsDestination = directionsDestination;
            return this;
        }

        /**
         * Construct a <code>MapFragmentEx</code> using the options from the <code>Builder</code>.
         *
         * @return built <code>MapFragmentEx</code>
         * @throws IllegalStateException if neither <code>AppKey</code> nor <code>MapKey</code> is set.
         * @throws IllegalArgumentException if a source is set without a destination.
         */
        public MapFragmentEx build() {
            // Checked first, so no fragment is created without a key.
            if (mapKey == null && appKey == null) {
                throw new IllegalStateException("You need to provide mapOptions mapKey or appKey");
            }

            MapFragmentEx mapFragment = new MapFragmentEx();

            // Falls back to a fresh Bundle when the new fragment has no arguments yet.
            Bundle arguments = mapFragment.getArguments();
            if (arguments == null) {
                arguments = new Bundle();
            }

            if (mapOptions == null) {
                // The defaults are written into the builder's own field, so a builder that is used
                // again keeps them.
                mapOptions = MapOptions.getDefaultOptions();
            }
            arguments.putSerializable("meridian.mapOptions", this.mapOptions);

            // A map key wins when both keys are set, and the app key argument then comes from the
            // map key's parent, not from appKey.
            if (mapKey != null) {
                arguments.putSerializable("meridian.MapKey", mapKey);
                arguments.putSerializable("meridian.AppKey", mapKey.getParent());
            } else if (appKey != null) {
                arguments.putSerializable("meridian.AppKey", appKey);
            }

            // An empty placemark id is skipped as well as a null one.
            if (!Strings.isNullOrEmpty(placemarkId)) {
                arguments.putString("meridian.PlacemarkKey", placemarkId);
            }

            // A set source and destination go to the arguments, from which the fragment starts the
            // directions when it resumes.
            if (directionsSource != null) {
                arguments.putSerializable("meridian.FromKey", directionsSource);
            }
            if (directionsDestination != null) {
                arguments.putSerializable("meridian.PendingDestinationKey", directionsDestination);
            }

            // Thrown after the arguments are filled but before setArguments, so the fragment built
            // so far is discarded.
            if (directionsSource != null && directionsDestination == null) {
                throw new IllegalArgumentException("destination must not be null.");
            }

            mapFragment.setArguments(arguments);

            return mapFragment;
        }

    }
}
