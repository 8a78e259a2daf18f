/*
 * Holds one database session for the five entity types by giving each DAO its own copy of a shared
 * configuration. Each copy gets an identity scope of the requested type. Each DAO is registered
 * under its entity class, so code can reach it through the typed getters or look it up by class.
 * clear() empties every identity scope the session owns.
 */
package cz.jalmevel.skoduvpalac.entity;

import android.database.sqlite.SQLiteDatabase;

import cz.jalmevel.greendao.EternalDaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO (nested DAO objects) and EntityManager.
 */
public class DaoSession extends EternalDaoSession {

    private final DaoConfig contentDaoConfig;
    private final DaoConfig buildingDaoConfig;
    private final DaoConfig targetDaoConfig;
    private final DaoConfig attributeDaoConfig;
    private final DaoConfig itemDaoConfig;

    private final ContentDao contentDao;
    private final BuildingDao buildingDao;
    private final TargetDao targetDao;
    private final AttributeDao attributeDao;
    private final ItemDao itemDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each config is cloned so that this session's identity scope stays separate from other
        // sessions built from the same map. The map needs an entry for all five DAO classes,
        // because a missing key yields null and the clone call then fails.
        contentDaoConfig = daoConfigMap.get(ContentDao.class).clone();
        contentDaoConfig.initIdentityScope(type);

        buildingDaoConfig = daoConfigMap.get(BuildingDao.class).clone();
        buildingDaoConfig.initIdentityScope(type);

        targetDaoConfig = daoConfigMap.get(TargetDao.class).clone();
        targetDaoConfig.initIdentityScope(type);

        attributeDaoConfig = daoConfigMap.get(AttributeDao.class).clone();
        attributeDaoConfig.initIdentityScope(type);

        itemDaoConfig = daoConfigMap.get(ItemDao.class).clone();
        itemDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, since each DAO is handed
        // its config together with this session.
        contentDao = new ContentDao(contentDaoConfig, this);
        buildingDao = new BuildingDao(buildingDaoConfig, this);
        targetDao = new TargetDao(targetDaoConfig, this);
        attributeDao = new AttributeDao(attributeDaoConfig, this);
        itemDao = new ItemDao(itemDaoConfig, this);

        // Registering by entity class lets code find a DAO from the class alone, as the Target
        // cascade delete does for Item.
        registerDao(Content.class, contentDao);
        registerDao(Building.class, buildingDao);
        registerDao(Target.class, targetDao);
        registerDao(Attribute.class, attributeDao);
        registerDao(Item.class, itemDao);
    }
    
    /**
     * Drops cached entity instances from all five identity scopes, so later loads are no longer
     * served from what this session held.
     */
    public void clear() {
        contentDaoConfig.getIdentityScope().clear();
        buildingDaoConfig.getIdentityScope().clear();
        targetDaoConfig.getIdentityScope().clear();
        attributeDaoConfig.getIdentityScope().clear();
        itemDaoConfig.getIdentityScope().clear();
    }

    public ContentDao getContentDao() {
        return contentDao;
    }

    public BuildingDao getBuildingDao() {
        return buildingDao;
    }

    public TargetDao getTargetDao() {
        return targetDao;
    }

    public AttributeDao getAttributeDao() {
        return attributeDao;
    }

    public ItemDao getItemDao() {
        return itemDao;
    }

}
