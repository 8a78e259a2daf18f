/*
 * Shows the Meridian indoor map in a fragment and can route the user to destinations passed in the
 * Intent. In onCreate the destinations are chosen from the extras: one placemark key, a
 * comma-separated list of keys, or a placemark type, in that order of precedence. Bluetooth and
 * location permissions are then requested and the map fragment is added with its listeners. When
 * the map has finished rendering, navigateToPlacemark starts directions once and schedules a
 * single location check 3000 ms later. That check shows a dialog if the user's position is
 * unknown, and starts routing again if the position is known but directions have not started. The
 * route is translated through MeridianHelper whenever the route step changes and the route differs
 * from the one last translated.
 */
package cz.jalmevel.skoduvpalac.ui.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.arubanetworks.meridian.Meridian;
import com.arubanetworks.meridian.editor.EditorKey;
import com.arubanetworks.meridian.location.MeridianLocation;
import com.arubanetworks.meridian.location.MeridianOrientation;
import com.arubanetworks.meridian.maps.MapOptions;
import com.arubanetworks.meridian.maps.MapView;
import com.arubanetworks.meridian.maps.Marker;
import com.arubanetworks.meridian.maps.directions.DirectionsDestination;
import com.arubanetworks.meridian.maps.directions.Route;

import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.skoduvpalac.ui.fragment.MapFragmentEx;
import cz.jalmevel.skoduvpalac.utils.ActivityHelper;
import cz.jalmevel.skoduvpalac.utils.Constants;
import cz.jalmevel.skoduvpalac.utils.MeridianHelper;
import cz.jalmevel.skoduvpalac.utils.SectionUtils;
import cz.jalmevel.util.StringUtils;

