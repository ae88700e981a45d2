/*
 * Also routes each click to onTimeLabelClick, passing the clicked view along unchanged.
 */
package com.prirenex.watermoney.ui.activities.main

import android.view.View

internal class MakeAlarmTimeClickListenerAlt(private val activity: MakeAlarmActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.onTimeLabelClick(v)
    }
}
