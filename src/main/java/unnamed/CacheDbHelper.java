package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garrilix.common.app.AppConfig;

/**
 * The database of the OkGo request cache: one table "cache", one row per cache key.
 */
public class CacheDbHelper extends SQLiteOpenHelper {

    public CacheDbHelper() {
        super(AppConfig.appContext, "okgo_cache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE cache (key VARCHAR PRIMARY KEY NOT NULL, localExpire INTEGER, head TEXT, data BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
