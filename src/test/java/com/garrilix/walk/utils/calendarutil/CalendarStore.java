/*
 * Lets the calendar reminder code run against a real SQL store. query, insert, delete and update
 * each hand their selection, arguments and sort order straight to SQLite, so the rows and counts
 * returned are the ones SQLite gives.
 */
package com.garrilix.walk.utils.calendarutil;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Test data: the device's calendar, an in-memory database with its calendars, events and
 * reminders tables (each uri's first path segment names its table).
 */
public class CalendarStore extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // create(null) opens a database with no file, so each provider instance starts empty.
        db = SQLiteDatabase.create(null);
        // Apart from _id the columns have no declared type, so SQLite keeps whatever values are
        // given; the names are CalendarContract's column names.
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name, account_name, account_type, calendar_displayName,"
                + " calendar_access_level, ownerAccount, visible, sync_events)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id, title, description, dtstart, dtend, eventTimezone, hasAlarm)");
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id, minutes, method)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // db.insert gives the new row id, or -1 when the insert fails; e.g. row 3 in events comes
        // back as the events uri ending in /3.
        return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Returns the number of rows SQLite deleted.
        return db.delete(uri.getPathSegments().get(0), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Returns the number of rows SQLite changed.
        return db.update(uri.getPathSegments().get(0), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME types are given for any uri.
        return null;
    }
}
