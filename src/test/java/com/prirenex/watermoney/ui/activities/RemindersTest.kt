/*
 * Drives the reminder, alarm-screen and alarm-settings activities under Robolectric, and checks
 * what each tap leaves behind: preference flags, scheduled alarms, started activities, recorded
 * analytics events and lists posted on EventBus. The test object subscribes to EventBus itself, so
 * a list posted during a click is caught in posted. Scheduled alarms are read through the imported
 * alarms() helper, and assertArmedIn is given the expected delay in milliseconds.
 */
package com.prirenex.watermoney.ui.activities

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import com.galronor.alarms
import com.galronor.app
import com.galronor.assertArmedIn
import com.galronor.idle
import com.galronor.prefs
import com.galronor.start
import com.galronor.ui.R
import com.prirenex.statlib.StatisticalManager
import com.prirenex.watermoney.persistence.preference.PreferenceKeys
import com.prirenex.watermoney.ui.activities.alarm.AlarmScreenActivity
import com.prirenex.watermoney.ui.activities.intro.RemindActivity
import com.prirenex.watermoney.ui.activities.main.MainActivity
import com.prirenex.watermoney.ui.activities.main.MakeAlarmActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    /**
     * Holds a copy of the last float list posted while this object is registered; it stays null if
     * nothing is posted.
     */
    var posted: Any? = null

    /**
     * EventBus picks subscribers by the event's class, so only ArrayList posts arrive here.
     */
    @Subscribe
    fun on(list: ArrayList<Float>) {
        posted = ArrayList(list)
    }

    @Test
    fun laterReArmsInTenMinutesAndPostsTwoZeros() {
        // Registration must come before the click, or the list posted during the click is missed.
        EventBus.getDefault().register(this)
        val remind = start(RemindActivity::class.java)
        remind.findViewById<View>(R.id.btn_later_remind).performClick()
        EventBus.getDefault().unregister(this)
        // A List and an ArrayList compare equal by their elements, so this passes only for exactly
        // two 0f values.
        assertEquals(listOf(0f, 0f), posted)
        assertTrue(prefs().getBoolean(PreferenceKeys.ALARM_TYPE_LATER.first, false))
        // 10 * 60 * 1000 = 600000 ms, which is ten minutes.
        assertArmedIn(10 * 60 * 1000L)
        val alarm = alarms().peekNextScheduledAlarm()!!
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type)
        // The alarm's PendingIntent targets RemindActivity, so the reminder screen opens again
        // when the alarm fires.
        assertEquals(RemindActivity::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
        assertTrue(remind.isFinishing)
        assertTrue(StatisticalManager.events.contains("global_remind_drink_dialog"))
    }

    @Test
    fun drinkNowOpensMain() {
        val remind = start(RemindActivity::class.java)
        remind.findViewById<View>(R.id.btn_drink_now).performClick()
        // The default is true, so this passes only if the flag was actually stored as false.
        assertFalse(prefs().getBoolean(PreferenceKeys.ALARM_TYPE_LATER.first, true))
        // The default is false, so the flag must have been stored as true.
        assertTrue(prefs().getBoolean(PreferenceKeys.COMING_ALARM_TIME_FLAG.first, false))
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The same "from" value is what SplashActivityTest passes on to MainActivity.
        assertEquals("floatwindow", next.getStringExtra("from"))
        assertTrue(remind.isFinishing)
        // last() requires the button's event to be the most recent one recorded.
        assertEquals("global_remind_drink_dialog_btn", StatisticalManager.events.last())
    }

    @Test
    fun backReArmsInTenMinutes() {
        start(RemindActivity::class.java).onBackPressed()
        assertArmedIn(10 * 60 * 1000L)
    }

    @Test
    fun alarmScreenCheckIsRecordedOnce() {
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A notification is posted under id 1004 first, so the check can be seen to cancel it.
        notifications.notify(1004, Notification())
        val check = start(AlarmScreenActivity::class.java).findViewById<View>(R.id.alarmscreen_btn_check)
        for (tap in 1..2) {
            // A real down/up pair at (1, 1), inside the view, goes through touch handling as well
            // as click handling, unlike performClick.
            check.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            check.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
            // Lets work posted by one tap run before the next tap.
            idle()
        }
        // Two taps give a count of 1, so the second tap must be ignored.
        assertEquals(1, prefs().getInt(PreferenceKeys.ALARM_CHECK_COUNT.first, 0))
        assertFalse(check.isEnabled)
        assertNull(shadowOf(notifications).getNotification(1004))
    }

    @Test
    fun alarmSettings() {
        val screen = start(MakeAlarmActivity::class.java)
        screen.findViewById<View>(R.id.makealarm_label_endtime).performClick()
        idle()
        // The cast fails if the label opens any dialog other than a TimePickerDialog.
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(21, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // 21:05 appears as "21时5分", with the minute not zero-padded; the start time shows its
        // default of 8:00 in the same form.
        assertEquals("21时5分", screen.findViewById<TextView>(R.id.makealram_content1_tv_endtime).text.toString())
        assertEquals("8时0分", screen.findViewById<TextView>(R.id.makealram_content1_tv_starttime).text.toString())

        screen.findViewById<View>(R.id.makealarm_switch_alarm).performClick()
        // The first tap arms an alarm 2 * 60 * 60 * 1000 = 7200000 ms, or two hours, away.
        assertArmedIn(2 * 60 * 60 * 1000L)
        screen.findViewById<View>(R.id.makealarm_switch_alarm).performClick()
        // The second tap on the same switch must cancel that alarm and leave nothing scheduled.
        assertNull(alarms().peekNextScheduledAlarm())
        screen.findViewById<View>(R.id.makealarm_switch_single).performClick()
        assertArmedIn(10 * 60 * 1000L)
        assertTrue(prefs().getBoolean(PreferenceKeys.ALARM_TYPE_LATER.first, false))
    }
}
