/*
 * Manages reminder events in the device calendar. The entry point is checkCalendarPermissions. If
 * either calendar permission is missing, it reports 0 through callBack. Otherwise it works on the
 * io scheduler. It either rebuilds a week of reminders (ticket path) or deletes them (other path).
 * It then returns to the main thread to show a toast, report 1 through callBack, or post a
 * SignCalendarRemindEvent. callBack is shared state set by queryReminderState, so it should be
 * registered before the check runs. The companion holds stateless helpers for permission checks,
 * time conversion and detecting missing reminders.
 */
package com.garrilix.walk.utils.calendarutil

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.garrilix.common.bean.SignCalendarRemindEvent
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import unnamed.DateUtil2
import unnamed.ToastUtils

class SignRemindCalendarUtil {

    //0：未授权 1：完成
    var callBack: (Int) -> Unit = { it -> run {  } }

    /**
     * Replaces any listener registered earlier; only the latest one receives results.
     */
    fun queryReminderState(callBack: (Int) -> Unit) {
        this.callBack = callBack
    }


    @SuppressLint("CheckResult")
    fun checkCalendarPermissions(mContext: Activity, isTicket: Boolean) {
        // If the permission check throws, the method returns without calling callBack, so the
        // caller gets no result at all.
        val writePermission = try {
            ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CALENDAR)
        } catch (e: RuntimeException){
            e.printStackTrace()
            return
        }