import java.util.ArrayList;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MapActivity extends BaseActivity
{
    /**
     * Intent extra keys written by getIntent and read back in onCreate.
     */
    public static final String INTENT_KEY_PLACEMARK_KEY  = "INTENT_KEY_PLACEMARK_KEY";
    public static final String INTENT_KEY_PLACEMARK_KEYS = "INTENT_KEY_PLACEMARK_KEYS";
    public static final String INTENT_KEY_PLACEMARK_TYPE = "INTENT_KEY_PLACEMARK_TYPE";
    public static final String INTENT_KEY_THEME          = "INTENT_KEY_THEME";
    public static final String INTENT_KEY_TITLE          = "INTENT_KEY_TITLE";
    private final static int RC_BLUETOOTH_LOCATION = 1;

    /**
     * Stays null until navigateToPlacemark first runs on a rendered map. Being non-null is also
     * what keeps the location check from being scheduled a second time.
     */
    Handler checkLocationTimerHandler = null;
    Runnable checkLocationTimerRunnable = null;
    /**
     * Stays null when none of the three destination extras is set, and in that case
     * navigateToPlacemark never starts directions.
     */
    private ArrayList<DirectionsDestination> directionsDestinations = null;
    protected MapFragmentEx mapFragment = null;

    /**
     * Set only in onMapRenderFinish. Until then navigateToPlacemark does nothing.
     */
    private boolean mapInitialized;
    /**
     * waySearched stops directions from being started twice, and only the timed check resets it.
     * wayLoaded becomes true when directions start, which stops that check from retrying.
     */
    private boolean placemarkSearched = false;
    private boolean waySearched = false;
    private boolean wayLoaded = false;

    /**
     * Hash of the last route passed to MeridianHelper. Starting at 0 means the first real route is
     * translated unless its hash happens to be 0.
     */
    private int lastTranslatedRouteHashCode = 0;

    protected  void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout comes from the overridable getContentView, so a subclass can supply one with
        // its own container.
        setContentView(getContentView());

        ActivityHelper.setApplicationBarsColor(this, R.color.theme_black, 0);

        // Without a theme extra, the live-situations background colour is used for the bars.
        int themeRes = getIntent().getIntExtra(INTENT_KEY_THEME, R.color.theme_zivotni_situace_background);

        ActivityHelper.setApplicationBarsColor(this, themeRes, 0);

        ActionBar ab = getSupportActionBar();

        String title = getIntent().getStringExtra(INTENT_KEY_TITLE);

        // With no title extra, the action bar keeps its default title.
        if (( ab != null) && ( title != null ))
        {
            ab.setTitle("\u261E " + title);
        }

        setHomeButton(R.drawable.ic_bar_left);

        // Only the first non-empty extra of placemark key, key list and type is used. The others
        // are ignored even if set.
        String intentPlacemarkKey = getIntent().getStringExtra(INTENT_KEY_PLACEMARK_KEY);

        String intentPlacemarkKeys = getIntent().getStringExtra(INTENT_KEY_PLACEMARK_KEYS );

        String intentPlacemarkType = getIntent().getStringExtra(INTENT_KEY_PLACEMARK_TYPE);

        // v pripade naeti jen jednoho bodu nebo kategorie nastavim tento bod nebo vsechny kategorie bodu jako cil navigace
        if (StringUtils.isNotEmpty(intentPlacemarkKey))
        {
            this.directionsDestinations = new ArrayList<>();
            EditorKey meridianPlacemarkKey = new EditorKey(intentPlacemarkKey);
            this.directionsDestinations.add(DirectionsDestination.forPlacemarkKey(meridianPlacemarkKey));
        }
        else if (StringUtils.isNotEmpty(intentPlacemarkKeys))
        {// v pripade naeti vice bodu nastavim jako cil navigace soucet techto bodu
            this.directionsDestinations = new ArrayList<>();

            // jednotlive guids jsou odlizeny carkou.
            String[] placemarkKeys = intentPlacemarkKeys.split(",");

            // Example: "A,B" adds two placemark destinations in that order. String.split never
            // returns null and drops trailing empty pieces, so "A,B," also gives two.
            if ((placemarkKeys != null) && (placemarkKeys.length > 0))
            {
                for (String placemarkKey: placemarkKeys)
                {
                    EditorKey meridianPlacemarkKey = new EditorKey(placemarkKey);
                    this.directionsDestinations.add(DirectionsDestination.forPlacemarkKey(meridianPlacemarkKey));
                }
            }
        }
        else if (StringUtils.isNotEmpty(intentPlacemarkType))
        {
            this.directionsDestinations = new ArrayList<>();
            this.directionsDestinations.add(DirectionsDestination.forPlacemarkType(intentPlacemarkType));
        }

        // Simulated location is switched off, so only real positioning supplies the user's
        // location.
        Meridian.getShared().setForceSimulatedLocation(false);

        // kompas se zobrazi jen pokud zarizeni ma gyroskop
        boolean isGyroscopeAvailable = getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE);

        Meridian.getShared().setShowCompass(isGyroscopeAvailable);

        // The permission request is asynchronous. The map is added straight after, whether or not
        // the permissions have been granted yet.
        this.requireBlueToothAndLocationPermissions();

        addMeridianMap();
    }


    @AfterPermissionGranted(RC_BLUETOOTH_LOCATION)
    protected void requireBlueToothAndLocationPermissions()
    {
        String[] permissions = {Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION };
        // When every permission is already held, nothing is requested, so the call through the
        // annotation after granting does not loop.
        if (!EasyPermissions.hasPermissions(this, permissions))
        {
            EasyPermissions.requestPermissions(this, getString(R.string.bluetooth_and_location_rationale), RC_BLUETOOTH_LOCATION, permissions);

        }

    }

    @Override
    protected void onStart()
    {
        Log.i("Eternal", "MapActivity.onStart");
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        Log.i("Eternal", "MapActivity.onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        // The location check must not run on a destroyed activity.
        if (checkLocationTimerHandler != null)
        {
            checkLocationTimerHandler.removeCallbacks(checkLocationTimerRunnable);
        }
        super.onDestroy();
    }


    private void addMeridianMap()
    {
        // Vlastni fragment pro vykresleni MapView

        MapFragmentEx.Builder mapBuilder = new MapFragmentEx.Builder()
                .setMapKey(Constants.MERIDIAN_MAP_KEY)
                .setDestination(null)
                .setSource(null);

        // Map options come from an overridable hook, which returns the library defaults here.
        MapOptions options = getMapOptions();

        mapBuilder.setMapOptions(options);

        mapFragment = mapBuilder.build();


        // The Route is translated on each step change. Start of directions is recorded in
        // wayLoaded. The other directions events are only logged or ignored.
        mapFragment.setDirectionsEventListener(
                new MapView.DirectionsEventListener()
                {
                    public void onUseAccessiblePathsChange() {

                    }

                    @Override
                    public boolean onDirectionsClick(Marker marker) {
                        return false;
                    }

                    public boolean onRouteStepIndexChange(int routeStep)
                    {
                        Log.i("Eternal", "onRouteStepIndexChange - " + routeStep);

                        // The map view may be null, and then nothing is translated for this step.
                        MapView mapView = mapFragment.getMapView();

                        if (mapView != null)
                        {
                            Route r = mapView.getRoute();

                            // Step changes often keep the same route, so translateRouteIfRequired
                            // skips translation when the hash has not changed.
                            translateRouteIfRequired(r);
                        }
                        return false;
                    }

                    public void onDirectionsReroute()
                    {
                        Log.i("Eternal", "onDirectionsReroute");
                    }

                    public boolean onDirectionsError(Throwable t)
                    {
                        Log.i("Eternal", "onDirectionsError" + t.getMessage());

                        return false;
                    }

                    public boolean onDirectionsStart()
                    {
                        // From now on the timed location check will not start routing again.
                        wayLoaded = true;

                        return false;
                    }

                    public boolean onDirectionsClosed()
                    {
                        return false;
                    }
                }
        );

        // The map view may not exist yet, which is why user location is enabled again in
        // onMapLoadFinish.
        MapView mapView = mapFragment.getMapView();

        if (mapView != null)
        {
            mapView.setShowsUserLocation(true);
        }

        mapFragment.setMapEventListener(
                new MapView.MapEventListener()
                {
                    public void onMapLoadStart()
                    {
                        Log.i("Eternal", "onMapLoadStart");

                    }

                    public void onMapLoadFinish()
                    {
                        Log.i("Eternal", "onMapLoadFinish");

                        MapView mapView = mapFragment.getMapView();
                        if (mapView != null)
                        {
                            mapView.setShowsUserLocation(true);
                        }
                    }

                    public void onPlacemarksLoadFinish()
                    {
                        Log.i("Eternal", "onPlacemarksLoadFinish");

                    }

                    // Mapa kompletne vykreslena
                    public void onMapRenderFinish()
                    {
                        Log.i("Eternal", "onMapRenderFinish");
                        // The flag must be set before calling navigateToPlacemark, which otherwise
                        // returns without doing anything.
                        mapInitialized = true;

                        navigateToPlacemark();
                    }

                    public void onMapLoadFail(Throwable error)
                    {
                        Log.i("Eternal", "onMapLoadFail");

                    }

                    public void onMapTransformChange(Matrix transform)
                    {
                        Log.i("Eternal", "onMapTransformChange");

                    }

                    public void onLocationUpdated(MeridianLocation location)
                    {
                        Log.i("Eternal", "onLocationUpdated");

                        // Forwards every location update to the hook that subclasses can override.
                        MapActivity.this.onLocationUpdated();

                    }

                    public void onOrientationUpdated(MeridianOrientation orientation)
                    {
                    }

                    public boolean onLocationButtonClick()
                    {
                        Log.i("Eternal", "onLocationButtonClick");

                        MapView mapView = mapFragment.getMapView();

                        if (mapView != null)
                        {
                            // The map recentres only when a user location is known. The click
                            // always returns true either way.
                            MeridianLocation ml = mapView.getUserLocation();

                            if (ml != null)
                            {
                                mapView.updateForLocation(ml);
                            }
                        }

                        return true;
                    }
                }
        );

        // The listeners are attached before the fragment is committed into R.id.container, so
        // early map events also reach them.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mapFragment).commit();
    }

    /**
     * Needs both a map view and a rendered map. The first call that meets both schedules the
     * one-off location check, then starts directions if there are destinations and none have been
     * started.
     */
    public void navigateToPlacemark()
    {
        if ( mapFragment.getMapView() != null )
        {
            if ( this.mapInitialized)
            {

                Log.i("Eternal", "navigateToPlacemark mapa inicializovana");

                // The location check runs once, 3000 ms after the map is first ready.
                if (checkLocationTimerHandler == null)
                {
                    // new Handler() binds to the Looper of the calling thread, so the runnable
                    // runs on that thread.
                    checkLocationTimerHandler = new Handler();
                    checkLocationTimerRunnable = new CheckLocationRunable(this);
                    checkLocationTimerHandler.postDelayed(checkLocationTimerRunnable, 3000);
                }

                // pokud uz bylo jednou hledano, nehleda se podruhe
                if ( (directionsDestinations != null) && (directionsDestinations.size() > 0) && !waySearched )
                {
                    searchWayToPlacemark();
                }
                else
                {
                    Log.i("Eternal", "navigateToPlacemark waySearched preskakuji");
                }
            }
        }
    }
    /**
     * Starts directions to one destination, or to the whole list when there are several. Any
     * exception shows the routing-error dialog.
     */
    private  void searchWayToPlacemark()
    {
        try
        {
            // The flag is set before anything else, so a failed attempt is also not repeated
            // unless the location check resets it.
            waySearched = true;

            Log.i("Eternal", "searchWayToPlacemark");

            if  (  directionsDestinations != null )
            {
                if ( directionsDestinations.size() == 1 )
                {
                    Log.i("Eternal", "searchWayToPlacemark - hledam 1");

                    DirectionsDestination destination = directionsDestinations.get(0);

                    Log.i("MapFragmentEx", "MapActivity - Hledani cesty k 1 bodu." + destination.toString());

                    this.mapFragment.startDirections(destination);

                }
                else
                {
                    Log.i("Eternal", "searchWayToPlacemark - hledam " + directionsDestinations.size());

                    // The destinations are passed as a new list holding the same elements.
                    ArrayList<DirectionsDestination> destinations = new ArrayList<>();

                    for (DirectionsDestination dest: directionsDestinations)
                    {
                        destinations.add(dest);
                    }

                    this.mapFragment.startDirections(destinations);
                }
            }

        }
        catch(Exception ex)
        {
            ex.getMessage();
            displayError();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_map, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result = false;

        switch (item.getItemId())
        {
            // The home button in the bar acts like the back button.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }


        return result;
    }


    /**
     * Overridable layout. The layout must contain R.id.container for the fragment transaction.
     */
    @LayoutRes
    protected int getContentView()
    {
        return R.layout.activity_map;
    }

    protected MapOptions getMapOptions()
    {
        return MapOptions.getDefaultOptions();
    }

    /**
     * Called on every location update of the map.
     */
    protected void onLocationUpdated()
    {
    }

    /**
     * The map of a section, without a destination, in the section's colour.
     */
    public static Intent getIntent(Context ctx, long sectionGuid)
    {
        // Section overload: no destination and no title, with the bar colour taken from the
        // section's GUID through SectionUtils.
        return getIntent(ctx, null, null, null, SectionUtils.getColorResForSection(sectionGuid), null);
    }

    /**
     * Null extras are stored as they are. onCreate treats null or empty strings as absent, and a
     * null title leaves the bar title unchanged.
     */
    public static Intent getIntent(Context ctx, String placemarkKey, String placemarkKeys, String placemarkType, @ColorRes int theme, String title)
    {
        Intent intent = new Intent(ctx, MapActivity.class);

        intent.putExtra(INTENT_KEY_PLACEMARK_KEY, placemarkKey);
        intent.putExtra(INTENT_KEY_PLACEMARK_KEYS, placemarkKeys);
        intent.putExtra(INTENT_KEY_PLACEMARK_TYPE, placemarkType);
        intent.putExtra(INTENT_KEY_THEME, theme);
        intent.putExtra(INTENT_KEY_TITLE, title);

        return intent;
    }

    // overuje, zda existuje pozice uzivatele a vraci true, jinak false;
    // pokud je mapa k dispozici a pozice neni znama, zobrazi se o tom informace
    public boolean checkLocation()
    {
        // Also returns false when the fragment or its map view is missing, and then no dialog is
        // shown.
        Log.i("Eternal", "checkLocation");

        if ( mapFragment != null )
        {
            if ( mapFragment.getMapView() != null )
            {
                MeridianLocation meridianLocation =  mapFragment.getMapView().getUserLocation();

                if (meridianLocation != null)
                {
                    return true;
                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    builder.setMessage(R.string.unknown_location_dialog_message)
                            .setTitle(R.string.unknown_location_dialog_title).setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    // uzatvre dialog

                                }
                            });

                    AlertDialog dialog = builder.create();

                    dialog.show();
                }
            }
        }
        return false;
    }

    /**
     * Shows an informational dialog when Bluetooth is off and returns the adapter state as it is.
     */
    private boolean checkBluetooth()
    {
        boolean isBluetoothEnabled = this.isBluetoothEnabled();

        if  (!isBluetoothEnabled)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setMessage(R.string.meridian_enable_bluetooth_dialog_message).setTitle(R.string.meridian_enable_bluetooth_dialog_title).setPositiveButton(R.string.ok,
            new DialogInterface.OnClickListener()
            {
            public void onClick(DialogInterface dialog, int id)
            {
            }
            });

            AlertDialog dialog = builder.create();

            dialog.show();
        }

        return isBluetoothEnabled;
    }


    private boolean isBluetoothEnabled()
    {
        boolean isBluetoothEnabled = false;


        try
        {
            // getDefaultAdapter returns null on devices without Bluetooth. The resulting exception
            // is caught, leaving the result false.
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            isBluetoothEnabled = mBluetoothAdapter.isEnabled();
        }
        catch(Exception e)
        {

        }


        return isBluetoothEnabled;
    }

    private void displayError()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(R.string.finding_way_error_dialog_message).setTitle(R.string.finding_way_error_dialog_title).setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // uzatvre dialog

                    }
                });

        AlertDialog dialog = builder.create();

        dialog.show();
    }

    /**
     * As an inner class, it reads and writes the outer activity's wayLoaded and waySearched fields
     * directly and calls its navigateToPlacemark.
     */
    public class CheckLocationRunable implements Runnable
    {
        private MapActivity mapActivity = null;

        public CheckLocationRunable(MapActivity mapAct)
        {
            mapActivity = mapAct;
        }

        public void run()
        {
            Log.i("Eternal", "Timer");

            try
            {
                if (mapActivity != null)
                {
                    boolean result =  mapActivity.checkLocation();

                    // Routing is retried only when the user's position is known and directions
                    // have not started. Clearing waySearched lets navigateToPlacemark search
                    // again, and because the handler already exists, no further check is
                    // scheduled.
                    if ( (result) &&
                         (!wayLoaded))
                    {
                        Log.i("Eternal", "Opetovna navigace...");

                        waySearched = false;

                        // Any exception from the check or the retry is swallowed, so the timer
                        // never crashes the activity.
                        navigateToPlacemark();
                    }
                }
            }
            catch(Exception e)
            {

            }
        }
    }

    private void translateRouteIfRequired(Route route)
    {
        if (route != null)
        {// trasu prekladam jen pokud se lisi od naposledy prelozene

            int routeHashCode = route.hashCode();
            // Example: the first route with hash h is translated and h is stored. Later steps
            // whose Route has the same hash are skipped, and a Route with a different hash is
            // translated again.
            if  (lastTranslatedRouteHashCode != routeHashCode)
            {
                MeridianHelper.TranslateRoute(route, this);

                lastTranslatedRouteHashCode = routeHashCode;
            }
        }
    }
}
