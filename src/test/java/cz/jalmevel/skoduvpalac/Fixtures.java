/*
 * Fills the app's database with known rows through one DaoSession, so tests can load them by fixed
 * guid. item builds an Item from the fields most tests need, leaves the rest null and inserts it.
 * sectionItem inserts an item tied to a section and a date range, using a session of its own.
 * References between rows are plain guids: items point at parent items, targets and buildings by
 * id.
 */
package cz.jalmevel.skoduvpalac;

import cz.jalmevel.skoduvpalac.entity.Attribute;
import cz.jalmevel.skoduvpalac.entity.Building;
import cz.jalmevel.skoduvpalac.entity.DaoSession;
import cz.jalmevel.skoduvpalac.entity.Item;
import cz.jalmevel.skoduvpalac.entity.Target;

import java.util.Date;

/**
 * Items of every type put straight into the app's database: parents, targets (a key, a type, a
 * list of keys, none), two buildings (one of them not the checked one) and contacts.
 */
public class Fixtures {
    public static void insert() {
        DaoSession s = DB.createSession();
        s.getBuildingDao().insert(new Building(1L, "Škodův palác", "Jungmannova 35/29", 50f, 14f));
        s.getBuildingDao().insert(new Building(2L, "Nová radnice", "Mariánské náměstí 2", 50f, 14f));
        s.getTargetDao().insert(new Target(1L, "Podatelna", null, "podatelna", null));
        s.getTargetDao().insert(new Target(2L, "Nejbližší WC", "wc", null, null));
        s.getTargetDao().insert(new Target(3L, "Pokladna", null, null, "pokladna,kancelar-101"));
        s.getTargetDao().insert(new Target(5L, "Bez klíče", null, null, null));
        // Item 51 has parent 50, target 1 and building 1. Item 30 hangs under item 20 and points
        // at target 3 and building 2.
        item(s, 51L, "Příliš žluťoučký kůň", 5, "hand", "prilis zlutoucky kun", 2, 50L, 1L, 1L);
        item(s, 50L, "Občanský průkaz", 5, "hand", "obcansky prukaz", 1, null, null, null);
        item(s, 20L, "Odbor dopravy", 2, "odbor", "odbor dopravy", 10, null, null, 1L);
        item(s, 30L, "Oddělení přestupků", 3, "oddeleni", "oddeleni prestupku", 11, 20L, 3L, 2L);
        item(s, 11L, "Petra Svobodová", 1, "person", "petra svobodova", 21, null, null, 2L);
        // Item 10 points at target 5, which has no key. The attributes below all belong to this
        // item.
        item(s, 10L, "Jan Novák", 1, "person", "jan novak", 20, null, 5L, 1L);
        item(s, 40L, "Toalety", 4, "wc", "toalety", 30, null, 2L, null);
        item(s, 42L, "Hlavní východ", 4, "exit", "hlavni vychod", 40, null, null, null);
        item(s, 41L, "Šatna", 4, null, "satna", 35, null, null, null);
        // Text and office hours are not arguments of item, so item 51 is loaded back, changed and
        // updated.
        Item withText = s.getItemDao().load(51L);
        withText.setText("Pište na <info@mail.example> nebo volejte.");
        withText.setOfficeHours("Po 8–12");
        s.getItemDao().update(withText);
        // Attributes 1 to 5 belong to item 10 with sort orders 1 to 5. The fourth has type 9, and
        // the fifth has an empty value.
        s.getAttributeDao().insert(new Attribute(1L, "Telefon", 1, "+420 236 000 000", 1, 10L));
        s.getAttributeDao().insert(new Attribute(2L, "E-mail", 2, "jan@mail.example", 2, 10L));
        s.getAttributeDao().insert(new Attribute(3L, "Web", 3, "www.example.cz", 3, 10L));
        s.getAttributeDao().insert(new Attribute(4L, "Fax", 9, "123", 4, 10L));
        s.getAttributeDao().insert(new Attribute(5L, "Prázdný", 1, "", 5, 10L));
    }

    public static Item item(DaoSession s, Long guid, String title, int type, String icon, String searchText, int sortIndex,
                            Long parent, Long target, Long building) {
        // The two arguments after the title and the last five are passed as null.
        Item item = new Item(guid, title, null, null, type, icon, searchText, sortIndex, parent, target, building,
                null, null, null, null, null);
        s.getItemDao().insert(item);
        return item;
    }

    /** An item of a section, starting on the given date. */
    public static void sectionItem(long guid, String title, long section, Date start, Date end) {
        // The subtitle and icon are fixed, the search text is the title, and the sort index is the
        // guid cast to int, so guid 7 sorts at 7. The section and the start and end dates go at
        // the end.
        DB.createSession().getItemDao().insert(new Item(guid, title, "podtitul", null, 4, "default", title, (int) guid,
                null, null, null, null, 5, section, start, end));
    }
}
