// Stand-in for the Meridian SDK (see com.arubanetworks.meridian.Meridian): logs to logcat.
package com.arubanetworks.meridian.log;

import android.util.Log;

public class MeridianLogger {
    public enum Feature {
        MAPS
    }

    private final String tag;

    private MeridianLogger(String tag) {
        this.tag = tag;
    }

    public static MeridianLogger forTag(String tag) {
        return new MeridianLogger(tag);
    }

    public MeridianLogger andFeature(Feature feature) {
        return new MeridianLogger(tag + "/" + feature);
    }

    public void d(String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
