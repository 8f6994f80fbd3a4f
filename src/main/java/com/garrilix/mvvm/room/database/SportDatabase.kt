/*
 * Room database holding SportTimeClock rows, reached through one lazily built process-wide
 * instance that hands out SportDao.
 */
package com.garrilix.mvvm.room.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.garrilix.common.app.AppConfig
import unnamed.SportDao
import unnamed.SportTimeClock

/**
 * Changing the entity requires raising this version, and exportSchema false means no schema file
 * is written.
 */
@Database(entities = [SportTimeClock::class], version = 1, exportSchema = false)
abstract class SportDatabase : RoomDatabase() {
    private val _sportDao by lazy { sportDao() }

    abstract fun sportDao(): SportDao

    companion object {
        /** The app's one sport record store, built on first use. */
        @JvmStatic
        val instance: SportDatabase by lazy {
            // Built with the application context so it outlives activities; by lazy synchronizes
            // the first build.
            Room.databaseBuilder(AppConfig.appContext, SportDatabase::class.java, "sport_time.db").build()
        }
    }
}
