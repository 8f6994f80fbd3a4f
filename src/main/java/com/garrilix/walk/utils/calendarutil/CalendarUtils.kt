/*
 * Works through the Android calendar content provider. addEvent first resolves a calendar id, then
 * inserts the event, then inserts an alert reminder keyed by the new event's id. The lookups and
 * the delete select events by exact title, or by title and description, across every calendar on
 * the device. cannotQueryEvents lets callers check access beforehand, because the other methods do
 * not catch SecurityException.
 */
package com.garrilix.walk.utils.calendarutil

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import java.util.TimeZone

/**
 * The app's events in the device calendar, found by title (and description). Events go into the
 * first calendar there is, or into a local one made for the app.
 */
object CalendarUtils {
    /**
     * Serves as the created calendar's name, display name, account name and owner.
     */
    private const val ACCOUNT = "sign_in_reminders"

    /** The calendar cannot be read: no calendar provider, or no permission. */
    @JvmStatic
    fun cannotQueryEvents(context: Context): Boolean = try {
        // A null cursor means no provider answered and gives true. A returned cursor is closed at
        // once by use and gives false. A missing permission throws SecurityException, which also
        // gives true.
        context.contentResolver.query(CalendarContract.Events.CONTENT_URI, arrayOf(CalendarContract.Events._ID), null, null, null)
            ?.use { false } ?: true
    } catch (e: SecurityException) {
        true
    }

    /**
     * Returns the id of the first calendar row the provider lists, from any account; a calendar is
     * created only when none exists.
     */
    private fun calendarId(context: Context): Long {
        context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null)?.use {
            if (it.moveToFirst()) return it.getLong(0)
        }
        val calendar = ContentValues().apply {
            put(CalendarContract.Calendars.NAME, ACCOUNT)
            put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT)
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        }
        // The provider lets only a sync adapter insert calendars, so the uri marks the caller as
        // one and names the local account it writes for.
        val uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            .build()
        // The new row's id is the uri's last segment; when the insert returns no uri, the result
        // is -1.
        return context.contentResolver.insert(uri, calendar)?.lastPathSegment?.toLong() ?: -1
    }

    /** An hour-long event at start, with an alert the given minutes before it. */
    @JvmStatic
    fun addEvent(context: Context, title: String, description: String, start: Long, minutesBefore: Int) {
        // calendarId runs on every call, so on a device without calendars the first event also
        // creates the local calendar.
        val event = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId(context))
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, description)
            put(CalendarContract.Events.DTSTART, start)
            // One hour is 60 × 60 × 1000 = 3,600,000 ms after the start.
            put(CalendarContract.Events.DTEND, start + 60 * 60 * 1000)
            // The provider requires a time zone for timed events; the device's default zone is
            // used.
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            put(CalendarContract.Events.HAS_ALARM, 1)
        }
        // With no uri back from the insert, the method returns and no reminder is written.
        val eventId = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, event)?.lastPathSegment ?: return
        val reminder = ContentValues().apply {
            // The reminder links to the event through the id parsed from that uri; a minutesBefore
            // of 10 alerts ten minutes before the start.
            put(CalendarContract.Reminders.EVENT_ID, eventId.toLong())
            put(CalendarContract.Reminders.MINUTES, minutesBefore)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        }
        context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
    }

    @JvmStatic
    fun deleteEvent(context: Context, title: String) {
        // Removes every event with this exact title from any calendar, whatever its description.
        context.contentResolver.delete(CalendarContract.Events.CONTENT_URI, "${CalendarContract.Events.TITLE} = ?", arrayOf(title))
    }

    /**
     * True only when at least one event matches both title and description exactly.
     */
    @JvmStatic
    fun eventExists(context: Context, title: String, description: String): Boolean =
        count(context, "${CalendarContract.Events.TITLE} = ? AND ${CalendarContract.Events.DESCRIPTION} = ?", arrayOf(title, description)) > 0

    @JvmStatic
    fun hasEventTitled(context: Context, title: String): Boolean =
        count(context, "${CalendarContract.Events.TITLE} = ?", arrayOf(title)) > 0

    /**
     * Counts matching rows, fetching only their ids; a null cursor counts as 0, so both checks
     * then report false.
     */
    private fun count(context: Context, selection: String, args: Array<String>): Int =
        context.contentResolver.query(CalendarContract.Events.CONTENT_URI, arrayOf(CalendarContract.Events._ID), selection, args, null)
            ?.use { it.count } ?: 0
}
