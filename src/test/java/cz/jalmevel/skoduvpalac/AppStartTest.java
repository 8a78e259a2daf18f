/*
 * Checks under Robolectric what starting the app leaves behind. It covers the application object
 * and its registered context, the database's content URL, the push-notification settings, the
 * indoor map's placemarks and the single scheduled update job. It then checks that the splash
 * screen starts crash reporting and hands over to the main activity.
 */
package cz.jalmevel.skoduvpalac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.arubanetworks.meridian.Meridian;
import com.onesignal.OneSignal;

import cz.jalmevel.BaseApp;
import cz.jalmevel.skoduvpalac.services.UpdateService;
import cz.jalmevel.skoduvpalac.ui.activity.MainActivity;
import cz.jalmevel.skoduvpalac.ui.activity.SplashscreenActivity;

import feedserver.FeedServer;
import io.fabric.sdk.android.Fabric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The app's start. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSetsUpTheAppAndTheLauncherOpensTheDashboard() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric creates the manifest's application before the test runs, so its onCreate has
        // already run by this point.
        assertTrue(BaseApp.getInstance() instanceof Application.App);
        assertSame(context, BaseApp.getContext());
        assertEquals(FeedServer.SAMPLE_URL, Application.App.getDB().getUpdateContentUrl());
        assertEquals(OneSignal.OSInFocusDisplayOption.Notification, OneSignal.getSettings().inFocusDisplayOption);
        assertTrue(OneSignal.getSettings().gmsMissingPromptDisabled);
        assertEquals(7, Meridian.getShared().getPlacemarks().size());

        List<JobInfo> jobs = ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        // Exactly one pending job, so starting the app schedules the update service only once.
        assertEquals(1, jobs.size());
        assertEquals(UpdateService.class.getName(), jobs.get(0).getService().getClassName());

        // setup drives the activity through create, start and resume. By then the splash must have
        // started MainActivity and finished itself.
        Activity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        assertTrue(Fabric.isInitialized());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
