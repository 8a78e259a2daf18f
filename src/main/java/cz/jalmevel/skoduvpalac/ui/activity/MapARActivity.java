/*
 * Adds an AR mode to the map screen in which a camera preview runs behind a stripped-down map. The
 * arActive flag is the shared state: switchAR flips it, then starts or stops the preview, reloads
 * map options, applies immersive window decor and shows or hides the preview container.
 * getMapOptions, setDecor, onBackPressed and onLocationUpdated all read the flag, so switchAR must
 * change it before calling them. Camera permission gates the toggle, and getIntent builds the
 * launch intent from a Target.
 */
package cz.jalmevel.skoduvpalac.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.view.SurfaceView;
import android.view.View;

import com.arubanetworks.meridian.location.MeridianLocation;
import com.arubanetworks.meridian.maps.MapOptions;

import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.skoduvpalac.ar.CameraPreview;
import cz.jalmevel.skoduvpalac.ar.CameraPreviewImpl;
import cz.jalmevel.skoduvpalac.entity.Target;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MapARActivity extends MapActivity {
    private static final int RC_CAMERA = 2;

    /**
     * True while AR mode is shown; starts false, so the map opens in normal mode.
     */
    private boolean arActive;

    /**
     * Created on the first AR activation and reused on later toggles.
     */
    private CameraPreview mPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.ar_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchAR();
            }
        });
    }

    @Override
    protected void onLocationUpdated() {
        super.onLocationUpdated();

        // Acts only in AR mode, and only when both the fragment and its map view exist, because
        // either may be null here.
        if (arActive && mapFragment != null && mapFragment.getMapView() != null) {
            MeridianLocation userLocation = mapFragment.getMapView().getUserLocation();
            if (userLocation != null) {
                mapFragment.getMapView().updateForLocation(userLocation);
            }
        }
    }

    @AfterPermissionGranted(RC_CAMERA)
    public void switchAR() {
        String cameraPerm = Manifest.permission.CAMERA;

        // Without permission the flag is left unchanged and a request is made; a grant re-enters
        // this method through the annotation.
        if (EasyPermissions.hasPermissions(this, cameraPerm)) {
            // Have permission, do the thing!
            arActive = !arActive;

            if (arActive) {
                if (mPreview == null) {
                    mPreview = new CameraPreviewImpl(this, (SurfaceView) findViewById(R.id.surfaceView));
                }

                // Started on each activation; on deactivation stop is skipped if no preview was
                // ever created.
                mPreview.start();
            } else {
                if (mPreview != null) {
                    mPreview.stop();
                }
            }

            // Must come after the flag flips, since getMapOptions reads it; for example, turning
            // AR on hides every map control.
            mapFragment.setMapOptions(getMapOptions());

            setDecor();
            // The preview container is visible only in AR mode.
            findViewById(R.id.containerFrame).setVisibility(arActive ? View.VISIBLE : View.GONE);
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this,
                    getString(R.string.rationale_camera),
                    RC_CAMERA, cameraPerm);
        }
    }

    /**
     * In AR mode, hides the status and navigation bars with sticky immersive flags, which need API
     * 19 or higher; the action bar is hidden on every version.
     */
    private void setDecor() {
        if (arActive) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

            getSupportActionBar().hide();
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            getSupportActionBar().show();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Reapplies the decor whenever the window regains focus, so the fullscreen state matches
        // arActive again.
        if (hasFocus) setDecor();
    }

    @LayoutRes
    @Override
    protected int getContentView() {
        return R.layout.activity_map_ar;
    }

    @Override
    protected MapOptions getMapOptions() {
        MapOptions mapOptions;
        if (arActive) {
            // AR mode uses fresh default options with every listed control and label hidden;
            // normal mode keeps the parent's options.
            mapOptions = MapOptions.getDefaultOptions();
            mapOptions.HIDE_OVERVIEW_BUTTON = true;
            mapOptions.HIDE_LEVELS_CONTROL = true;
            mapOptions.HIDE_MAP_LABEL = true;
            mapOptions.HIDE_LOCATION_BUTTON = true;
            mapOptions.HIDE_STEP_LABEL = true;
            mapOptions.HIDE_ACCESSIBILITY_BUTTON = true;
            mapOptions.HIDE_MENU_BUTTON = true;
            mapOptions.HIDE_DIRECTIONS_CONTROLS = true;
        } else {
            mapOptions = super.getMapOptions();
        }

        return mapOptions;
    }

    @Override
    public void onBackPressed() {
        // While AR is active, back only leaves AR mode and keeps the activity open.
        if (arActive) {
            switchAR();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Copies the Target's placemark key, keys, type and title into extras, together with themeId.
     */
    public static Intent getIntent(Context ctx, Target target, @ColorRes int themeId) {
        Intent intent = new Intent(ctx, MapARActivity.class);

        intent.putExtra("INTENT_KEY_PLACEMARK_KEY", target.getPlacemarkKey());
        intent.putExtra("INTENT_KEY_PLACEMARK_KEYS", target.getPlacemarkKeys());
        intent.putExtra("INTENT_KEY_PLACEMARK_TYPE", target.getPlacemarkType());
        intent.putExtra("INTENT_KEY_THEME", themeId);
        intent.putExtra("INTENT_KEY_TITLE", target.getTitle());

        return intent;
    }
}
