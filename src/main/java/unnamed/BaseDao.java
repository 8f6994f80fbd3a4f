/*
 * Gives subclasses query, insert-or-replace and delete over one table, with the subclass supplying
 * the table name and the mapping between rows and objects in both directions. Each call opens the
 * database handle that DatabaseManager shares, runs its single statement and closes the handle in
 * a finally block, so every open is matched by a close even when the statement throws.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of objects T, reached through DatabaseManager's shared, counted database handle.
 */
public abstract class BaseDao<T> {

    public BaseDao(SQLiteOpenHelper helper) {
        // This must run before any method below, because each of them reaches the database through
        // DatabaseManager.getInstance().
        DatabaseManager.initializeInstance(helper);
    }

    public abstract String getTableName();

    public abstract T parseCursor(Cursor cursor);

    public abstract ContentValues toContentValues(T t);

    /**
     * Null columns select every column, and a null selection matches every row; no match gives an
     * empty list, never null.
     */
    public List<T> query(String selection, String[] selectionArgs) {
        List<T> list = new ArrayList<>();
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        // The try-with-resources closes the cursor before the finally block releases the database.
        try (Cursor cursor = database.query(getTableName(), null, selection, selectionArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                list.add(parseCursor(cursor));
            }
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
        return list;
    }

    /** Stores t; a row with the same primary key is replaced. */
    public boolean insert(T t) {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        try {
            // SQLiteDatabase.replace returns -1 on error, so true means a row id came back.
            return database.replace(getTableName(), null, toContentValues(t)) != -1;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    public boolean delete(String whereClause, String[] whereArgs) {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        try {
            // A delete that matches nothing returns false; a null whereClause deletes every row.
            return database.delete(getTableName(), whereClause, whereArgs) > 0;
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }
}
