/*
 * Drives the content update that MainActivity starts, against a FeedServer created before each
 * test and stopped after it. The cases are a normal import, query parameters reaching the server,
 * a missing feed leading to the upgrade dialog, and a malformed feed or unreachable server leaving
 * the database empty with a failure toast. The last case is an update that does not start at all.
 * Each update is followed through AppHost.follow, which runs the activities it starts and must
 * hand back the same dashboard.
 */
package cz.jalmevel.skoduvpalac.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import cz.jalmevel.skoduvpalac.AppHost;
import cz.jalmevel.skoduvpalac.Application;
import cz.jalmevel.skoduvpalac.DB;

import feedserver.FeedServer;

import java.nio.charset.StandardCharsets;

import org.importer.Parameters;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The content update that the dashboard starts. */
@RunWith(RobolectricTestRunner.class)
public class ContentUpdateTest {
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        server = new FeedServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Creating the dashboard starts the update activity, and following it must end on this same
     * MainActivity, which is checked before it is returned.
     */
    private static MainActivity dashboardAfterUpdate() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(main, AppHost.follow(main));
        return main;
    }

    private static long itemCount() {
        return DB.createSession().getItemDao().count();
    }

    @Test
    public void dashboardImportsTheFeedIntoTheDatabase() throws Exception {
        dashboardAfterUpdate();
        assertEquals(11, itemCount());
        assertEquals("Jan Novák", Application.App.getDB().getItem(10L).getTitle());
        assertEquals(2, Application.App.getDB().getOfficials(null).size());
        assertEquals(3, Application.App.getDB().getAttributesForItem(10L).size());
    }

    @Test
    public void parametersGoWithTheImportRequest() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Takes the update that the dashboard started on creation, so that only the one started by
        // ActionActivity.show with the parameters is followed.
        shadowOf(main).getNextStartedActivityForResult();
        Parameters params = new Parameters();
        params.put("lang", "cs");
        ActionActivity.show(main, FeedServer.SAMPLE_URL, params);
        AppHost.follow(main);
        // The server records the query string of the last request, so this shows the parameter map
        // was put into the request URL.
        assertEquals("lang=cs", server.lastQuery);
        assertEquals(11, itemCount());
    }

    @Test
    public void missingFeedBringsTheUpgradeDialog() throws Exception {
        // Serving null for the sample path makes the feed missing rather than malformed; the
        // update then shows the fragment tagged appUpgrade and imports nothing.
        server.serve(FeedServer.SAMPLE_PATH, null);
        MainActivity main = dashboardAfterUpdate();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("appUpgrade"));
        assertEquals(0, itemCount());
    }

    @Test
    public void malformedFeedOrUnreachableServerIsToldAndChangesNothing() throws Exception {
        // This body is the malformed case: the import must fail with a toast, store no items and
        // leave the stored update URL at the sample URL.
        server.serve(FeedServer.SAMPLE_PATH, "{\"Item\": [{\"guid\": 1, \"type\": \"pět\"}]}".getBytes(StandardCharsets.UTF_8));
        MainActivity main = dashboardAfterUpdate();
        assertEquals("Aktualizace obsahu se nezdařila.", ShadowToast.getTextOfLatestToast());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("appUpgrade"));
        assertEquals(0, itemCount());
        assertEquals(FeedServer.SAMPLE_URL, Application.App.getDB().getUpdateContentUrl());

        // With the server stopped, the request cannot connect. The dashboard's preferences are
        // cleared first, because the update that just ran would otherwise keep a new one from
        // starting within the minute.
        server.stop();
        ShadowToast.reset();
        main.getPreferences(Context.MODE_APPEND).edit().clear().commit();
        dashboardAfterUpdate();
        assertEquals("Aktualizace obsahu se nezdařila.", ShadowToast.getTextOfLatestToast());
        // A new server is assigned so tearDown has a running server to stop.
        server = new FeedServer();
    }

    @Test
    public void noUpdateOfflineOrWithinAMinuteOfTheLast() throws Exception {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first dashboard starts the update activity; a second one created right after starts
        // none, because the last update was less than a minute ago.
        assertEquals(ActionActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(second).getNextStartedActivity());

        // Clearing the preferences removes that recent-update guard, so the only reason the
        // offline dashboard starts nothing is the null active network.
        second.getPreferences(Context.MODE_APPEND).edit().clear().commit();
        ConnectivityManager cm = (ConnectivityManager) Application.App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(offline).getNextStartedActivity());
        assertEquals(0, itemCount());
    }
}
