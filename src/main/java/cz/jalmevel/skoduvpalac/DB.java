/*
 * Access to a SQLite database that ships as an app asset and is opened through SQLiteAssetHelper
 * and a greenDAO DaoMaster. Each query opens its own session through the static createSession,
 * which goes to the application-wide DB rather than to this instance. Item lists are chosen by
 * numeric type (1, 2 or 3, 4, 5). They can be narrowed by a search text with its accents removed,
 * matched with LIKE against SearchText, and are always ordered by SortIndex.
 */
package cz.jalmevel.skoduvpalac;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import cz.jalmevel.apptemplate.AbstractDB;
import cz.jalmevel.skoduvpalac.entity.Attribute;
import cz.jalmevel.skoduvpalac.entity.AttributeDao;
import cz.jalmevel.skoduvpalac.entity.Building;
import cz.jalmevel.skoduvpalac.entity.BuildingDao;
import cz.jalmevel.skoduvpalac.entity.Content;
import cz.jalmevel.skoduvpalac.entity.ContentDao;
import cz.jalmevel.skoduvpalac.entity.DaoMaster;
import cz.jalmevel.skoduvpalac.entity.DaoSession;
import cz.jalmevel.skoduvpalac.entity.Item;
import cz.jalmevel.skoduvpalac.entity.ItemDao;
import cz.jalmevel.skoduvpalac.entity.ObjectFactoryImpl;
import cz.jalmevel.skoduvpalac.entity.Target;
import cz.jalmevel.skoduvpalac.entity.TargetDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.text.Normalizer;
import java.util.List;

import org.importer.ObjectFactory;

public class DB implements AbstractDB {
    public static final String DB_NAME = "database.db";
    private DaoMaster daoMaster;
    private SQLiteDatabase db;

    public DB(Context context) {
        AssetOpenHelper helper = new AssetOpenHelper(context, DB_NAME);
        // SQLiteAssetHelper copies the asset database into app storage the first time it is
        // opened.
        db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
    }

    @Override
    public DaoSession newSession() {
        return daoMaster.newSession();
    }

    @Override
    public ObjectFactory getObjectFactory() {
        return ObjectFactoryImpl.getInstance();
    }

    @Override
    public String getUpdateContentUrl() {
        DaoSession session = createSession();
        ContentDao contentDao = session.getContentDao();
        // Expects a CONTENT row with guid 1 holding the import URL.
        Content content = contentDao.load(1l);
        return content.getUpdateContentUrl();
    }

    public static DaoSession createSession() {
        // Because this is static, callers need no DB reference, and every session uses the
        // database opened by the App.
        return Application.App.getDB().newSession();
    }

    public List<Attribute> getAttributesForItem(long guid) {
        DaoSession session = DB.createSession();
        AttributeDao dao = session.getAttributeDao();
        // Returns the attributes of one item in ascending SortIndex order.
        QueryBuilder<Attribute> queryBuilder = dao.queryBuilder().where(AttributeDao.Properties.AttributeItemGuid.eq(guid));
        return queryBuilder.orderAsc(AttributeDao.Properties.SortIndex).list();
    }

    public Building getBuilding(long guid) {
        DaoSession session = DB.createSession();
        BuildingDao buildingDao = session.getBuildingDao();
        return buildingDao.load(guid);
    }

    public List<Item> getLiveSituations(String substring) {
        return getItems(5, substring);
    }


    public List<Item> getSectionsAndDepartments(String substring) {
        DaoSession daoSession = createSession();
        QueryBuilder<Item> queryBuilder = daoSession.getItemDao().queryBuilder();
        // Adds (Type = 2 OR Type = 3); a later where() is ANDed with it.
        queryBuilder.whereOr(ItemDao.Properties.Type.eq(2), ItemDao.Properties.Type.eq(3));
        if (substring != null && substring.length() > 0) {
            substring = stripAccents(substring);
            // Example: "Kancelář" is stripped to "Kancelar" and becomes LIKE '%Kancelar%'. In
            // SQLite, LIKE ignores case only for ASCII letters.
            return queryBuilder.where(ItemDao.Properties.SearchText.like("%" + substring + "%")).orderAsc(ItemDao.Properties.SortIndex).list();
        }
        else {
            return queryBuilder.orderAsc(ItemDao.Properties.SortIndex).list();
        }
    }

