/*
 * Holds the build-wide release flag and the Meridian editor keys. The map key is built from the
 * app key, so MERIDIAN_APP_KEY must stay declared above it.
 */
package cz.jalmevel.skoduvpalac.utils;

import com.arubanetworks.meridian.editor.EditorKey;

public class Constants {

    /**
     * Release/Debug mode
     */
    public static final boolean RELEASE_MODE = true;

    /**
     * Meridian
     */
    public static final EditorKey MERIDIAN_APP_KEY = EditorKey.forApp("YOUR_MERIDIAN_APP_KEY");
    public static final EditorKey MERIDIAN_MAP_KEY = EditorKey.forMap ("YOUR_MERIDIAN_MAP_KEY", MERIDIAN_APP_KEY);
}
