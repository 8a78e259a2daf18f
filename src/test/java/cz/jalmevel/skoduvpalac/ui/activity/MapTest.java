/*
 * Exercises the three map screens and their fragments on the map library as it runs under
 * Robolectric. It checks which placemark a route leads to for a key, a key list or a type, and the
 * translated step texts. It also checks recentring on the user's position, the unknown-location
 * and routing-error dialogs, and the directions listener. The last checks are the mail of
 * untranslated step texts and the camera preview toggle. Steps and buttons inside a MapView are
 * found by child position or shown text, and tearDown clears the meridian.data property that one
 * test sets.
 */
package cz.jalmevel.skoduvpalac.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.arubanetworks.meridian.Meridian;
import com.arubanetworks.meridian.editor.EditorKey;
import com.arubanetworks.meridian.maps.MapView;
import com.arubanetworks.meridian.maps.directions.DirectionsDestination;
import com.arubanetworks.meridian.maps.directions.Route;
import com.arubanetworks.meridian.maps.directions.RouteStep;

import cz.jalmevel.skoduvpalac.AppHost;
import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.skoduvpalac.entity.Target;
import cz.jalmevel.skoduvpalac.ui.fragment.EternalMapFragment;
import cz.jalmevel.skoduvpalac.ui.fragment.MapFragmentEx;
import cz.jalmevel.skoduvpalac.utils.Constants;
import cz.jalmevel.skoduvpalac.utils.MeridianHelper;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/** MapActivity, MapActivity2 and MapARActivity on the map stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @After
    public void tearDown() {
        System.clearProperty("meridian.data");
    }

    /**
     * Builds, sets up and settles any activity with the given intent, so its route is computed
     * before the assertions.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        AppHost.settle();
        return activity;
    }

    /**
     * Opens MapActivity with a single key, a comma-separated key list and a placemark type, any of
     * them null, plus a theme colour and a title.
     */
    private static MapActivity map(String key, String keys, String type) throws Exception {
        return open(MapActivity.class, MapActivity.getIntent(RuntimeEnvironment.getApplication(), key, keys, type, R.color.theme_urednici, "Cíl"));
    }

    /**
     * Searches only direct children, comparing the whole text, and returns null when nothing
     * matches.
     */
    private static View byText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    /** The route's steps as the map shows them, one after the other. */
    private static List<String> steps(MapView mapView) {
        List<String> shown = new ArrayList<>();
        // The step label is the third child from the end of the MapView. Each click on it moves to
        // the next step, so reading it once per route step yields the steps in order.
        TextView label = (TextView) mapView.getChildAt(mapView.getChildCount() - 3);
        for (int i = 0; i < mapView.getRoute().getSteps().size(); i++) {
            shown.add(label.getText().toString());
            label.performClick();
        }
        return shown;
    }

    private static String destination(MapView mapView) {
        // The destination is the key id of the placemark nearest to the route's end.
        return mapView.getRoute().getNearestPlacemarkToDestination().getKey().getId();
    }

    @Test
    public void routesToTheKeyWithCzechSteps() throws Exception {
        MapView mapView = map("podatelna", null, null).mapFragment.getMapView();
        assertEquals("podatelna", destination(mapView));
        List<String> expected = new ArrayList<>();
        expected.add("Zahněte doleva");
        expected.add("Dorazili jste na místo");
        assertEquals(expected, steps(mapView));
    }

    @Test
    public void destinationIsTheKeyThenTheNearestOfTheKeysThenTheNearestOfTheType() throws Exception {
        // Priority as asserted: a single key wins over keys and type. Without a key, the nearest
        // of the listed keys is chosen, here pokladna over kancelar-101. With only a type, the
        // nearest placemark of that type is chosen, and with nothing there is no route.
        assertEquals("podatelna", destination(map("podatelna", "pokladna", "wc").mapFragment.getMapView()));
        assertEquals("pokladna", destination(map(null, "kancelar-101,pokladna", "wc").mapFragment.getMapView()));
        assertEquals("wc-prizemi", destination(map(null, null, "wc").mapFragment.getMapView()));
        assertNull(map(null, null, null).mapFragment.getMapView().getRoute());
        // A room on another floor adds a stair step as the second instruction, naming the target
        // floor.
        List<String> upstairs = steps(map("kancelar-101", null, null).mapFragment.getMapView());
        assertEquals("Jděte po schodech nahoru do 1-patro", upstairs.get(1));
    }

    @Test
    public void locationButtonRecentresAndUpGoesBack() throws Exception {
        MapActivity activity = map(null, null, null);
        MapView mapView = activity.mapFragment.getMapView();
        byText(mapView, "Moje poloha").performClick();
        // Recentring scrolls so the user's position at 160,380 sits at the view's centre: the
        // scroll is the position minus half the view size. For a 200-pixel-wide view that is 160 -
        // 100 = 60.
        assertEquals(160 - mapView.getWidth() / 2, mapView.getScrollX());
        assertEquals(380 - mapView.getHeight() / 2, mapView.getScrollY());
        // The home menu item finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownLocationShowsItsDialog() throws Exception {
        // Points the map library at the no-location data resource and configures it again, so the
        // next screen has no user position.
        System.setProperty("meridian.data", "/meridian-nolocation.json");
        Meridian.configure(RuntimeEnvironment.getApplication());
        MapActivity activity = map("podatelna", null, null);
        // Advances the main looper by four seconds so work the screen posted with a delay runs and
        // the dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unknown_location_dialog_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Besides the dialog, the map view shows a visible label saying the route could not be
        // found.
        assertEquals(View.VISIBLE, byText(activity.mapFragment.getMapView(), "Cestu se nepodařilo najít.").getVisibility());
    }

    @Test
    public void builderDestinationIsRoutedAndAccessibilityChangeRepeatsTheLastRequest() throws Exception {
        // The fragment gets its destination from the builder rather than from an activity intent,
        // and is hosted in a bare FragmentActivity.
        MapFragmentEx fragment = new MapFragmentEx.Builder().setMapKey(Constants.MERIDIAN_MAP_KEY)
                .setDestination(DirectionsDestination.forPlacemarkKey(new EditorKey("podatelna"))).build();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so settling afterwards only waits for routing.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppHost.settle();
        assertEquals("podatelna", destination(fragment.getMapView()));

        List<DirectionsDestination> keys = new ArrayList<>();
        keys.add(DirectionsDestination.forPlacemarkKey(new EditorKey("kancelar-101")));
        keys.add(DirectionsDestination.forPlacemarkKey(new EditorKey("pokladna")));
        fragment.startDirections(keys);
        AppHost.settle();
        // Changing the accessible-paths setting routes again with the last request, the two-key
        // list rather than the builder's destination, so the destination becomes pokladna.
        fragment.onUseAccessiblePathsChange();
        AppHost.settle();
        assertEquals("pokladna", destination(fragment.getMapView()));
    }

    @Test
    public void fragmentsHandStepChangesAndClosingOnToTheListener() {
        final List<String> calls = new ArrayList<>();
        // A dynamic proxy records each listener method that is called and answers true for boolean
        // methods and null otherwise, so the fragment's return values come from the listener.
        MapView.DirectionsEventListener listener = (MapView.DirectionsEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MapView.DirectionsEventListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.getReturnType() == boolean.class ? true : null;
                });
        EternalMapFragment eternal = new EternalMapFragment();
        eternal.setDirectionsEventListener(listener);
        // The fragment is never attached; it passes both calls to the listener in order and
        // returns the listener's true.
        assertTrue(eternal.onRouteStepIndexChange(1));
        assertTrue(eternal.onDirectionsClosed());
        assertEquals(Arrays.asList("onRouteStepIndexChange", "onDirectionsClosed"), calls);
    }

    @Test
    public void untranslatedStepTextsGoToTheNamedAddress() throws Exception {
        MapActivity activity = map("podatelna", null, null);
        Route route = activity.mapFragment.getMapView().getRoute();
        // Replaces the route's steps with one known English text and one without a translation.
        // After TranslateRoute, only the untranslated one is collected for the mail.
        route.getSteps().clear();
        route.getSteps().add(new RouteStep("Turn Left"));
        route.getSteps().add(new RouteStep("Walk past the fountain"));
        MeridianHelper.TranslateRoute(route, activity);
        // The collected texts go out as a SENDTO mail intent with a fixed subject and one text per
        // line.
        MeridianHelper.sendResourceNamesEmail(activity);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:developer@mail.example", mail.getDataString());
        assertEquals("Meridian překlady", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains("Walk past the fountain\n"));
        assertFalse(body.contains("Turn Left"));
    }

    private static MapView mapView2(MapActivity2 activity) {
        // MapActivity2 places its MapView as the first child of the container view.
        return (MapView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
    }

    @Test
    public void otherMapScreenRoutesOnLocationUpdateAndToATappedPlacemark() throws Exception {
        MapActivity2 activity = open(MapActivity2.class, MapActivity2.getIntent(RuntimeEnvironment.getApplication(), "podatelna", null, "wc"));
        MapView mapView = mapView2(activity);
        // Given both a key and a type, this screen's first route leads to the nearest placemark of
        // the type, not to the key.
        assertEquals("wc-prizemi", destination(mapView));
        assertEquals("Zahněte doprava", steps(mapView).get(0));

        // Tapping the placemark's label routes to that placemark, and the first step changes with
        // it.
        byText(mapView, "Podatelna").performClick();
        AppHost.settle();
        assertEquals("podatelna", destination(mapView));
        assertEquals("Zahněte doleva", steps(mapView).get(0));
    }

    @Test
    public void routeAlreadyTranslatedIsNotTranslatedAgain() throws Exception {
        MapActivity2 activity = open(MapActivity2.class, MapActivity2.getIntent(RuntimeEnvironment.getApplication(), null, "pokladna", null));
        Route route = mapView2(activity).getRoute();
        // Writes an English text straight into the first step's private field a, then sets the
        // route again; because the route is already translated, it must keep that text.
        java.lang.reflect.Field text = route.getSteps().get(0).getClass().getDeclaredField("a");
        text.setAccessible(true);
        text.set(route.getSteps().get(0), "Turn Right");
        mapView2(activity).setRoute(route, 0);
        assertEquals("Turn Right", route.getSteps().get(0).getInstructions());
    }

    @Test
    public void otherMapScreenShowsTheErrorForAnUnknownPlacemark() throws Exception {
        // An unknown key gives no route, and the screen shows the routing-error dialog.
        open(MapActivity2.class, MapActivity2.getIntent(RuntimeEnvironment.getApplication(), "neznamy", null, null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.finding_way_error_dialog_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void arButtonAsksForTheCameraThenTogglesThePreviewAndBackLeavesIt() throws Exception {
        Target target = new Target(1L, "Podatelna", null, "podatelna", null);
        MapARActivity activity = open(MapARActivity.class, MapARActivity.getIntent(RuntimeEnvironment.getApplication(), target, R.color.theme_urednici));
        View arButton = activity.findViewById(R.id.ar_back_button);
        View frame = activity.findViewById(R.id.containerFrame);
        Button locationButton = (Button) byText(activity.mapFragment.getMapView(), "Moje poloha");

        arButton.performClick();
        // The first click only requests the camera permission; the preview frame stays hidden
        // until the grant comes back.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        assertEquals(View.GONE, frame.getVisibility());

        // A camera is registered and the permission granted under Robolectric, then the result is
        // delivered by hand with request code 2 and a granted status.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(2, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.surfaceView).getVisibility());
        // While the preview shows, the location button and the action bar are hidden.
        assertEquals(View.GONE, locationButton.getVisibility());
        assertFalse(activity.getSupportActionBar().isShowing());

        // The first back press closes the preview and brings the location button back without
        // finishing; the second back press finishes the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(View.VISIBLE, locationButton.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
