package cz.jalmevel.apptemplate;

import cz.jalmevel.greendao.EternalDaoSession;

import org.importer.ObjectFactory;

/**
 * The app's database as the template's update check sees it.
 */
public interface AbstractDB {
    EternalDaoSession newSession();

    ObjectFactory getObjectFactory();

    String getUpdateContentUrl();
}
