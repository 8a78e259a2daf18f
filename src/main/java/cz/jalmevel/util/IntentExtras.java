package cz.jalmevel.util;

import android.content.Intent;

import java.io.Serializable;

/**
 * Reads intent extras, giving null where the intent has none.
 */
public class IntentExtras {
    public static String getString(Intent intent, String key) {
        return intent.getStringExtra(key);
    }

    public static Serializable getSerializable(Intent intent, String key) {
        return intent.getSerializableExtra(key);
    }
}
