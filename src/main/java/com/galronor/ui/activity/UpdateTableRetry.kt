/*
 * A Runnable that calls the wheel screen's updateTableConfig when run.
 */
package com.galronor.ui.activity

/** Loads the chests' counters again after a new login. */
internal class UpdateTableRetry(private val activity: LuckTurnTableActivity) : Runnable {
    override fun run() {
        activity.updateTableConfig()
    }
}
