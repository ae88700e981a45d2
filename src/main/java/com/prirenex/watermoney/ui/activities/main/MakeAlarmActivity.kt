/*
 * Loads the alarm layout and hooks its time labels and its two switches to listener classes, which
 * call back into this activity. Switch changes go to Pip_AlarmUtils with both a wall-clock trigger
 * and an elapsed-realtime trigger, along with the shared settings.
 */
package com.prirenex.watermoney.ui.activities.main

import android.app.TimePickerDialog
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.CompoundButton

import androidx.appcompat.app.AppCompatActivity

import com.galronor.ui.R
import com.prirenex.watermoney.persistence.preference.PreferenceManager
import com.prirenex.watermoney.utils.Pip_AlarmUtils

/** The alarm settings: reminder hours, reminders on or off, and a one-time reminder. */
class MakeAlarmActivity : AppCompatActivity() {
    /** 0: the time picker sets the start time; 1: the end time. */
    var timeTarget = 0
    /**
     * Built once in onCreate, opening at 8:00 in 24-hour mode; timeTarget tells TimeSetListener
     * which label a pick is for.
     */
    var timePickerDialog: TimePickerDialog? = null
    private lateinit var preferenceManager: PreferenceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_make_alarm)
        // Must be set before any switch can be tapped, because switchAlarm passes it on.
        preferenceManager = PreferenceManager(this)
        timePickerDialog = TimePickerDialog(this, TimeSetListener(this), 8, 0, true)
        findViewById<View>(R.id.makealarm_label_starttime).setOnClickListener(MakeAlarmTimeClickListener(this))
        findViewById<View>(R.id.makealarm_label_endtime).setOnClickListener(MakeAlarmTimeClickListener(this))
        findViewById<View>(R.id.makealarm_switch_alarm).setOnClickListener(MakeAlarmClickListener(this))
        findViewById<View>(R.id.makealarm_switch_single).setOnClickListener(MakeAlarmSingleClickListener(this))
    }

    fun onTimeLabelClick(v: View) {
        // Posted to the label's queue so that the picker opens after the current click has
        // finished.
        v.post(TimePickerShowRunnable(this, v))
    }

    /** Reminders on: the next one in two hours; off: none. */
    fun onAlarmClick(v: View) = switchAlarm(v as CompoundButton, 2 * 60 * 60 * 1000L, false)

    /** A one-time reminder in ten minutes. */
    fun onSingleAlarmClick(v: View) = switchAlarm(v as CompoundButton, 10 * 60 * 1000L, true)

    /**
     * Example: with reminders checked, the trigger is now plus 7,200,000 ms on both clocks;
     * unchecking either switch cancels through cancelAlarm.
     */
    private fun switchAlarm(button: CompoundButton, delay: Long, later: Boolean) {
        if (button.isChecked) {
            // Both times add the same delay to different clocks; later is true only for the
            // one-time reminder.
            Pip_AlarmUtils.resetAlarm(this, preferenceManager, System.currentTimeMillis() + delay, SystemClock.elapsedRealtime() + delay, later)
        } else {
            Pip_AlarmUtils.cancelAlarm(this)
        }
    }
}
