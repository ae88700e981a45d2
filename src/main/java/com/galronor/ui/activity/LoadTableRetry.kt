/*
 * A Runnable that calls the wheel screen's loadTableState when run.
 */
package com.galronor.ui.activity

/** Loads the wheel's counters again after a new login. */
internal class LoadTableRetry(private val activity: LuckTurnTableActivity) : Runnable {
    override fun run() {
        activity.loadTableState()
    }
}
