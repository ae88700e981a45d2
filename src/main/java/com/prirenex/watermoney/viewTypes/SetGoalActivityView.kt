/*
 * Screen callbacks for goal setting: open main, report success or failure.
 */
package com.prirenex.watermoney.viewTypes

interface SetGoalActivityView {
    fun intentMain()

    fun onSetSuccess()

    fun onSetFailure()
}
