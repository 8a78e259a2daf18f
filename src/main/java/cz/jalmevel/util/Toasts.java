/*
 * Shows a short toast with the BaseApp context, so callers need no Context of their own.
 */
package cz.jalmevel.util;

import android.widget.Toast;

import cz.jalmevel.BaseApp;

public class Toasts {
    public static void showShortToast(String text) {
        Toast.makeText(BaseApp.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
