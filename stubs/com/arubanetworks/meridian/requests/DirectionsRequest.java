// Stand-in for the Meridian SDK (see com.arubanetworks.meridian.Meridian): a directions request to the nearest of several destinations, answered on the main thread.
package com.arubanetworks.meridian.requests;

import android.os.Handler;
import android.os.Looper;

import com.arubanetworks.meridian.editor.EditorKey;
import com.arubanetworks.meridian.maps.directions.DirectionsDestination;
import com.arubanetworks.meridian.maps.directions.DirectionsResponse;
import com.arubanetworks.meridian.maps.directions.DirectionsSource;
import com.arubanetworks.meridian.maps.directions.Route;
import com.arubanetworks.meridian.maps.directions.TransportType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DirectionsRequest extends MeridianRequest {
    private final Builder builder;

    private DirectionsRequest(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void sendRequest() {
        // The app key and transport type are ignored in this stub, so ACCESSIBLE yields the same
        // route as WALKING, unlike the SDK.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Route route = Route.compute(builder.source, builder.destinations);
                    builder.listener.onResponse(new DirectionsResponse(route));
                } catch (IllegalArgumentException e) {
                    builder.errorListener.onError(e);
                }
            }
        });
    }

    public static class Builder {
        private EditorKey appKey;
        private DirectionsSource source;
        private List<DirectionsDestination> destinations = new ArrayList<>();
        private TransportType transportType = TransportType.WALKING;
        private Listener<DirectionsResponse> listener;
        private ErrorListener errorListener;

        public Builder setAppKey(EditorKey appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setSource(DirectionsSource source) {
            this.source = source;
            return this;
        }

        public Builder setDestination(DirectionsDestination destination) {
            this.destinations = Collections.singletonList(destination);
            return this;
        }

        public Builder setDestinations(List<DirectionsDestination> destinations) {
            this.destinations = destinations;
            return this;
        }

        public Builder setTransportType(TransportType transportType) {
            this.transportType = transportType;
            return this;
        }

        public Builder setListener(Listener<DirectionsResponse> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setErrorListener(ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public DirectionsRequest build() {
            return new DirectionsRequest(this);
        }
    }
}
