/*
 * Shows an indoor map and routes the user from their current location to placemark destinations
 * taken from the launching intent. onCreate builds the destination list, creates the location
 * manager, dialogs and map view. Location fixes, map load finish, reroutes, marker taps and one
 * delayed location check all lead into navigateToPlacemark. That method either sends one
 * directions request or recentres the map. The request's listener hands the first route to
 * MeridianHelper and the full response to the map view. The progress dialog, the destination list,
 * waySearched and the last translated route hash are state shared across all these callbacks.
 */
package cz.jalmevel.skoduvpalac.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.arubanetworks.meridian.Meridian;
import com.arubanetworks.meridian.editor.EditorKey;
import com.arubanetworks.meridian.editor.Placemark;
import com.arubanetworks.meridian.location.MeridianLocation;
import com.arubanetworks.meridian.location.MeridianLocationManager;
import com.arubanetworks.meridian.location.MeridianOrientation;
import com.arubanetworks.meridian.maps.MapView;
import com.arubanetworks.meridian.maps.Marker;
import com.arubanetworks.meridian.maps.PlacemarkMarker;
import com.arubanetworks.meridian.maps.directions.DirectionsDestination;
import com.arubanetworks.meridian.maps.directions.DirectionsResponse;
import com.arubanetworks.meridian.maps.directions.DirectionsSource;
import com.arubanetworks.meridian.maps.directions.Route;
import com.arubanetworks.meridian.requests.DirectionsRequest;
import com.arubanetworks.meridian.requests.MeridianRequest;
import com.arubanetworks.meridian.tags.TagBeacon;
import com.arubanetworks.meridian.tags.TagMarker;

import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.skoduvpalac.utils.ActivityHelper;
import cz.jalmevel.skoduvpalac.utils.Constants;
import cz.jalmevel.skoduvpalac.utils.MeridianHelper;
import cz.jalmevel.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own LocationUpdateListener, so the location manager created in onCreate reports
 * fixes, errors and enable requests straight to this activity.
 */
