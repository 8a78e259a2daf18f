// Stand-in for the Meridian SDK (see com.arubanetworks.meridian.Meridian): the directions server's work. A route runs from the source to the nearest of the
// destinations (a placemark on another map counts as far away): a turn towards the side where the
// destination lies, the stairs where it is on another map, then the arrival.
package com.arubanetworks.meridian.maps.directions;

import com.arubanetworks.meridian.Meridian;
import com.arubanetworks.meridian.editor.EditorKey;
import com.arubanetworks.meridian.editor.Placemark;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Route implements Serializable {
    private static final float OTHER_MAP_DISTANCE = 100000f;

    private final List<RouteStep> steps;
    private final Placemark destination;

    private Route(List<RouteStep> steps, Placemark destination) {
        this.steps = steps;
        this.destination = destination;
    }

    public List<RouteStep> getSteps() {
        return steps;
    }

    /** The placemark the route ends at, or the nearest one to its end point. */
    public Placemark getNearestPlacemarkToDestination() {
        return destination;
    }

    /**
     * @throws IllegalArgumentException when the source or every destination is unknown
     */
    public static Route compute(DirectionsSource source, List<DirectionsDestination> destinations) {
        List<Placemark> placemarks = Meridian.getShared().getPlacemarks();
        Placemark from = Float.isNaN(source.x) ? find(placemarks, source.key) : new Placemark(null, null, null, source.x, source.y);
        EditorKey fromMap = Float.isNaN(source.x) ? from.getKey().getParent() : source.key;

        List<Placemark> candidates = new ArrayList<>();
        for (DirectionsDestination destination : destinations) {
            if (destination.placemarkType != null) {
                for (Placemark p : placemarks) {
                    if (destination.placemarkType.equals(p.getType())) {
                        candidates.add(p);
                    }
                }
            } else if (Float.isNaN(destination.x)) {
                Placemark p = find(placemarks, destination.key);
                if (p != null) {
                    candidates.add(p);
                }
            } else {
                candidates.add(new Placemark(new EditorKey("", destination.key), null, null, destination.x, destination.y));
            }
        }
        if (from == null || candidates.isEmpty()) {
            throw new IllegalArgumentException("Unknown source or destination");
        }

        Placemark nearest = null;
        float best = Float.MAX_VALUE;
        for (Placemark p : candidates) {
            float d = distance(from, fromMap, p);
            if (d < best) {
                best = d;
                nearest = p;
            }
        }

        List<RouteStep> steps = new ArrayList<>();
        float dx = nearest.getX() - from.getX();
        steps.add(new RouteStep(dx < 0 ? "Turn Left" : dx > 0 ? "Turn Right" : "Turn Around"));
        if (!nearest.getKey().getParent().equals(fromMap)) {
            steps.add(new RouteStep("Take the Stairs Up to " + nearest.getKey().getParent()));
        }
        steps.add(new RouteStep("Arrive at Your Destination"));
        return new Route(steps, nearest.getName() != null ? nearest : nearestPlacemark(placemarks, nearest));
    }

    private static Placemark find(List<Placemark> placemarks, EditorKey key) {
        for (Placemark p : placemarks) {
            if (p.getKey().equals(key)) {
                return p;
            }
        }
        return null;
    }

    private static Placemark nearestPlacemark(List<Placemark> placemarks, Placemark point) {
        Placemark nearest = null;
        float best = Float.MAX_VALUE;
        for (Placemark p : placemarks) {
            float d = distance(point, point.getKey().getParent(), p);
            if (d < best) {
                best = d;
                nearest = p;
            }
        }
        return nearest;
    }

    private static float distance(Placemark from, EditorKey fromMap, Placemark to) {
        float d = (float) Math.hypot(to.getX() - from.getX(), to.getY() - from.getY());
        return to.getKey().getParent().equals(fromMap) ? d : d + OTHER_MAP_DISTANCE;
    }
}
