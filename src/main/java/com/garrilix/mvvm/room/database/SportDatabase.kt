package com.garrilix.mvvm.room.database

import androidx.room.Database
import androidx.room.RoomDatabase
import unnamed.SportDao
import unnamed.SportTimeClock

/**
 * Room schema version 1 with SportTimeClock as the only entity; changing that entity requires
 * raising the version.
 */
@Database(entities = [SportTimeClock::class], version = 1, exportSchema = false)
abstract class SportDatabase : RoomDatabase() {
    private val _sportDao by lazy { sportDao() }

    abstract fun sportDao(): SportDao
}
