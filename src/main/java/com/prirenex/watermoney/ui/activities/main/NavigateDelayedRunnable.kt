/*
 * SplashActivity runs it after a delay; a null from takes the plain path, and any other value is
 * passed on to startMainWithFrom.
 */
package com.prirenex.watermoney.ui.activities.main

/** Leaves the splash for the main screen, passing on where the app was opened from. */
internal class NavigateDelayedRunnable(private val activity: SplashActivity, private val from: String?) : Runnable {
    override fun run() {
        if (from == null) activity.startMain() else activity.startMainWithFrom(from)
    }
}
