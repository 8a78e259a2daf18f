// Stand-in for the Meridian SDK (see com.arubanetworks.meridian.Meridian): while listening, reports the stand-in device's location, or an error where it has none.
package com.arubanetworks.meridian.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.arubanetworks.meridian.Meridian;
import com.arubanetworks.meridian.editor.EditorKey;

public class MeridianLocationManager {
    public interface LocationUpdateListener {
        void onLocationUpdate(MeridianLocation location);

        void onLocationError(Throwable error);

        void onEnableWiFiRequest();

        void onEnableGPSRequest();

        void onEnableBluetoothRequest();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LocationUpdateListener listener;
    private MeridianLocation lastLocation;
    private boolean listening;

    public MeridianLocationManager(Context context, EditorKey appKey, LocationUpdateListener listener) {
        this.listener = listener;
    }

    public void startListeningForLocation() {
        listening = true;
        // This posts a single update or error per call, unlike the SDK's manager, which keeps
        // reporting locations until stopListeningForLocation is called.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!listening) {
                    return;
                }
                MeridianLocation location = Meridian.getShared().getCurrentLocation();
                if (location == null) {
                    listener.onLocationError(new IllegalStateException("Poloha není známa"));
                } else {
                    lastLocation = location;
                    listener.onLocationUpdate(location);
                }
            }
        });
    }

    public void stopListeningForLocation() {
        listening = false;
    }

    public MeridianLocation getLastLocation() {
        return lastLocation;
    }
}