public class MapActivity2 
		extends BaseActivity
		implements MeridianLocationManager.LocationUpdateListener
					{

	/**
	 * Intent extra names read in onCreate: a single placemark key, a comma-separated list of keys,
	 * or a placemark type UID. The static getIntent at the end fills all three.
	 */
	public static final String INTENT_KEY_PLACEMARK_KEY = "INTENT_KEY_PLACEMARK_KEY";
	public static final String INTENT_KEY_PLACEMARK_KEYS = "INTENT_KEY_PLACEMARK_KEYS";
	public static final String INTENT_KEY_PLACEMARK_TYPE = "INTENT_KEY_PLACEMARK_TYPE";
	private static final int RC_BLUETOOTH_LOCATION = 1;
	
	/**
	 * Null until createProgressDialog runs and again after destroyProgressDialog. Only onCreate
	 * creates it, so once destroyed the spinner does not come back.
	 */
	ProgressDialog progressDialog = null;
	/**
	 * Set at most once, in navigateToPlacemark, and never reset. While non-null no new timer is
	 * posted, so only one delayed location check ever runs.
	 */
	Handler checkLocationTimerHandler = null;
	Runnable checkLocationTimerRunnable = null;

	private boolean mapInitialized;

	// Map view
	private MapView mapView = null;
	// Location manager
	private MeridianLocationManager locationManager;
	/**
	 * Each flag lets the matching enable dialog appear at most once per activity. The Bluetooth
	 * flag is shared by checkBluetooth and onEnableBluetoothRequest.
	 */
	private boolean enableGpsNotified;
	private boolean enableWifiNotified;
	private boolean enableBluetoothNotified;

	/**
	 * Null when the intent names no destination. A placemark type replaces any keys, and a marker
	 * tap replaces the whole list with the tapped target.
	 */
	private ArrayList<DirectionsDestination> directionsDestinations = null;
	/**
	 * True once a directions request has been started for the current destinations.
	 * navigateToPlacemark sends a new one only while it is false, and a reroute or a tap resets
	 * it.
	 */
	private boolean waySearched = false; 
	/**
	 * Hash of the last route passed to MeridianHelper.TranslateRoute. It lets repeated callbacks
	 * carrying the same route skip translating it again.
	 */
	private int lastTranslatedRouteHashCode = 0;
	
	/**
	 * Builds the spinner only when none exists. Touching outside does not dismiss it.
	 */
	private void createProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(this
					.getString(R.string.progress_dialog_finding_location));
			progressDialog.setIndeterminate(true);
			progressDialog.setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * Does nothing once the dialog has been destroyed, so late message changes are dropped.
	 */
	private void setProgressDialogMessage(int resourceId) {
		if (progressDialog != null) {
			progressDialog.setMessage(getString(resourceId));
		}
	}

	/**
	 * Dismisses the spinner and drops it. Later show and hide calls then hit a null field, and
	 * their catch blocks swallow that.
	 */
	private void destroyProgressDialog() {
		try {
			hideProgressDialog();
			progressDialog = null;
		} catch (Exception ex) {
		}
	}

	/**
	 * Any exception is ignored, including the null field after destroyProgressDialog.
	 */
	private void showProgressDialog() {
		try {
			progressDialog.show();
		} catch (Exception e) {
		}
	}

	private void hideProgressDialog() {
		try {
			progressDialog.dismiss();
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_map);

		ActivityHelper.setApplicationBarsColor(this, R.color.theme_black, 0);

		String placemarkKey = getIntent().getStringExtra(
				INTENT_KEY_PLACEMARK_KEY);
		String placemarkKeys = getIntent().getStringExtra(
				INTENT_KEY_PLACEMARK_KEYS);
		
		// A single key wins over the list. If both are empty, the list stays null and the map only
		// centres on the user.
		if (StringUtils.isNotEmpty(placemarkKey)) {
			directionsDestinations = new ArrayList<DirectionsDestination>();
			EditorKey meridianPlacemarkKey = new EditorKey(placemarkKey);
			directionsDestinations.add(DirectionsDestination
					.forPlacemarkKey(meridianPlacemarkKey));
		} else if (StringUtils.isNotEmpty(placemarkKeys)) {
			directionsDestinations = new ArrayList<DirectionsDestination>();
			// Example: "a,b" gives destinations a then b. split keeps inner empty parts, so "a,,b"
			// adds an empty key between them.
			String[] placemarkKeysArr = placemarkKeys.split(",");
			if ((placemarkKeysArr != null) && (placemarkKeysArr.length > 0)) {
				for (String sPlacemarkKey : placemarkKeysArr) {
					EditorKey meridianPlacemarkKey = new EditorKey(sPlacemarkKey);
					directionsDestinations.add(DirectionsDestination
							.forPlacemarkKey(meridianPlacemarkKey));			
				}
			}
		}

		// Check for placemark type
		String placemarkTypeUid = getIntent().getStringExtra(
				INTENT_KEY_PLACEMARK_TYPE);
		// A placemark type overrides any keys read above.
		if (StringUtils.isNotEmpty(placemarkTypeUid)) {
			directionsDestinations = new ArrayList<DirectionsDestination>();
			directionsDestinations.add(DirectionsDestination
					.forPlacemarkType(placemarkTypeUid));
		}

		// Override Meridian settings
		Meridian.getShared().setForceSimulatedLocation(true);
		Meridian.getShared().setShowCompass(true);

		// The request is asynchronous, so the steps below run without waiting for the user's
		// answer.
		requireBlueToothAndLocationPermissions();
		
		// Create Location Manager
		locationManager = new MeridianLocationManager(this,
				Constants.MERIDIAN_APP_KEY, this);

		// Created before checkBluetooth, because that dialog's OK button shows this spinner.
		createProgressDialog();
		
		// The spinner shows right away only with Bluetooth on. Otherwise it appears when the user
		// closes the enable-Bluetooth dialog.
		boolean bluetoothEnabled = checkBluetooth(); 
		
		// Add map to layout
		addMeridianMap();

		if (bluetoothEnabled){
			showProgressDialog();	
		}
		
	}
	
	/**
	 * Asks only when any of the three permissions is missing. After a grant, EasyPermissions calls
	 * this again, the check passes and nothing more happens.
	 */
	@AfterPermissionGranted(RC_BLUETOOTH_LOCATION)
	protected void requireBlueToothAndLocationPermissions() {
	    String[] perms = {Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION};
	    if (!EasyPermissions.hasPermissions(this, perms)) {
	        EasyPermissions.requestPermissions(this, getString(R.string.bluetooth_and_location_rationale), RC_BLUETOOTH_LOCATION, perms);
	    }
	}


	/**
	 * Location listening runs only between onStart and onStop, so fixes arrive only while the
	 * activity is visible.
	 */
	@Override
	protected void onStart() {

		// Start scanning if the activity is visible
		locationManager.startListeningForLocation();
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// mapView is created in onCreate, so it is non-null in every lifecycle callback after it.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onStop() {
		// Stop scanning in background
		locationManager.stopListeningForLocation();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The location check must not run on a destroyed activity.
		if (checkLocationTimerHandler != null) {
			checkLocationTimerHandler.removeCallbacks(checkLocationTimerRunnable);
		}
		super.onDestroy();
	}

	/**
	 * Every non-null fix re-enters navigateToPlacemark. waySearched stops repeat requests, so
	 * later fixes just recentre the map on the user.
	 */
	@Override
	public void onLocationUpdate(MeridianLocation location) {
		if (location != null) {
			navigateToPlacemark();
		}
	}

	@Override
	public void onLocationError(Throwable error) {
		Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
	}

	/**
	 * Shown at most once per activity. The OK button only closes the dialog.
	 */
	@Override
	public void onEnableWiFiRequest() {
		if (!enableWifiNotified) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.meridian_enable_wifi_dialog_message)
					.setTitle(R.string.meridian_enable_wifi_dialog_title)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
								}
							});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
			enableWifiNotified = true;
		}
	}

	/**
	 * Shown at most once per activity. The OK button only closes the dialog.
	 */
	@Override
	public void onEnableGPSRequest() {
		if (!enableGpsNotified) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.meridian_enable_gps_dialog_message)
					.setTitle(R.string.meridian_enable_gps_dialog_title)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
								}
							});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
			enableGpsNotified = true;
		}
	}

	/**
	 * Shares its flag with checkBluetooth, so it is skipped if onCreate already warned about
	 * Bluetooth.
	 */
	@Override
	public void onEnableBluetoothRequest() {
		if (!enableBluetoothNotified) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.meridian_enable_bluetooth_dialog_message)
					.setTitle(R.string.meridian_enable_bluetooth_dialog_title)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
								}
							});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
			enableBluetoothNotified = true;
		}
	}

	/**
	 * Must run after setContentView, because it attaches the map to R.id.container from
	 * activity_map.
	 */
	private void addMeridianMap() {

		// Create map view
		mapView = new MapView(this);
		// Set app key
		mapView.setAppKey(Constants.MERIDIAN_APP_KEY);
		// Set map key
		mapView.setMapKey(Constants.MERIDIAN_MAP_KEY);

		mapView.setDirectionsEventListener(new MapView.DirectionsEventListener() {

			@Override
			public void onDirectionsReroute() {
				// Clearing the flag makes navigateToPlacemark send a fresh request from the
				// current fix to the same destinations.
				waySearched = false;
				navigateToPlacemark();
			}

			@Override
			public boolean onDirectionsStart() {
				
				// A route is now on screen, so the spinner is removed for the rest of the
				// activity.
				destroyProgressDialog();

				if (mapView != null) {
					Route route = mapView.getRoute();
					translateRouteIfRequired(route);
				}
								
				return false;
			}

			@Override
			public boolean onDirectionsClosed() {
				return false;
			}

			@Override
			public boolean onDirectionsClick(Marker marker) {
				if (marker instanceof PlacemarkMarker) {
					PlacemarkMarker placemarkMarker = (PlacemarkMarker) marker;
					Placemark placemark = placemarkMarker.getPlacemark();

					if (placemark.isInvalid()) {
						startDirections(DirectionsDestination
								.forPlacemarkKey(placemark.getKey()));
					} else {
						// If the placemark is invalid, we offer a destination
						// of its PlacemarkKey. Otherwise, we offer a
						// destination of the MapKey and Point that this
						// placemark anchors to.
						startDirections(DirectionsDestination.forMapPoint(
								placemark.getKey().getParent(), new PointF(
										placemark.getX(), placemark.getY())));
					}
				} else if (marker instanceof TagMarker) {
					// Tag beacons route to the beacon's current point. The map key is built from
					// the beacon's map id and the app key.
					TagMarker tagMarker = (TagMarker) marker;
					TagBeacon tagBeacon = tagMarker.getTagBeacon();

					startDirections(DirectionsDestination.forMapPoint(
							EditorKey.forMap(tagBeacon.getMapId(),
									Constants.MERIDIAN_APP_KEY),
							tagBeacon.getLocation().getPoint()));
				}
				return false;
			}

			@Override
			public void onUseAccessiblePathsChange() {
			}

			@Override
			public boolean onDirectionsError(Throwable e) {
				return false;
			}

			// Replaces all destinations with the tapped target and starts a new search. While the
			// user position is unknown, it only shows checkLocation's dialog.
			private void startDirections(DirectionsDestination destination) {
				// The user location has to be known
				if (!checkLocation()) {
					return;
				}

				// Start directions
				mapView.onDirectionsRequestStart();

				directionsDestinations = new ArrayList<DirectionsDestination>();
				directionsDestinations.add(destination);

				waySearched = false;
				navigateToPlacemark();
			}

			@Override
			public boolean onRouteStepIndexChange(int newStepIndex) {
				// Step changes pass the route along too; translateRouteIfRequired skips a route it
				// has already handled.
				destroyProgressDialog();
				
				if (mapView != null) {
					Route route = mapView.getRoute();
					translateRouteIfRequired(route);
				}

				return false;
			}
		});

		// Show user location
		if (mapView != null) {
			mapView.setShowsUserLocation(true);
		}

		mapView.setMapEventListener(new MapView.MapEventListener() {

			@Override
			public void onMapLoadStart() {
			}

			@Override
			public void onMapLoadFinish() {
				if (mapView != null) {
					// Refresh the user location
					mapView.setShowsUserLocation(true);
				}
				
				// The first navigation attempt usually comes from here, which also schedules the
				// delayed location check.
				navigateToPlacemark();
			}

			@Override
			public void onPlacemarksLoadFinish() {
			}

			@Override
			public void onMapRenderFinish() {
			}

			@Override
			public void onMapLoadFail(Throwable error) {
				Log.i("MapDebug", "onMapLoadFail");
			}

			@Override
			public void onMapTransformChange(Matrix transform) {
			}

			@Override
			public void onLocationUpdated(MeridianLocation location) {
			}

			@Override
			public void onOrientationUpdated(MeridianOrientation orientation) {
			}

			@Override
			public boolean onLocationButtonClick() {
				if (mapView != null) {
					MeridianLocation meridianLocation = mapView.getUserLocation();
					if (meridianLocation != null) {
						mapView.updateForLocation(meridianLocation);
					}
				}

				return true;
			}

		});
		
		
		// The container must be a FrameLayout, or this cast throws.
		FrameLayout mapContainer = (FrameLayout) findViewById(R.id.container);
		mapContainer.addView(mapView);
		
	}

	/**
	 * Shared entry point for fixes, map load, reroutes, taps and the delayed check. On the first
	 * call with a map, it schedules CheckLocationRunable 3000 ms later. Once the manager has a
	 * fix, it either starts one directions search for pending destinations or recentres the map on
	 * the user.
	 */
	public void navigateToPlacemark() {
		// Location have to be located to get current location
		if ((mapView != null) && ( checkLocationTimerHandler == null)){
			checkLocationTimerHandler = new Handler();
			checkLocationTimerRunnable = new CheckLocationRunable(this);
			checkLocationTimerHandler.postDelayed(checkLocationTimerRunnable, 3000);
		}
		
		// With no fix yet it returns early. waySearched stays false, so the next fix retries.
		if (locationManager.getLastLocation() == null) {
			return;
		}

		if (mapView != null) {
			if (directionsDestinations != null
					&& directionsDestinations.size() > 0) {
				// After a search has been made, control falls through to recentring, so later
				// fixes keep following the user.
				if (!waySearched) {
					searchWayToPlacemark();
					return;
				}
			}

			// Locate on the current location
			MeridianLocation meridianLocation = mapView.getUserLocation();
			if (meridianLocation != null) {
				mapView.updateForLocation(meridianLocation);
			}
		}
	}

	/**
	 * Sends a request from the manager's last fix to the stored destinations, with one listener
	 * handling both result and error. waySearched is set first, so even a failed or skipped
	 * request is not retried until a reroute or tap clears it. Any exception shows the error
	 * dialog.
	 */
	private void searchWayToPlacemark() {
		try {
			waySearched = true;
			setProgressDialogMessage(R.string.progress_dialog_finding_way);

			DirectionsResponseListener listener = new DirectionsResponseListener(
					this);

			MeridianLocation currentLocation = locationManager
					.getLastLocation();
			// If the fix is gone by now, nothing is sent, but waySearched stays true.
			if (currentLocation != null) {
				 DirectionsRequest.Builder builder = new DirectionsRequest.Builder();

				 	builder.setAppKey(Constants.MERIDIAN_APP_KEY)
					.setSource(DirectionsSource.forMapPoint(currentLocation.getMapKey(),
							currentLocation.getPoint())).setListener(listener)
					.setErrorListener(listener);


				// One destination goes through setDestination. Two or more go as a copied list
				// through setDestinations, in intent order: "a,b" sends a then b.
				if (directionsDestinations.size() == 1) {
					builder.setDestination(directionsDestinations.get(0));
				}
				else {
					ArrayList<DirectionsDestination> wayPoints = new ArrayList<DirectionsDestination>();
					for (DirectionsDestination wayPoint : directionsDestinations) {
						wayPoints.add(wayPoint);
					}
					builder.setDestinations(wayPoints);
				}
				DirectionsRequest request = builder.build(); 
				request.sendRequest();

			}
		} catch (Exception e) {
			e.getMessage();
			displayError();
		}
	}

	/**
	 * Returns true when the map view knows the user location. Otherwise it destroys the spinner
	 * and shows the unknown-location dialog. Without a map view it returns false silently.
	 */
	public boolean checkLocation() {
		if (mapView != null) {
			MeridianLocation meridianLocation = mapView.getUserLocation();
			if (meridianLocation != null) {
				return true;
			}

			destroyProgressDialog();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.unknown_location_dialog_message)
					.setTitle(R.string.unknown_location_dialog_title)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
								}
							});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}

		return false;
	}
	
	/**
	 * Returns whether Bluetooth is on. When it is off, shows the enable dialog at most once, and
	 * that dialog's OK button shows the spinner onCreate held back.
	 */
	private boolean checkBluetooth() {
	
		boolean bluetoothEnabled = isBluetoothEnabled();
		if (!bluetoothEnabled )
		{
			if (! enableBluetoothNotified ) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.meridian_enable_bluetooth_dialog_message)
						.setTitle(R.string.meridian_enable_bluetooth_dialog_title)
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										showProgressDialog();	
									}
								});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
				enableBluetoothNotified = true;
			}
		}
		
		return bluetoothEnabled;
	}

	/**
	 * Any failure counts as disabled, including a device without Bluetooth, where
	 * getDefaultAdapter returns null.
	 */
	private boolean isBluetoothEnabled(){
		boolean bluetoothEnabled = false;
		try {
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			bluetoothEnabled = mBluetoothAdapter.isEnabled();
		} 
		catch (Exception  e) {
		}
		return bluetoothEnabled; 
	}
	
	
	/**
	 * Hides the spinner but keeps it, so OK on the error dialog can show it again. If the spinner
	 * was already destroyed, OK shows nothing.
	 */
	private void displayError() {

		hideProgressDialog();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.finding_way_error_dialog_message)
				.setTitle(R.string.finding_way_error_dialog_title)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								showProgressDialog();
							}
						});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	
	/**
	 * Handles the result or error of one directions request. It holds the activity passed in,
	 * which it uses to reach the dialog and map view.
	 */
	public class DirectionsResponseListener implements
			MeridianRequest.Listener<DirectionsResponse>,
			MeridianRequest.ErrorListener {

		private MapActivity2 mapActivity;

		public DirectionsResponseListener(MapActivity2 mapActivity) {
			this.mapActivity = mapActivity;
		}

		@Override
		public void onResponse(DirectionsResponse response) {
			// A null response or an empty route list is ignored, leaving the spinner up and
			// showing no error.
			if (response != null) {
				List<Route> routes = response.getRoutes();
				if ((routes == null) || (routes.size() <= 0)) {
					return;
				}

				mapActivity.destroyProgressDialog();

				// Only the first route is translated here. The whole response goes on to the map
				// view.
				Route route = routes.get(0);
				
				route.getNearestPlacemarkToDestination();
				
				translateRouteIfRequired(route);
				
				mapActivity.mapView.onDirectionsRequestComplete(response);
			}
		}


		@Override
		public void onError(Throwable error) {
			mapActivity.displayError();
		}
	}

	/**
	 * Runs once, 3000 ms after the first navigateToPlacemark. If the user location is known, it
	 * retries navigation; otherwise checkLocation shows the unknown-location dialog. Exceptions
	 * are swallowed, and onDestroy removes the runnable if it is still pending.
	 */
	public class CheckLocationRunable implements Runnable {

		private MapActivity2 mapActivity;
		
		public CheckLocationRunable(MapActivity2 mapActivity) {
			this.mapActivity = mapActivity;
		}
		
		@Override
		public void run()
		{
			try {
				if ((mapActivity != null) && (mapActivity.checkLocation()) ){
					mapActivity.navigateToPlacemark();
				}
			}
			catch (Exception ex){
				
			}
		}
	}

	/**
	 * Translates a route only when its hashCode differs from the last translated one; null routes
	 * are skipped. The response, directions start and step changes can all pass the same route.
	 */
	private void translateRouteIfRequired(Route route) {
		if (route != null) {
			int routeHashCode = route.hashCode();
			if (lastTranslatedRouteHashCode != routeHashCode) {
				MeridianHelper.TranslateRoute(route, this);
				lastTranslatedRouteHashCode = routeHashCode;
			}
		}

	}


	/**
	 * Puts all three extras. Unused ones can be null or empty, since onCreate checks the single
	 * key, then the list, and lets a type override both.
	 */
	public static Intent getIntent(Context ctx, String placemarkKey, String placemarkKeys, String placemarkType) {
		Intent intent = new Intent(ctx, MapActivity2.class);

		intent.putExtra(INTENT_KEY_PLACEMARK_KEY, placemarkKey);
		intent.putExtra(INTENT_KEY_PLACEMARK_KEYS, placemarkKeys);
		intent.putExtra(INTENT_KEY_PLACEMARK_TYPE, placemarkType);
		
		return intent;
	}

}
