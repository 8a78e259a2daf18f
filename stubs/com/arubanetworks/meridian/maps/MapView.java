// Stand-in for the Meridian SDK (see com.arubanetworks.meridian.Meridian): a plain view in place of the map
// renderer. On resume it reports the load and render of the floor where the user is, shows that
// floor's placemarks as buttons (a tap is a directions click), a location button that re-centres,
// and a label with the current route step (a tap goes to the next step).
package com.arubanetworks.meridian.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.arubanetworks.meridian.Meridian;
import com.arubanetworks.meridian.editor.EditorKey;
import com.arubanetworks.meridian.editor.Placemark;
import com.arubanetworks.meridian.location.MeridianLocation;
import com.arubanetworks.meridian.location.MeridianOrientation;
import com.arubanetworks.meridian.maps.directions.DirectionsResponse;
import com.arubanetworks.meridian.maps.directions.Route;

public class MapView extends FrameLayout {

    public interface MapEventListener {
        void onMapLoadStart();

        void onMapLoadFinish();

        void onPlacemarksLoadFinish();

        void onMapRenderFinish();

        void onMapLoadFail(Throwable tr);

        void onMapTransformChange(android.graphics.Matrix transform);

        void onLocationUpdated(MeridianLocation location);

        void onOrientationUpdated(MeridianOrientation orientation);

        boolean onLocationButtonClick();
    }

    public interface DirectionsEventListener {
        void onUseAccessiblePathsChange();

        boolean onDirectionsClick(Marker marker);

        boolean onRouteStepIndexChange(int index);

        void onDirectionsReroute();

        boolean onDirectionsError(Throwable tr);

        boolean onDirectionsStart();

        boolean onDirectionsClosed();
    }

    public interface MarkerEventListener {
        boolean onMarkerSelect(Marker marker);

        boolean onMarkerDeselect(Marker marker);

        Marker markerForPlacemark(Placemark placemark);

        boolean onCalloutClick(Marker marker);
    }

    /** Thrown where the device cannot draw maps (never by the stand-in). */
    public static class OpenGLNotSupportedException extends RuntimeException {
    }

