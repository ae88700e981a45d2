/*
 * Handles the drink-now button on the reminder screen. It records a statistics event, marks the
 * alarm as not deferred and raises the coming-alarm flag. It then opens MainActivity with a "from"
 * extra of "floatwindow" and closes the reminder.
 */
package com.prirenex.watermoney.ui.activities.intro

import android.view.View
import com.prirenex.statlib.StatisticalManager
import com.prirenex.watermoney.persistence.preference.PreferenceKeys
import com.prirenex.watermoney.persistence.preference.PreferenceManager
import com.prirenex.watermoney.ui.activities.main.MainActivity
import org.jetbrains.anko.internals.AnkoInternals

internal class RemindDrinkClickListener(private val activity: RemindActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        StatisticalManager.sendEvent(activity, "global_remind_drink_dialog_btn")

        //马上喝水
        activity.preferenceManager.putBoolean(PreferenceKeys.ALARM_TYPE_LATER.first, false)

        PreferenceManager(activity).putBoolean(PreferenceKeys.COMING_ALARM_TIME_FLAG.first, true)

        activity.startActivity(
            AnkoInternals.createIntent(activity, MainActivity::class.java, emptyArray<Pair<String, Any?>>())
                .putExtra("from", "floatwindow")
        )
        // Finishing after the launch keeps the reminder off the back stack.
        activity.finish()
    }
}
