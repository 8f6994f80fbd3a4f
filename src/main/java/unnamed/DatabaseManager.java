/*
 * Shares one writable SQLiteDatabase among callers by counting opens. initializeInstance must run
 * first to store the helper; later calls with another helper are ignored. openDatabase opens the
 * database on the first open and returns the same object afterwards. closeDatabase closes it when
 * the count falls back to zero, so every open needs exactly one matching close.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
    private AtomicInteger openCounter = new AtomicInteger();

    private static DatabaseManager instance;
    private static SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;

    private DatabaseManager() {}

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager();
            openHelper = helper;
        }
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }

        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Only the caller that raises the count from 0 to 1 fetches the database; the others
        // receive the one already stored.
        if (openCounter.incrementAndGet() == 1) {
            // Opening new database
            database = openHelper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if (openCounter.decrementAndGet() == 0) {
            // Closing database
            database.close();

        }
    }
}
