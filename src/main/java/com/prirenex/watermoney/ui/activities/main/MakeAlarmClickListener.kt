/*
 * Forwards every click to the activity's onAlarmClick, passing along the clicked view.
 */
package com.prirenex.watermoney.ui.activities.main

import android.view.View

internal class MakeAlarmClickListener(private val activity: MakeAlarmActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.onAlarmClick(v)
    }
}
