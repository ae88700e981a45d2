/*
 * Forwards every click, with its view, to the activity's onSingleAlarmClick handler.
 */
package com.prirenex.watermoney.ui.activities.main

import android.view.View

internal class MakeAlarmSingleClickListener(private val activity: MakeAlarmActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.onSingleAlarmClick(v)
    }
}
