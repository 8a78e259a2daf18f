/*
 * Opens a screen that runs one import action and returns its result to the caller.
 * launchActionService reads the URL and optional parameters from the intent extras, adds the
 * parameters to the URL as query parameters, and passes the result to ActionService with a new
 * database session. The static show overloads put those extras on an intent, start this activity
 * for a result and fade it in. All overloads without a request code use the same fixed one.
 */
package cz.jalmevel.skoduvpalac.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cz.jalmevel.action.ActionResultHandler;
import cz.jalmevel.action.ActionService;
import cz.jalmevel.apptemplate.AbstractDB;
import cz.jalmevel.apptemplate.SimpleImportHttpInterceptor;
import cz.jalmevel.skoduvpalac.Application;
import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.util.IntentExtras;

import java.util.Map;

import org.importer.Parameters;

public class ActionActivity extends cz.jalmevel.ActionActivity {

    @Override
    public void launchActionService() {
        // These extra keys must match the ones written in show(Activity, int, String, Parameters,
        // ActionResultHandler).
        String url = IntentExtras.getString(getIntent(), "url");
        Parameters params = (Parameters)IntentExtras.getSerializable(getIntent(), "params");
        // The parameters go with the import request as its query.
        if (params != null) {
            // Each parameter is appended in map iteration order, and Uri.Builder encodes it. For
            // example, key "a" with value "1 2" is added as "a=1%202".
            Uri.Builder uri = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> param : params.entrySet()) {
                uri.appendQueryParameter(param.getKey(), param.getValue());
            }
            url = uri.build().toString();
        }

        // Each launch gets a fresh session from the shared application database.
        AbstractDB db = Application.App.getDB();

        ActionService.execute(new SkoduvPalacImportAction(
                db.newSession(),
                db.getObjectFactory(),
                new SimpleImportHttpInterceptor(),
                true,
                url));
    }

    public static void show(Activity context, String url) {
        show(context, 55446, url, null, null);
    }

    public static void show(Activity context, String url, ActionResultHandler actionResultHandler) {
        show(context, 55446, url, null, actionResultHandler);
    }

    public static void show(Activity context, String url, Parameters parameters) {
        show(context, 55446, url, parameters);
    }

    public static void show(Activity context, String url, Parameters parameters, ActionResultHandler actionResultHandler) {
        show(context, 55446, url, parameters, actionResultHandler);
    }

    public static void show(Activity context, int requestCode, String url, Parameters parameters) {
        show(context, requestCode, url, parameters, null);
    }

    /**
     * Every other overload ends here, so this is the only place the three extras are written. Null
     * parameters or a null handler are stored as is, and launchActionService then skips the query
     * step.
     */
    public static void show(Activity context, int requestCode, String url, Parameters parameters, ActionResultHandler actionResultHandler) {
        Intent intent = new Intent(context, ActionActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("params", parameters);
        intent.putExtra("resultHandler", actionResultHandler);

        // The result reaches the calling activity's onActivityResult under requestCode.
        context.startActivityForResult(intent, requestCode);
        // This must follow the start call to take effect. The new screen fades in, and 0 means the
        // old screen has no exit animation.
        context.overridePendingTransition(R.anim.anim_fadein, 0);
    }
}
