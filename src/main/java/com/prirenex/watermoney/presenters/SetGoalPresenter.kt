/*
 * Checks and stores the daily goal, and the flag that marks the first-run guide as done.
 */
package com.prirenex.watermoney.presenters

import com.prirenex.watermoney.compose.BasePresenter
import com.prirenex.watermoney.persistence.preference.PreferenceKeys
import com.prirenex.watermoney.viewTypes.SetGoalActivityView

class SetGoalPresenter : BasePresenter<SetGoalActivityView>() {
    /** Saves a goal above zero. A user still in the guide goes on to the main screen. */
    fun setGoal(goal: String) {
        // Non-numbers, 0 and negatives fail; example: "abc" and "-5" call onSetFailure, while
        // "2000" is saved.
        if ((goal.toIntOrNull() ?: 0) <= 0) {
            view.onSetFailure()
            return
        }
        preferenceManager.putString(PreferenceKeys.WATER_GOAL.first, goal)
        // OLD_BE is false until setOldbe runs, so intentMain is called before onSetSuccess.
        if (!preferenceManager.getBoolean(PreferenceKeys.OLD_BE.first, PreferenceKeys.OLD_BE.second)) {
            view.intentMain()
        }
        view.onSetSuccess()
    }

    /** Marks the user as past the guide. */
    fun setOldbe() {
        preferenceManager.putBoolean(PreferenceKeys.OLD_BE.first, true)
    }
}
