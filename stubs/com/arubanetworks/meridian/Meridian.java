// Stand-in for the Meridian indoor-maps SDK (a renderer, an indoor-location device and a
// directions server): only the members this app calls. Its placemarks and the simulated current
// location come from the data file named by the system property "meridian.data" (a class-path
// resource, default meridian-data.json beside this file).
package com.arubanetworks.meridian;

import android.content.Context;
import android.graphics.PointF;

import com.arubanetworks.meridian.editor.EditorKey;
import com.arubanetworks.meridian.editor.Placemark;
import com.arubanetworks.meridian.location.LocationProvider;
import com.arubanetworks.meridian.location.MeridianLocation;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Meridian {
    private static Meridian shared;

    private final List<Placemark> placemarks = new ArrayList<>();
    private EditorKey locationMap;
    private PointF locationPoint;
    private boolean forceSimulatedLocation;
    private boolean showCompass;

    private Meridian(JSONObject data) throws JSONException {
        JSONArray array = data.getJSONArray("placemarks");
        for (int i = 0; i < array.length(); i++) {
            JSONObject p = array.getJSONObject(i);
            EditorKey map = new EditorKey(p.getString("map"));
            placemarks.add(new Placemark(new EditorKey(p.getString("key"), map), p.getString("type"), p.getString("name"),
                    (float) p.getDouble("x"), (float) p.getDouble("y")));
        }
        JSONObject location = data.optJSONObject("location");
        if (location != null) {
            locationMap = new EditorKey(location.getString("map"));
            locationPoint = new PointF((float) location.getDouble("x"), (float) location.getDouble("y"));
        }
    }

    /** Reads the data file. */
    public static void configure(Context context) {
        String resource = System.getProperty("meridian.data", "/com/arubanetworks/meridian/meridian-data.json");
        try (InputStream in = Meridian.class.getResourceAsStream(resource)) {
            shared = new Meridian(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException | NullPointerException e) {
            throw new IllegalStateException("Meridian stand-in: cannot read " + resource, e);
        }
    }

    public static Meridian getShared() {
        return shared;
    }

    public String getSDKVersion() {
        return "stand-in 1.0";
    }

    public void setForceSimulatedLocation(boolean forceSimulatedLocation) {
        this.forceSimulatedLocation = forceSimulatedLocation;
    }

    public void setShowCompass(boolean showCompass) {
        this.showCompass = showCompass;
    }

    // ---- the stand-in's own data, for the other stand-in classes

    public List<Placemark> getPlacemarks() {
        return placemarks;
    }

    /** The simulated location, fresh at each call, or null where the data file has none. */
    public MeridianLocation getCurrentLocation() {
        if (locationPoint == null) {
            return null;
        }
        return new MeridianLocation(locationMap, new PointF(locationPoint.x, locationPoint.y),
                forceSimulatedLocation ? LocationProvider.SIMULATED : LocationProvider.INDOOR);
    }
}
