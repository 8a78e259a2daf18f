// Stand-in for the Meridian SDK (see com.arubanetworks.meridian.Meridian): asks the stand-in device once for the current location and answers on the main thread.
package com.arubanetworks.meridian.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.arubanetworks.meridian.Meridian;
import com.arubanetworks.meridian.editor.EditorKey;

/**
 * In this stub the context and app key are ignored. The one answer is posted to the main looper
 * and read from Meridian.getShared(), so Meridian.configure must run first. A cancel before that
 * answer reports CANCELED, and the posted answer then does nothing.
 */
public class LocationRequest {
    public enum ErrorType {
        CANCELED, NO_LOCATION
    }

    public interface LocationRequestListener {
        void onResult(MeridianLocation location);

        void onError(ErrorType errorType);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LocationRequestListener listener;
    private boolean running = true;

    private LocationRequest(LocationRequestListener listener) {
        this.listener = listener;
    }

    public static LocationRequest requestCurrentLocation(Context context, EditorKey appKey, LocationRequestListener listener) {
        final LocationRequest request = new LocationRequest(listener);
        request.handler.post(new Runnable() {
            @Override
            public void run() {
                request.answer();
            }
        });
        return request;
    }

    private void answer() {
        if (!running) {
            return;
        }
        running = false;
        MeridianLocation location = Meridian.getShared().getCurrentLocation();
        if (location != null) {
            listener.onResult(location);
        } else {
            listener.onError(ErrorType.NO_LOCATION);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void cancel() {
        if (running) {
            running = false;
            listener.onError(ErrorType.CANCELED);
        }
    }
}
