/*
 * Handles a click on the alarm screen's check button: it cancels the notification with id 1004,
 * calls the presenter's onCheck, then disables the button.
 */
package com.prirenex.watermoney.ui.activities.alarm

import android.app.NotificationManager
import android.content.Context
import android.widget.Button

import com.galronor.ui.R

import io.reactivex.functions.Consumer

internal class AlarmCheckClickListener(internal val activity: AlarmScreenActivity) : Consumer<Any> {

    @Throws(Exception::class)
    override fun accept(t: Any) {
        val nMgr = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nMgr.cancel(1004)
        activity.presenter.onCheck()
        // Disabled last, so each screen reaches onCheck from this button only once.
        activity.findViewById<Button>(R.id.alarmscreen_btn_check).isEnabled = false
    }
}
