package cz.jalmevel.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Intents for the dialler, an e-mail app and the browser.
 */
public class Intents {
    public static Intent callPhoneNumber(String number) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
    }

    public static Intent sendEmail(String address) {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
    }

    public static Intent sendEmail(String address, String subject, String text) {
        Intent intent = sendEmail(address);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    /**
     * An address without a scheme is opened as http.
     */
    public static Intent browseURL(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url.contains("://") ? url : "http://" + url));
    }

    /**
     * Starts the intent, or tells the user that no app can handle it.
     */
    public static void startSafe(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Pro tuto akci není v zařízení žádná aplikace.", Toast.LENGTH_LONG).show();
        }
    }
}