    public List<Item> getOfficials(String substring) {
        return getItems(1, substring);
    }

    public List<Item> getOther(String substring) {
        DaoSession daoSession = createSession();
        QueryBuilder<Item> queryBuilder = daoSession.getItemDao().queryBuilder();
        // Both conditions are ANDed. Type 4 rows are split between this method and getExits by the
        // "exit" icon name; a null icon name, which SQL's <> never matches, belongs here.
        queryBuilder.where(ItemDao.Properties.Type.eq(4), queryBuilder.or(ItemDao.Properties.IconName.notEq("exit"), ItemDao.Properties.IconName.isNull()));
        if (substring != null && substring.length() > 0) {
            substring = stripAccents(substring);
            return queryBuilder.where(ItemDao.Properties.SearchText.like("%" + substring + "%")).orderAsc(ItemDao.Properties.SortIndex).list();
        }
        else {
            return queryBuilder.orderAsc(ItemDao.Properties.SortIndex).list();
        }
    }

    public List<Item> getExits(String substring) {
        DaoSession daoSession = createSession();
        QueryBuilder<Item> queryBuilder = daoSession.getItemDao().queryBuilder();
        // Together with getOther, this covers every type 4 row exactly once.
        queryBuilder.where(ItemDao.Properties.Type.eq(4), ItemDao.Properties.IconName.eq("exit"));
        if (substring != null && substring.length() > 0) {
            substring = stripAccents(substring);
            return queryBuilder.where(ItemDao.Properties.SearchText.like("%" + substring + "%")).orderAsc(ItemDao.Properties.SortIndex).list();
        }
        else {
            return queryBuilder.orderAsc(ItemDao.Properties.SortIndex).list();
        }
    }

    public List<Item> getItems(int type, String substring) {
        DaoSession daoSession = createSession();
        QueryBuilder<Item> queryBuilder = daoSession.getItemDao().queryBuilder();
        // A type of 0 or less adds no type filter, so all items are searched.
        if (type > 0) {
            queryBuilder.where(ItemDao.Properties.Type.eq(type));
        }
        if (substring != null && substring.length() > 0) {
            substring = stripAccents(substring);
            // A second where() is ANDed with the type filter.
            return queryBuilder.where(ItemDao.Properties.SearchText.like("%" + substring + "%")).orderAsc(ItemDao.Properties.SortIndex).list();
        }
        else {
            return queryBuilder.orderAsc(ItemDao.Properties.SortIndex).list();
        }

    }

    public Item getItem(long guid) {
        DaoSession session = DB.createSession();
        ItemDao itemDao = session.getItemDao();
        return itemDao.load(guid);
    }

    /**
     * The items of a section, in sortIndex order.
     */
    public static List<Item> loadItemsForSection(long sectionGuid) {
        return createSession().getItemDao().queryBuilder().where(ItemDao.Properties.ItemSection.eq(sectionGuid)).orderAsc(ItemDao.Properties.SortIndex).list();
    }

    public Target getTarget(long target) {
        DaoSession session = DB.createSession();
        TargetDao targetDao = session.getTargetDao();
        return targetDao.load(target);
    }

    private String stripAccents(String substring) {
        // NFD splits each accented letter into the base letter and a combining mark, and the regex
        // removes every non-ASCII char. Example: "é" becomes "e". Non-Latin letters are dropped
        // entirely, and input made only of such letters becomes empty, giving '%%'.
        return Normalizer.normalize(substring, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
    }

    public static class AssetOpenHelper extends SQLiteAssetHelper {
        public AssetOpenHelper(Context context, String DATABASE_NAME) {
            // Database version 1. setForcedUpgrade(1) tells SQLiteAssetHelper to replace a
            // database at or below that version with the asset copy instead of running upgrade
            // scripts.
            super(context,DATABASE_NAME, null,1);
            setForcedUpgrade(1);
        }
    }
}
