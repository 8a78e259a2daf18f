/*
 * Robolectric tests of SkoduvPalacImportAction and Importer against a local FeedServer. Each
 * import builds a new action on a fresh session and runs it synchronously, returning an
 * ActionEvent. A first import of the sample feed succeeds; serve then replaces the body for a
 * second import. The tests check which rows a second feed updates, adds or drops, and how failures
 * report their reason and leave the database empty. They also check how raw JSON values are
 * converted to field types and the order in which the entity comparator sorts objects.
 */
package org.importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cz.jalmevel.action.ActionEvent;
import cz.jalmevel.apptemplate.SimpleImportHttpInterceptor;
import cz.jalmevel.skoduvpalac.Application;
import cz.jalmevel.skoduvpalac.DB;
import cz.jalmevel.skoduvpalac.entity.Attribute;
import cz.jalmevel.skoduvpalac.entity.Building;
import cz.jalmevel.skoduvpalac.entity.Content;
import cz.jalmevel.skoduvpalac.entity.Item;
import cz.jalmevel.skoduvpalac.entity.ObjectFactoryImpl;
import cz.jalmevel.skoduvpalac.entity.Target;
import cz.jalmevel.skoduvpalac.ui.activity.SkoduvPalacImportAction;
import cz.jalmevel.util.ExceptionUtils;

import feedserver.FeedServer;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The feed import that the content update, the daily update and the template splash screen rest on. */
@RunWith(RobolectricTestRunner.class)
public class ImporterTest {
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test serves the sample feed until serve replaces it, so the first
        // import in each test succeeds.
        server = new FeedServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a new action on a new session for each call, so imports share only the database.
     * run() returns the ActionEvent directly.
     */
    private static ActionEvent importFeed() {
        DB db = Application.App.getDB();
        return new SkoduvPalacImportAction(db.newSession(), db.getObjectFactory(), new SimpleImportHttpInterceptor(), true,
                FeedServer.SAMPLE_URL).run();
    }

