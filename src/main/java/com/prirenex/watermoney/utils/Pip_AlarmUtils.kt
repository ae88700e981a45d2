/*
 * Keeps a single drink reminder: resetAlarm stores its time and kind and then arms it, cancelAlarm
 * removes it, and both build an equal PendingIntent, which is how one finds or replaces the other.
 */
package com.prirenex.watermoney.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.prirenex.watermoney.persistence.preference.PreferenceKeys
import com.prirenex.watermoney.persistence.preference.PreferenceManager
import com.prirenex.watermoney.ui.activities.intro.RemindActivity

/** Arms and cancels the drink reminder, which opens RemindActivity. */
object Pip_AlarmUtils {
    /**
     * Arms the reminder at elapsedRealtime and keeps its wall-clock time (millis) and whether it
     * is a "later" reminder. An earlier reminder is replaced.
     */
    fun resetAlarm(context: Context, preferenceManager: PreferenceManager, millis: Long, elapsedRealtime: Long, later: Boolean) {
        preferenceManager.putLong(PreferenceKeys.COMING_ALARM_TIME.first, millis)
        preferenceManager.putBoolean(PreferenceKeys.ALARM_TYPE_LATER.first, later)
        // The trigger uses the elapsed-realtime clock and wakes the device; millis is only stored,
        // so callers must pass both values for the same moment.
        alarmManager(context).setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, elapsedRealtime, remindIntent(context))
    }

    fun cancelAlarm(context: Context) {
        // The stored time and kind stay in preferences.
        alarmManager(context).cancel(remindIntent(context))
    }

    private fun alarmManager(context: Context) = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private fun remindIntent(context: Context): PendingIntent {
        val intent = Intent(context, RemindActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
