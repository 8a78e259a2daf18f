/*
 * Application start-up that builds one App object, which opens the database, copies cached images,
 * sets up OneSignal push and Meridian, and schedules the recurring update. Later code reaches the
 * database through the static App.getDB().
 */
package cz.jalmevel.skoduvpalac;

import android.content.Context;

import com.arubanetworks.meridian.Meridian;
import com.onesignal.OneSignal;

import cz.jalmevel.BaseApp;
import cz.jalmevel.skoduvpalac.services.UpdateService;

public class Application extends android.app.Application {
    @SuppressWarnings("unused")
    private static final String TAG = Application.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (this) {
            // The instance is not kept here; getApp reaches it through BaseApp.getInstance().
            new App(this);
        }
    }

    public static class App extends BaseApp {
        private final DB db;

        public App(Context context) {
            super(context);
            // The database is opened before init(), so it is ready before the update task is
            // scheduled.
            this.db = new DB(context);
            copyCachedImages(context);
            init();
        }

        public static DB getDB() {
            return getApp().db;
        }

        private static App getApp() {
            // The cast assumes BaseApp's instance is this App; any other BaseApp would fail here.
            return (App) getInstance();
        }

        private void init() {
            OneSignal
                    .startInit(context)
                    .disableGmsMissingPrompt(true)
                    .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                    .init();

            Meridian.configure(context);

            // The daily update is scheduled here first; each run then schedules the next one.
            UpdateService.planUpdateTask(context);
        }
    }
}