    /**
     * Replaces the body served at the sample path, so the next import reads this feed.
     */
    private void serve(String feed) {
        server.serve(FeedServer.SAMPLE_PATH, feed.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void secondFeedUpdatesAddsAndDropsRows() throws Exception {
        assertEquals(ActionEvent.TYPE_DONE, importFeed().type);
        serve("{\"Item\": [{\"guid\": 10, \"title\": \"Jan Nový\", \"type\": 1, \"iconName\": \"person\", \"sortIndex\": 1},"
                + " {\"guid\": 12, \"title\": \"Eva Malá\", \"type\": 1, \"iconName\": \"person\", \"sortIndex\": 2, \"itemTargetGuid\": 4}],"
                + " \"Target\": [{\"guid\": 4, \"title\": \"Východ\", \"placemarkKey\": \"vychod-hlavni\"}]}");
        assertEquals(ActionEvent.TYPE_DONE, importFeed().type);

        DB db = Application.App.getDB();
        List<String> titles = new ArrayList<>();
        for (Item item : db.getItems(0, null)) {
            titles.add(item.getTitle());
        }
        // Items missing from the second feed are gone, and items 10 and 12 remain in the order
        // shown.
        assertEquals(Arrays.asList("Jan Nový", "Eva Malá"), titles);
        // Item 12's target reference is set from the second feed.
        assertEquals(4L, (long) db.getItem(12L).getItemTargetGuid());
        // Target 1 is not listed in the second feed's Target array, so it is dropped.
        assertNull(db.getTarget(1L));
        // entities the second feed does not list are kept
        assertEquals("Škodův palác", db.getBuilding(1L).getTitle());
        // No Attribute key appears in the second feed, and the 4 attributes from the first import
        // stay.
        assertEquals(4, DB.createSession().getAttributeDao().count());
    }

    @Test
    public void droppedTargetAndBuildingAreDetachedFromTheirItems() throws Exception {
        assertEquals(ActionEvent.TYPE_DONE, importFeed().type);
        // Empty Target and Building arrays drop every target and building and clear the items'
        // references to them. The feed has no Item key, so all 11 items stay.
        serve("{\"Target\": [], \"Building\": []}");
        assertEquals(ActionEvent.TYPE_DONE, importFeed().type);
        Item item = Application.App.getDB().getItem(51L);
        assertNull(item.getItemTargetGuid());
        assertNull(item.getItemBuildingGuid());
        assertEquals(11, DB.createSession().getItemDao().count());
    }

    @Test
    public void missingMalformedAndUnknownFeedsFailWithTheirReasonAndChangeNothing() {
        // Each case must fail with its own reason. The server is stopped last because the
        // connection error is the only failure that needs it gone.
        server.serve(FeedServer.SAMPLE_PATH, null);
        assertTrue(ExceptionUtils.isReason(importFeed(), ImporterException.Reason.RESOURCE_DOES_NOT_EXIST));
        // Although the item is valid, "sever" cannot become a latitude number, so the whole feed
        // is rejected as invalid data.
        serve("{\"Item\": [{\"guid\": 1, \"title\": \"A\"}], \"Building\": [{\"guid\": 1, \"latitude\": \"sever\"}]}");
        assertTrue(ExceptionUtils.isReason(importFeed(), ImporterException.Reason.INVALID_DATA));
        // "Photo" is not an entity class the factory knows.
        serve("{\"Item\": [{\"guid\": 1, \"title\": \"A\"}], \"Photo\": []}");
        assertTrue(ExceptionUtils.isReason(importFeed(), ImporterException.Reason.UNKNOWN_ENTITY_CLASS));
        serve("not json");
        assertTrue(ExceptionUtils.isReason(importFeed(), ImporterException.Reason.INVALID_DATA));
        server.stop();
        assertTrue(ExceptionUtils.isReason(importFeed(), ImporterException.Reason.CONNECTION_ERROR));
        // None of the failed imports wrote any item.
        assertEquals(0, DB.createSession().getItemDao().count());
    }

    @Test
    public void valuesBecomeTheFieldsTypes() throws Exception {
        // Conversions follow the target field's type. An int becomes an Integer, or a Long for
        // itemParentGuid. A double becomes a float, and a number becomes a String for value. The
        // string "3" is parsed to an int. An ISO date-time string becomes a local Date, and a long
        // becomes a Date of that many milliseconds. JSONObject.NULL becomes null.
        assertEquals(5, Importer.convert(Item.class, "type", 5));
        assertEquals(7L, Importer.convert(Item.class, "itemParentGuid", 7));
        assertEquals(50.25f, Importer.convert(Building.class, "latitude", 50.25));
        assertEquals("12", Importer.convert(Attribute.class, "value", 12));
        assertEquals(3, Importer.convert(Attribute.class, "sortIndex", "3"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2027-03-05 09:30"),
                Importer.convert(Item.class, "startDate", "2027-03-05T09:30:00"));
        assertEquals(new Date(1000L), Importer.convert(Item.class, "endDate", 1000L));
        assertNull(Importer.convert(Item.class, "title", org.json.JSONObject.NULL));
    }

    @Test
    public void objectsAreSavedInTheFactorysOrder() {
        List<SyncObject> objects = new ArrayList<>(Arrays.asList(new Building(1L), new Item(1L), new Attribute(1L), new Content(1L), new Target(1L)));
        // The factory's comparator is expected to put Target first and Building last, whatever
        // order the list starts in.
        Collections.sort(objects, ObjectFactoryImpl.getInstance().getEntityComparator());
        List<String> order = new ArrayList<>();
        for (SyncObject object : objects) {
            order.add(object.getClass().getSimpleName());
        }
        assertEquals(Arrays.asList("Target", "Content", "Attribute", "Item", "Building"), order);
    }
}
