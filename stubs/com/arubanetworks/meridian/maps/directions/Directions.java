// Stand-in for the Meridian SDK (see com.arubanetworks.meridian.Meridian): a directions request from a source to one destination, answered on the main thread.
package com.arubanetworks.meridian.maps.directions;

import android.os.Handler;
import android.os.Looper;

import com.arubanetworks.meridian.editor.EditorKey;

import java.util.Collections;

public class Directions {
    public interface DirectionsRequestListener {
        void onDirectionsRequestStart();

        void onDirectionsRequestComplete(DirectionsResponse response);

        void onDirectionsRequestError(Throwable tr);

        void onDirectionsRequestCanceled();
    }

    private final Builder builder;
    private boolean canceled;

    private Directions(Builder builder) {
        this.builder = builder;
    }

    public DirectionsDestination getDestination() {
        return builder.destination;
    }

    public void calculate() {
        // Only the source and destination shape the result in this stub. The app key, transport
        // type and reroute flag are ignored, so ACCESSIBLE gets the same route as WALKING, unlike
        // the SDK, which routes along accessible paths for it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (canceled) {
                    return;
                }
                builder.listener.onDirectionsRequestStart();
                try {
                    Route route = Route.compute(builder.source, Collections.singletonList(builder.destination));
                    builder.listener.onDirectionsRequestComplete(new DirectionsResponse(route));
                } catch (IllegalArgumentException e) {
                    builder.listener.onDirectionsRequestError(e);
                }
            }
        });
    }

    public void cancel() {
        if (!canceled) {
            canceled = true;
            builder.listener.onDirectionsRequestCanceled();
        }
    }

    public static class Builder {
        private EditorKey appKey;
        private DirectionsSource source;
        private DirectionsDestination destination;
        private DirectionsRequestListener listener;
        private TransportType transportType = TransportType.WALKING;
        private boolean reroute;

        public Builder() {
        }

        public Builder(Directions directions) {
            Builder b = directions.builder;
            appKey = b.appKey;
            source = b.source;
            destination = b.destination;
            listener = b.listener;
            transportType = b.transportType;
            reroute = b.reroute;
        }

        public Builder setAppKey(EditorKey appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setSource(DirectionsSource source) {
            this.source = source;
            return this;
        }

        public Builder setDestination(DirectionsDestination destination) {
            this.destination = destination;
            return this;
        }

        public Builder setListener(DirectionsRequestListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTransportType(TransportType transportType) {
            this.transportType = transportType;
            return this;
        }

        public Builder setReroute(boolean reroute) {
            this.reroute = reroute;
            return this;
        }

        public Directions build() {
            return new Directions(this);
        }
    }
}
