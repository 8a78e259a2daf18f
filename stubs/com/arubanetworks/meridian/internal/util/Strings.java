// Stand-in for the Meridian SDK (see com.arubanetworks.meridian.Meridian).
package com.arubanetworks.meridian.internal.util;

public class Strings {
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