        val readPermission = try {
            ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CALENDAR)
        } catch (e: RuntimeException){
            e.printStackTrace()
            return
        }

        // If either permission is missing, the method reports 0 and does no calendar work.
        if (writePermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED) {
            callBack(0)
        } else {
            // This stream emits true as soon as the inner work has been started. scheduleReminders
            // and checkReminderEvent run their own streams and report their own outcomes later.
            Observable.create<Boolean> { e ->
                if (isTicket) {
                    // When events cannot be queried, false is emitted and the subscriber shows the
                    // settings toast.
                    if (!CalendarUtils.cannotQueryEvents(mContext)) {
                        scheduleReminders(mContext)
                        e.onNext(true)
                    } else {
                        e.onNext(false)
                    }
                } else {
                    if (!CalendarUtils.cannotQueryEvents(mContext)) {
                        checkReminderEvent(mContext)
                        e.onNext(true)
                    } else {
                        e.onNext(false)
                    }
                }

            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (!it) {
                        //无权限
                        showCalendarPermissionTip(mContext)
                    }
                }
        }
    }

    @SuppressLint("CheckResult")
    private fun scheduleReminders(mContext: Context) {
        // Insertion runs on the io scheduler. The result comes back on the main thread, where
        // success sends 1 to callBack and failure shows the toast.
        Observable.create<Boolean> { e -> insertWeekReminders(mContext, e)}
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it) {
                    callBack(1)
                } else {
                    showCalendarPermissionTip(mContext)
                }
            }
    }

    private fun insertWeekReminders(mContext: Context, e: ObservableEmitter<Boolean>) {
        // Both titles are deleted first, so repeated runs replace the week of reminders instead of
        // stacking duplicates.
        CalendarUtils.deleteEvent(mContext, "【绿野计步】\uD83E\uDDE7可以登录提现啦~最高5元，看你能提多少")
        CalendarUtils.deleteEvent(mContext, "【绿野计步】\u26A0\uFE0F紧急提醒，您有金额未提现，将在24时失效！")
        // today is a yyyyMMdd string. The seven entries are made by adding 0 through 6 to its
        // numeric value and turning each sum back into a string.
        val today = DateUtil2.format(System.currentTimeMillis(), "yyyyMMdd")
        var array = arrayOfNulls<String>(7)
        for (i in 0 until 7) {
            array[i] = (today.toInt() + i).toString()
        }
        for (i in array.indices) {
            val dateStr = array[i]
            // The month is reduced by one because Calendar months are zero-based. Each day gets a
            // 09:30 event and a 20:30 event, which gives 14 events over the seven days.
            var morningMillis = toTimeMillis(
                dateStr!!.substring(0,4).toInt(), dateStr!!.substring(4,6).toInt() - 1, dateStr!!.substring(6,8).toInt(), 9, 30)
            var eveningMillis = toTimeMillis(
                dateStr!!.substring(0,4).toInt(), dateStr!!.substring(4,6).toInt() - 1, dateStr!!.substring(6,8).toInt(), 20, 30)
            CalendarUtils.addEvent(mContext, "【绿野计步】\uD83E\uDDE7可以登录提现啦~最高5元，看你能提多少", "您有金额未提现，将在24时失效！赶快点击链接进入App提现 https://app.example/index.html", morningMillis, 0)
            CalendarUtils.addEvent(mContext, "【绿野计步】\u26A0\uFE0F紧急提醒，您有金额未提现，将在24时失效！", "您有金额未提现，将在24时失效！赶快点击链接进入App提现 https://app.example/index.html", eveningMillis, 0)
        }
        // Emits true when both title and description pairs are found.
        e.onNext(CalendarUtils.eventExists(mContext.applicationContext, "【绿野计步】\uD83E\uDDE7可以登录提现啦~最高5元，看你能提多少", "您有金额未提现，将在24时失效！赶快点击链接进入App提现 https://app.example/index.html") && CalendarUtils.eventExists(mContext.applicationContext, "【绿野计步】\u26A0\uFE0F紧急提醒，您有金额未提现，将在24时失效！", "您有金额未提现，将在24时失效！赶快点击链接进入App提现 https://app.example/index.html"))
    }

    /**
     * 提示前往设置打开日历权限
     */
    private fun showCalendarPermissionTip(context: Context) {
        ToastUtils.show("请前往设置打开日历权限，否则将无法设置签到提现提醒。")
    }

    /**
     * 清除提醒事件并检查结果
     */
    @SuppressLint("CheckResult")
    private fun checkReminderEvent(context: Context?) {
        // A null context ends silently, with no toast and no event posted.
        if (context == null) {
            return
        }
        // Deletion and verification run on the io scheduler. On success, a
        // SignCalendarRemindEvent(false) is posted on the main thread for other listeners;
        // otherwise the toast is shown.
        Observable.create<Boolean> { e ->
            CalendarUtils.deleteEvent(context, "【绿野计步】\uD83E\uDDE7可以登录提现啦~最高5元，看你能提多少")
            CalendarUtils.deleteEvent(context, "【绿野计步】\u26A0\uFE0F紧急提醒，您有金额未提现，将在24时失效！")
            // True only when querying is allowed and the first title is gone after the deletes.
            e.onNext(!CalendarUtils.cannotQueryEvents(context.applicationContext) && !CalendarUtils.hasEventTitled(context.applicationContext, "【绿野计步】\uD83E\uDDE7可以登录提现啦~最高5元，看你能提多少"))
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it) {
                    val msg = SignCalendarRemindEvent(false)
                    EventBus.getDefault().post(msg)
                } else {
                    //无权限
                    showCalendarPermissionTip(context)
                }
            }
    }

    companion object {

        /** Whether the app may read and write the calendar. */
        fun hasCalendarPermission(activity: Activity): Boolean {
            // Both permissions must be granted. Unlike checkCalendarPermissions, this method does
            // not catch exceptions from the check.
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * 获取时间
         * @param year
         * @param month
         * @param day
         * @param hourOfDay
         * @param minute
         * @return
         */
        fun toTimeMillis(
            year: Int, month: Int, day: Int,
            hourOfDay: Int, minute: Int
        ): Long {
            // Starts from the current moment in the default time zone and overwrites every field
            // down to milliseconds, so the result falls exactly on the given minute. The month
            // argument is zero-based, as Calendar expects.
            val calendar = Calendar.getInstance()
            calendar[Calendar.YEAR] = year
            calendar[Calendar.MONTH] = month
            calendar[Calendar.DAY_OF_MONTH] = day
            calendar[Calendar.HOUR_OF_DAY] = hourOfDay
            calendar[Calendar.MINUTE] = minute
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            return calendar.timeInMillis
        }

        /**
         * 两个提醒事件都不存在时返回 true
         */
        fun needsReminder(mContext: Context): Boolean {
            // Only titles are checked, not descriptions, so an event with either title counts as
            // present and makes this false.
            return !CalendarUtils.hasEventTitled(mContext.applicationContext, "【绿野计步】\uD83E\uDDE7可以登录提现啦~最高5元，看你能提多少") && !CalendarUtils.hasEventTitled(mContext.applicationContext, "【绿野计步】\u26A0\uFE0F紧急提醒，您有金额未提现，将在24时失效！")
        }
    }



}
