/*
 * Robolectric tests of the template splash screen's update check against a local FeedServer. setUp
 * builds the splash and discards the Intent it starts on its own. checkUpdate runs the template's
 * static check, then idles until some activity is started and returns that Intent. The tests
 * assert that the dashboard opens after a good import and after a failed one. The upgrade flag is
 * expected only when the feed is missing.
 */
package cz.jalmevel.skoduvpalac.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cz.jalmevel.action.ActionService;
import cz.jalmevel.skoduvpalac.AppHost;
import cz.jalmevel.skoduvpalac.Application;
import cz.jalmevel.skoduvpalac.DB;

import feedserver.FeedServer;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The template splash screen's update check. */
@RunWith(RobolectricTestRunner.class)
public class TemplateSplashTest {
    private FeedServer server;
    private SplashscreenActivity splash;

    @Before
    public void setUp() throws Exception {
        server = new FeedServer();
        splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        // Consumes the Intent started during setup, so that checkUpdate later reads only the one
        // its own check starts.
        shadowOf(splash).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        // Removes the splash from ActionService's listeners so it gets no events after the test.
        ActionService.removeListener(splash);
        server.stop();
    }

    private Intent checkUpdate() throws Exception {
        cz.jalmevel.apptemplate.SplashscreenActivity.checkUpdate(splash, splash, Application.App.getDB());
        // peekNextStartedActivity doesn't consume the Intent, so the following
        // getNextStartedActivity still returns it.
        AppHost.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void importsThenOpensTheDashboard() throws Exception {
        Intent main = checkUpdate();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(main.hasExtra(cz.jalmevel.apptemplate.SplashscreenActivity.SHOULD_UPGRADE_APP_EXTRA));
        // The sample feed's import leaves 11 items in the database.
        assertEquals(11, DB.createSession().getItemDao().count());
    }

    @Test
    public void failedImportOpensTheDashboardWithTheUpgradeFlagOnlyForAMissingFeed() throws Exception {
        // A null body makes the feed missing, the one failure expected to set the upgrade flag.
        server.serve(FeedServer.SAMPLE_PATH, null);
        Intent main = checkUpdate();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra(cz.jalmevel.apptemplate.SplashscreenActivity.SHOULD_UPGRADE_APP_EXTRA, false));

        // A string where a type number is expected makes the import fail without a missing feed,
        // so the dashboard opens without the flag.
        server.serve(FeedServer.SAMPLE_PATH, "{\"Item\": [{\"guid\": 1, \"type\": \"pět\"}]}".getBytes(StandardCharsets.UTF_8));
        main = checkUpdate();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(main.hasExtra(cz.jalmevel.apptemplate.SplashscreenActivity.SHOULD_UPGRADE_APP_EXTRA));
    }
}
