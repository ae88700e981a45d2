/*
 * Writes a picked time into the start or end text view chosen by the activity's timeTarget; any
 * other timeTarget value ignores the pick.
 */
package com.prirenex.watermoney.ui.activities.main

import android.app.TimePickerDialog
import android.widget.TextView
import android.widget.TimePicker
import com.galronor.ui.R

internal class TimeSetListener(private val activity: MakeAlarmActivity) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        if (activity.timeTarget == 0) {
            // Values are not zero-padded: 9:05 becomes "9", the city string, "5", then the minute
            // string.
            activity.findViewById<TextView>(R.id.makealram_content1_tv_starttime).text = (hourOfDay.toString() + activity.getString(R.string.city) + minute + activity.getString(R.string.minute))
        } else if (activity.timeTarget == 1) {
            activity.findViewById<TextView>(R.id.makealram_content1_tv_endtime).text = (hourOfDay.toString() + activity.getString(R.string.city) + minute + activity.getString(R.string.minute))
        }
    }
}
