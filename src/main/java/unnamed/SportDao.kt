package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/**
 * The sport time records of SportDatabase: one row per timed session, read back by day.
 */
@Dao
interface SportDao {
    /** Stores a record and gives the uid it got. */
    @Insert
    fun insert(record: SportTimeClock): Long

    @Query("SELECT * FROM sportTimeClock WHERE date = :date ORDER BY startTime")
    fun getByDate(date: String): List<SportTimeClock>
}
