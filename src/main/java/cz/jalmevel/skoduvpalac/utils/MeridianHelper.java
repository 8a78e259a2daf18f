/*
 * Rewrites the English direction text of Meridian route steps into Czech in place, and gathers
 * texts that have no known phrase so they can be emailed. TranslateRoute reads each step's private
 * field "a" by reflection, rewrites it with translateText and records unmatched texts in a static
 * map. sendResourceNamesEmail joins that map into the email body. The map lasts for the life of
 * the process.
 */
package cz.jalmevel.skoduvpalac.utils;

import android.content.Context;

import com.arubanetworks.meridian.maps.directions.Route;
import com.arubanetworks.meridian.maps.directions.RouteStep;

import cz.jalmevel.util.Intents;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeridianHelper {

    /**
     * Keyed by the untranslated text, so a phrase seen in many routes is stored once. The value
     * adds a newline to separate entries in the email body.
     */
    private static Map<String, String> routesToTranslate = new HashMap<>();

    /**
     * Translate names of route using reflection.
     * Beware this might fail on any minor change in internal structure of Meridian
     */
    public static void TranslateRoute(Route route, Context context) {

        if (route != null) {

            List<RouteStep> steps = route.getSteps();
            for (RouteStep step : steps) {
                try {

                    // Any failure here, such as a missing field, a non-String value or a null
                    // text, is swallowed by the catch below. That step is left as it was and the
                    // loop goes on to the next one.
                    Field f = step.getClass().getDeclaredField("a");
                    if (f != null) {

                        f.setAccessible(true);
                        String trafficDirection = (String) f.get(step);

                        String translatedValue = translateText(trafficDirection);
                        // Equal text means no phrase matched. Example: "Turn Left at Hall" becomes
                        // "Zahněte doleva at Hall" and is not recorded, while a text with no
                        // listed phrase is recorded.
                        if (translatedValue.equals(trafficDirection)) {
                            routesToTranslate.put(trafficDirection, trafficDirection + "\n");
                        }
                        f.set(step, translatedValue);

                        f.setAccessible(false);
                    }

                } catch (Exception e) {
                }
            }
        }
    }

    private static String translateText (String originalText) {

        String text = originalText;

        // Replacements run in this order and each one replaces every occurrence, so a single step
        // text can hold several translated phrases.
        text = text
                .replace("Arrive at Your Destination", "Dorazili jste na místo")
                .replace("Sharp Left", "Ostře doleva")
                .replace("Sharp Right", "Ostře doprava")
                .replace("Slight Left", "Mírně doleva")
                .replace("Slight Right", "Mírně doprava")
                .replace("Turn Left", "Zahněte doleva")
                .replace("Turn Right", "Zahněte doprava")
                .replace("Turn Around", "Otočte se")
                .replace("Take the Elevator Down to", "Jeďte výtahem nebo jděte po schodech dolů do")
                .replace("Take the Elevator Up to", "Jeďte výtahem nebo jděte po schodech nahoru do")
                .replace("Take the Stairs Down to", "Jděte po schodech dolů do")
                .replace("Take the Stairs Up to", "Jděte po schodech nahoru do")
                ;

        return text;
    }

    @Deprecated
    private static String getResourceString(String name, String defaultValue, Context context) {
        final int resId = context.getResources().getIdentifier(name, "string", context.getApplicationInfo().packageName);
        return (resId != 0) ? context.getString(resId) : defaultValue;
    }

    public static void sendResourceNamesEmail(Context ctx) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> route : routesToTranslate.entrySet()) {
            sb.append(route.getValue());
        }

        ctx.startActivity(Intents.sendEmail("developer@mail.example", "Meridian překlady", sb.toString()));
    }

}
