/*
 * Handles the remind-later button: marks the alarm as deferred, resets it, posts a float list on
 * the EventBus and closes the reminder.
 */
package com.prirenex.watermoney.ui.activities.intro

import android.view.View
import com.prirenex.watermoney.persistence.preference.PreferenceKeys
import org.greenrobot.eventbus.EventBus

internal class RemindLaterClickListener(private val activity: RemindActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        //下次提醒
        activity.preferenceManager.putBoolean(PreferenceKeys.ALARM_TYPE_LATER.first, true)
        activity.resetAlarm()

        // Clearing first means subscribers receive exactly two zero entries.
        activity.floatList.clear()
        activity.floatList.add(0.0f)
        activity.floatList.add(0.0f)

        EventBus.getDefault().post(activity.floatList)
        activity.finish()

    }
}
