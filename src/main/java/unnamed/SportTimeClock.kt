/*
 * A Room row in the sportTimeClock table holding a count, a date and start and end times.
 */
package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sportTimeClock")
class SportTimeClock {
    var count:Int=0
    /**
     * Left at 0, so Room generates the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var uid: Int = 0 // 主键字段

    var date: String = ""//日期
    var startTime:Long=0
    var endTime:Long=0


}
