/*
 * Data-access object for the "cache" table, shared as a single instance. BaseDao supplies the
 * query, insert and delete calls. This class gives the table name, converts between CacheEntity
 * objects and rows through CacheEntity's own helpers, and adds lookups and deletes by the key
 * column.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.lzy.okgo.cache.CacheEntity;

import java.util.List;

/**
 * @description:缓存数据库表
 */
public class CacheEntityDao extends BaseDao<CacheEntity<?>> {

    private CacheEntityDao() {
        super(new CacheDbHelper());
    }

    /**
     * The instance is built on the first getInstance call, when this holder class is initialised;
     * the JVM runs that initialisation only once, even across threads.
     */
    private static class InstanceHolder{
        private final static CacheEntityDao instance = new CacheEntityDao();
    }
    public static CacheEntityDao getInstance(){
        return InstanceHolder.instance;
    }

    @Override
    public String getTableName() {
        return "cache";
    }

    @Override
    public CacheEntity<?> parseCursor(Cursor cursor) {
        return CacheEntity.parseCursorToBean(cursor);
    }

    @Override
    public ContentValues toContentValues(CacheEntity<?> object) {
        return CacheEntity.getContentValues(object);
    }

    /**
     * 根据key查询
     * @param key key
     */
    public CacheEntity<?> getByKey(String key) {
        // A null key returns null without querying the table.
        if (key == null) {
            return null;
        }

        List<CacheEntity<?>> entities = query("key=?", new String[]{key});
        // If several rows share the key, only the first one returned is used.
        return entities.size() > 0 ? entities.get(0) : null;
    }

    /**
     * 添加一条数据
     * @param key key
     */
    public <T> CacheEntity<T> putEntity(String key, CacheEntity<T> response) {
        // Overwrites the entity's key in place before inserting, and returns the same object.
        response.setKey(key);
        insert(response);
        return response;
    }

    /**
     * 删除某个key
     *
     * @param key 需要删除
     */
    public boolean removeByKey(String key) {
        if (key == null) {
            return false;
        }
        return delete("key=?", new String[]{key});
    }
}
