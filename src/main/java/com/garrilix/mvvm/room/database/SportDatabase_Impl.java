/*
 * Builds and opens the sport database with its one table, sportTimeClock. createOpenHelper hands
 * Room a delegate that creates or drops that table and starts change tracking on open. The
 * invalidation tracker, clearAllTables and sportDao all work on that same table, and the DAO is
 * made once, on first request.
 */
package com.garrilix.mvvm.room.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import unnamed.SportDao;
import unnamed.SportDao_Impl;

/**
 * SportDatabase as Room's annotation processor would generate it (there is none in this build);
 * Room.databaseBuilder finds it by this name.
 */
public final class SportDatabase_Impl extends SportDatabase {
    /**
     * Written into Room's master table when the tables are created, and passed as both the
     * expected and the legacy hash. Room checks the stored value against it when the database
     * opens.
     */
    private static final String IDENTITY_HASH = "6f1c2a3b7e0d4c5a9b8e7f6a5d4c3b2a";

    /**
     * Declared volatile so that a DAO published by one thread is seen whole by other threads in
     * the unlocked check.
     */
    private volatile SportDao _sportDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // Schema version 1. RoomOpenHelper calls these delegate methods as the database is created
        // or opened.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `sportTimeClock` (`count` INTEGER NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL)");
                // The master table holds the identity hash, so it is created and filled together
                // with the data table.
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `sportTimeClock`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Stores the open database and sets up the invalidation tracker on it, so writes
                // to sportTimeClock reach its observers.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Accepts the found schema as valid, with no check of its columns.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "sportTimeClock");
    }

    @Override
    public void clearAllTables() {
        // Room throws here when this is called from the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `sportTimeClock`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public SportDao sportDao() {
        if (_sportDao != null) {
            return _sportDao;
        }
        // A second check under the lock means two racing threads still get the same DAO.
        synchronized (this) {
            if (_sportDao == null) {
                _sportDao = new SportDao_Impl(this);
            }
            return _sportDao;
        }
    }
}
