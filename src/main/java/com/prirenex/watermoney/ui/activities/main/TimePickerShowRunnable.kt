/*
 * Opens the activity's time picker for whichever label was tapped, first setting timeTarget to 0
 * for start or 1 for end so the time-set callback knows which field to fill; other view ids do
 * nothing.
 */
package com.prirenex.watermoney.ui.activities.main

import android.view.View
import com.galronor.ui.R

internal class TimePickerShowRunnable(private val activity: MakeAlarmActivity, private val clickedView:View) : Runnable {
    override fun run() {
        when (clickedView.id) {
            R.id.makealarm_label_starttime -> {
                activity.timeTarget = 0
                activity.timePickerDialog!!.show()
            }
            R.id.makealarm_label_endtime -> {
                activity.timeTarget = 1
                activity.timePickerDialog!!.show()
            }
        }
    }

}
