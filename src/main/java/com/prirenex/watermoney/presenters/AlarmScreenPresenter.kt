/*
 * Counts checked reminders in the settings.
 */
package com.prirenex.watermoney.presenters

import com.prirenex.watermoney.compose.BasePresenter
import com.prirenex.watermoney.persistence.preference.PreferenceKeys

class AlarmScreenPresenter : BasePresenter<Any>() {
    /** Records that the user drank at the reminder. */
    fun onCheck() {
        // Reads and then writes the count, starting from 0; example: a stored 4 becomes 5.
        val count = preferenceManager.getInt(PreferenceKeys.ALARM_CHECK_COUNT.first, PreferenceKeys.ALARM_CHECK_COUNT.second)
        preferenceManager.putInt(PreferenceKeys.ALARM_CHECK_COUNT.first, count + 1)
    }
}
