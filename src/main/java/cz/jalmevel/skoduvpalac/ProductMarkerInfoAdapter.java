/*
 * Supplies the Mapbox info window for a marker: each call inflates the marker_info_bubble layout
 * and shows the marker's title in its bubbleText view.
 */
package cz.jalmevel.skoduvpalac;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class ProductMarkerInfoAdapter implements MapboxMap.InfoWindowAdapter {

	private LayoutInflater inflater;

	public ProductMarkerInfoAdapter(@NonNull Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getInfoWindow(@NonNull Marker marker) {
		// Inflated with no parent, so a new view is built on every call and not reused.
		View view = inflater.inflate(R.layout.marker_info_bubble, null);

		TextView textTitle = (TextView) view.findViewById(R.id.bubbleText);
		textTitle.setText(marker.getTitle());

		return view;
	}
}
