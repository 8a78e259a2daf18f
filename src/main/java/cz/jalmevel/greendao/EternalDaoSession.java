package cz.jalmevel.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;

/**
 * A session whose DAOs are all {@link EternalDao}s, so any entity can be deleted with its cascade.
 */
public abstract class EternalDaoSession extends AbstractDaoSession {

    public EternalDaoSession(SQLiteDatabase db) {
        super(db);
    }

    @SuppressWarnings("unchecked")
    public <T> EternalDao<T, Long> getEternalDao(Class<T> entityClass) {
        return (EternalDao<T, Long>) getDao(entityClass);
    }
}
