/*
 * A launch screen that decides on start whether to run a content import or go straight to the main
 * screen. A check runs only on a fresh launch, while online, and when more than a day has passed
 * since the last successful import. The static checkUpdate registers the listener before it starts
 * the import, and onActionEvent then opens the main screen on either outcome. The time of the
 * check is stored in this activity's preferences, and subclasses supply the database, the main
 * intent and extra setup.
 */
package cz.jalmevel.apptemplate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import cz.jalmevel.action.ActionEvent;
import cz.jalmevel.action.ActionListener;
import cz.jalmevel.action.ActionService;
import cz.jalmevel.skoduvpalac.ui.activity.SkoduvPalacImportAction;
import cz.jalmevel.util.ExceptionUtils;
import cz.jalmevel.util.NetworkUtils;

import java.util.Date;

import org.importer.ImporterException;

public abstract class SplashscreenActivity extends BaseEasyPermisionActivity implements ActionListener {
    public static final String SHOULD_UPGRADE_APP_EXTRA = "cz.jalmevel.SHOULD_UPGRADE_APP";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // Each branch ends in moveToMain, either now or once the import reports back.
        if (shouldCheckUpdate(savedInstanceState)) {
            checkUpdate();
        }
        else {
            moveToMain(false);
        }
    }

    protected boolean shouldCheckUpdate(Bundle savedInstanceState) {
        // One day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000.
        final long toMilis = 24 * 60 * 60 * 1000;
        long diff = new Date().getTime() - getUpdateDate().getTime();
        // A non-null bundle means the activity is being recreated, so no second check runs. With
        // no stored date, getUpdateDate returns the epoch and diff is far above one day, so the
        // first online launch always checks.
        return savedInstanceState == null && NetworkUtils.isOnline(this) && diff > toMilis;
    }

    abstract protected void init();

    private void checkUpdate() {
        checkUpdate(this, this, getAbstractDb());
    }

    /**
     * Starts the import only when online; when offline it returns without registering the listener
     * or starting anything.
     */
    public static void checkUpdate(Context ctx, ActionListener actionListener, AbstractDB db) {
        boolean isOnline = NetworkUtils.isOnline(ctx);
        if (isOnline) {
            // The listener is added before execute so that it is already in place for the import's
            // events.
            ActionService.addListener(actionListener);
            String url = db.getUpdateContentUrl();
            // The update URL comes from the database's CONTENT row, and a new session and object
            // factory are passed to the import.
            ActionService.execute(new SkoduvPalacImportAction(db.newSession(), db.getObjectFactory(), new SimpleImportHttpInterceptor(), true, url));
        }
    }

    abstract protected AbstractDB  getAbstractDb();

    @Override
    public void onActionEvent(ActionEvent actionEvent) {
        if (actionEvent.type == ActionEvent.TYPE_DONE) {
            // The date is saved only on success, so after a failure the next launch checks again.
            saveUpdateDate();
            moveToMain(false);
        }
        else if (actionEvent.type == ActionEvent.TYPE_FAILED) {
            // Every failure moves on; only a missing resource sets the upgrade flag.
            if (ExceptionUtils.isReason(actionEvent, ImporterException.Reason.RESOURCE_DOES_NOT_EXIST)) {
                moveToMain(true);
            }
            else {
                moveToMain(false);
            }
        }
    }



    private void saveUpdateDate() {
        Date date = new Date(System.currentTimeMillis());
        SharedPreferences prefs = getPreferences(Context.MODE_APPEND);
        // apply() writes the value asynchronously under the key that getUpdateDate reads.
        prefs.edit().putLong("lastUpdateCheck",date.getTime()).apply();
        prefs.edit().commit();
    }

    protected Date getUpdateDate() {
        SharedPreferences prefs = getPreferences(Context.MODE_APPEND);
        // When the key is missing, 0 gives the epoch, which forces a check.
        return new Date(prefs.getLong("lastUpdateCheck",0));
    }

    public void moveToMain(boolean shouldShowUpdateDialog) {
        Intent i = getMainActivityIntent();
        if (shouldShowUpdateDialog) {
            // The flag is added only when set; without it the intent carries no upgrade extra at
            // all.
            i.putExtra(SHOULD_UPGRADE_APP_EXTRA, true);
        }
        startActivity(i);
        // finish() takes the splash screen off the back stack, so Back from the main screen does
        // not return to it.
        finish();
    }



    abstract protected Intent getMainActivityIntent();
}