    private final TextView stepLabel;
    private final TextView banner;
    private final Button locationButton;
    private MapEventListener mapEventListener;
    private DirectionsEventListener directionsEventListener;
    private MarkerEventListener markerEventListener;
    private EditorKey appKey;
    private EditorKey mapKey;
    private String placemarkId;
    private MapOptions options = MapOptions.getDefaultOptions();
    private Route route;
    private int routeStepIndex;
    private boolean showsUserLocation;
    private boolean loaded;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xE6));
        stepLabel = new TextView(context);
        stepLabel.setBackgroundColor(Color.WHITE);
        stepLabel.setTextColor(Color.BLACK);
        stepLabel.setTextSize(18);
        stepLabel.setPadding(24, 24, 24, 24);
        stepLabel.setVisibility(GONE);
        stepLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (route != null && routeStepIndex + 1 < route.getSteps().size()) {
                    setStep(routeStepIndex + 1);
                }
            }
        });
        addView(stepLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        banner = new TextView(context);
        banner.setVisibility(GONE);
        addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        locationButton = new Button(context);
        locationButton.setText("Moje poloha");
        locationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapEventListener == null || !mapEventListener.onLocationButtonClick()) {
                    MeridianLocation location = getUserLocation();
                    if (location != null) {
                        updateForLocation(location);
                    }
                }
            }
        });
        addView(locationButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public static boolean isAccessible(Context context) {
        return false;
    }

    public void setMapEventListener(MapEventListener listener) {
        mapEventListener = listener;
    }

    public void setDirectionsEventListener(DirectionsEventListener listener) {
        directionsEventListener = listener;
    }

    public void setMarkerEventListener(MarkerEventListener listener) {
        markerEventListener = listener;
    }

    /**
     * The app key is stored but never read in this stub, whereas the SDK's map view needs it to
     * load the app's maps.
     */
    public void setAppKey(EditorKey appKey) {
        this.appKey = appKey;
    }

    /** The stand-in knows one building: whatever map is named, the floor where the user is shows. */
    public void setMapKey(EditorKey mapKey) {
        this.mapKey = mapKey;
    }

    public void setPlacemarkId(String placemarkId) {
        this.placemarkId = placemarkId;
    }

    public MapOptions getOptions() {
        return new MapOptions(options);
    }

    public void setOptions(MapOptions options) {
        this.options = new MapOptions(options);
        locationButton.setVisibility(options.HIDE_LOCATION_BUTTON ? GONE : VISIBLE);
        stepLabel.setVisibility(route == null || options.HIDE_STEP_LABEL ? GONE : VISIBLE);
    }

    /**
     * Here the flag only gates getUserLocation, and no location marker is drawn, unlike the SDK's
     * view, which shows the user's position on the map.
     */
    public void setShowsUserLocation(boolean showsUserLocation) {
        this.showsUserLocation = showsUserLocation;
    }

    public MeridianLocation getUserLocation() {
        return showsUserLocation ? Meridian.getShared().getCurrentLocation() : null;
    }

    /** Centres the view on the location. */
    public void updateForLocation(MeridianLocation location) {
        PointF point = location.getPoint();
        scrollTo((int) point.x - getWidth() / 2, (int) point.y - getHeight() / 2);
    }

    public void onResume() {
        if (loaded) {
            return;
        }
        loaded = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }

    public void onPause() {
    }

    private void load() {
        if (mapEventListener != null) {
            mapEventListener.onMapLoadStart();
        }
        MeridianLocation here = Meridian.getShared().getCurrentLocation();
        EditorKey floor = null;
        for (final Placemark placemark : Meridian.getShared().getPlacemarks()) {
            if (floor == null) {
                floor = here != null ? here.getMapKey() : placemark.getKey().getParent();
            }
            if (!placemark.getKey().getParent().equals(floor)) {
                continue;
            }
            Button button = new Button(getContext());
            button.setText(placemark.getName());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Marker marker = new PlacemarkMarker(placemark);
                    if ((markerEventListener == null || !markerEventListener.onMarkerSelect(marker)) && directionsEventListener != null) {
                        directionsEventListener.onDirectionsClick(marker);
                    }
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = (int) placemark.getX();
            params.topMargin = (int) placemark.getY();
            addView(button, 0, params);
        }
        if (mapEventListener != null) {
            mapEventListener.onMapLoadFinish();
            mapEventListener.onPlacemarksLoadFinish();
            mapEventListener.onMapRenderFinish();
            MeridianLocation location = getUserLocation();
            if (location != null) {
                mapEventListener.onLocationUpdated(location);
            }
        }
    }

    public void onDirectionsRequestStart() {
        banner.setText("Hledám cestu…");
        banner.setVisibility(VISIBLE);
    }

    public void onDirectionsRequestComplete(DirectionsResponse response) {
        banner.setVisibility(GONE);
        route = response.getRoutes().get(0);
        if (directionsEventListener != null) {
            directionsEventListener.onDirectionsStart();
        }
        setStep(0);
    }

    public void onDirectionsRequestError(Throwable tr) {
        banner.setVisibility(GONE);
        if (directionsEventListener == null || !directionsEventListener.onDirectionsError(tr)) {
            showBannerMessage("Cestu se nepodařilo najít.");
        }
    }

    public void onDirectionsRequestCanceled() {
        banner.setVisibility(GONE);
    }

    public Route getRoute() {
        return route;
    }

    public int getRouteStepIndex() {
        return routeStepIndex;
    }

    public void setRoute(Route route, int stepIndex) {
        this.route = route;
        if (route == null) {
            stepLabel.setVisibility(GONE);
        } else {
            setStep(stepIndex);
        }
    }

    private void setStep(int index) {
        routeStepIndex = index;
        if (directionsEventListener != null) {
            directionsEventListener.onRouteStepIndexChange(index);
        }
        stepLabel.setText(route.getSteps().get(index).getInstructions());
        stepLabel.setVisibility(options.HIDE_STEP_LABEL ? GONE : VISIBLE);
    }

    public void showBannerMessage(String message) {
        banner.setText(message);
        banner.setVisibility(VISIBLE);
    }

    public void hideBannerMessage(String message) {
        banner.setVisibility(GONE);
    }
}
