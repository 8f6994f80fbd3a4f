/*
 * Implements SportDao over a RoomDatabase with written-out SQL. insert binds a SportTimeClock into
 * a prepared INSERT through an insertion adapter, inside a transaction. getByDate runs a bound
 * SELECT and copies each cursor row into a new SportTimeClock. Both methods check that no
 * suspending transaction is open before they touch the database. The constructor builds the
 * adapter once, and every insert reuses it.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * SportDao as Room's annotation processor would generate it (there is none in this build).
 */
public final class SportDao_Impl implements SportDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<SportTimeClock> __insertionAdapterOfSportTimeClock;

    public SportDao_Impl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSportTimeClock = new EntityInsertionAdapter<SportTimeClock>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // nullif(?, 0) binds a uid of 0 as NULL, which leaves the database to supply the
                // uid. A non-zero uid is written as given. OR ABORT makes a constraint failure
                // throw and undoes only this statement.
                return "INSERT OR ABORT INTO `sportTimeClock` (`count`,`uid`,`date`,`startTime`,`endTime`) VALUES (?,nullif(?, 0),?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull SportTimeClock entity) {
                // Bind indexes 1 to 5 follow the column list in createQuery: count, uid, date,
                // startTime, endTime. Reordering one side without the other writes values into the
                // wrong columns.
                statement.bindLong(1, entity.getCount());
                statement.bindLong(2, entity.getUid());
                statement.bindString(3, entity.getDate());
                statement.bindLong(4, entity.getStartTime());
                statement.bindLong(5, entity.getEndTime());
            }
        };
    }

    @Override
    public long insert(SportTimeClock record) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insertAndReturnId gives the new row id. The transaction commits only if
            // setTransactionSuccessful has run, so an exception from the insert lets
            // endTransaction roll it back.
            long _result = __insertionAdapterOfSportTimeClock.insertAndReturnId(record);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<SportTimeClock> getByDate(String date) {
        // The query comes from Room's shared pool with one bind slot, and the finally block must
        // release it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sportTimeClock WHERE date = ? ORDER BY startTime", 1);
        _statement.bindString(1, date);
        __db.assertNotSuspendingTransaction();
        // With false, the cursor is read as SQLite returns it and is not copied first. With null,
        // no cancellation signal is used.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name once, before the loop. A missing column throws rather
            // than letting the loop read the wrong one.
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            // The list is sized to the row count. A date with no rows gives an empty list, never
            // null.
            final List<SportTimeClock> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SportTimeClock _item = new SportTimeClock();
                _item.setCount(_cursor.getInt(_cursorIndexOfCount));
                _item.setUid(_cursor.getInt(_cursorIndexOfUid));
                _item.setDate(_cursor.getString(_cursorIndexOfDate));
                _item.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
                _item.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, and this happens on both
            // success and exception.
            _cursor.close();
            _statement.release();
        }
    }
}
