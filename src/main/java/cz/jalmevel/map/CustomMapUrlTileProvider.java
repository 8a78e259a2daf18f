package cz.jalmevel.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.UrlTileProvider;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Serves 512-pixel tiles from a server that numbers rows from the bottom, at zoom 6 to 9 only.
 */
public class CustomMapUrlTileProvider extends UrlTileProvider implements MapTileProvider {
    public CustomMapUrlTileProvider() {
        super(512, 512);
    }

    /**
     * Converts the y coordinate between a coordinate system with the origin
     * in the upper-left and one with the origin in the lower-left.
     */
    private int fixYCoordinate(int y, int zoom) {
        int size = 1 << zoom; // size = 2^zoom
        // Example at zoom 6: size is 64, so row 0 becomes 63 and row 63 becomes 0.
        return size - 1 - y;
    }

    @Override
    public URL getTileUrl(int x, int y, int zoom) {
        try {
            // The tile server counts y from the bottom.
            int reversedY = fixYCoordinate(y, zoom);
            return new URL(String.format("http://tiles.maps.example/" +
                    "512/%d/%d/%d.png", zoom, x, reversedY));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // A null URL tells the map there is no tile at this position.
        return null;
    }

    @Override
    public void close() throws IOException {

    }

    @Override
    public float getMinZoom() {
        return 6;
    }

    @Override
    public float getMaxZoom() {
        return 9;
    }

    @Override
    public LatLngBounds getBounds() {
        // Latitude is capped at ±85, close to the Web Mercator limit.
        LatLngBounds worldBounds = new LatLngBounds(
                new LatLng(-85, -180), new LatLng(85, 180));
        return worldBounds;
    }
}
