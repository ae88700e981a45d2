/*
 * Does the same forwarding: passes each clicked view unchanged to the activity's onAlarmClick.
 */
package com.prirenex.watermoney.ui.activities.main

import android.view.View

internal class MakeAlarmClickListenerAlt(private val activity: MakeAlarmActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.onAlarmClick(v)
    }
}
