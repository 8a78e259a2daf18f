/*
 * Keeps a two-way lookup between map markers and the Item each one shows. add stores the pair
 * under the marker's id and under the Item itself, the find methods read those maps, and clear
 * empties all three maps together so they stay in step.
 */
package cz.jalmevel.skoduvpalac;

import com.mapbox.mapboxsdk.annotations.Marker;

import cz.jalmevel.skoduvpalac.entity.Item;

import java.util.HashMap;
import java.util.Map;

public class MarkerManager {
	private Map<Long, Item> items = new HashMap<Long, Item>();
	private Map<Long, Marker> markers = new HashMap<Long, Marker>();
	private Map<Item, Marker> itemToMarker = new HashMap<Item, Marker>();

	public void clear() {
		items.clear();
		markers.clear();
		itemToMarker.clear();
	}

	public void add(Marker marker, Item pin) {
		markers.put(marker.getId(), marker);
		items.put(marker.getId(), pin);
		itemToMarker.put(pin, marker);
	}

	/**
	 * Returns null for a null marker or for a marker id that was never added.
	 */
	public Item findItemByMarker(Marker marker) {
		Item pin = null;
		if (marker != null) {
			pin = items.get(marker.getId());
		}
		return pin;
	}

	public Marker findMarkerByItem(Item item) {
		Marker marker = null;
		if (item != null) {
			marker = itemToMarker.get(item);
		}
		return marker;
	}
}
