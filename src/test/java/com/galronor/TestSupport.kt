/*
 * Shared helpers for the Robolectric tests: they drive the main looper, start the AppServer and
 * log in, start activities, and read back preferences, alarms, started screens and toasts.
 */
package com.galronor

import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.widget.TextView

import com.galronor.login.api.LoginCallback
import com.galronor.login.api.LoginManager
import com.galronor.server.AppServer
import com.prirenex.watermoney.persistence.preference.PreferenceManager

import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The port of the server_url setting. */
const val SERVER_PORT = 18765

val app get() = RuntimeEnvironment.getApplication()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until the condition holds, as the server answers on another thread. */
fun idleUntil(condition: () -> Boolean) {
    // The 5 second limit is wall-clock time, not looper time, so a condition that never holds ends
    // in an IllegalStateException.
    val end = System.currentTimeMillis() + 5000
    while (true) {
        idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

/** Starts the server stand-in with a fresh account and signs in to it. */
fun serverLogin() {
    AppServer.start(SERVER_PORT)
    var done = false
    LoginManager.login(app, object : LoginCallback {
        override fun onSuccess() {
            done = true
        }
    })
    // Only onSuccess sets done, so a login that never succeeds ends in the timeout.
    idleUntil { done }
}

/**
 * setup drives the activity through create, start and resume, so its views can be used at once.
 */
fun <T : Activity> start(activityClass: Class<T>, intent: Intent? = null): T = Robolectric.buildActivity(activityClass, intent).setup().get()

fun prefs() = PreferenceManager(app)

fun alarms() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

/**
 * Exact equality works because Robolectric's clock does not move unless the looper is told to
 * advance; the !! throws when nothing is armed.
 */
fun assertArmedIn(millis: Long) = assertEquals(SystemClock.elapsedRealtime() + millis, alarms().peekNextScheduledAlarm()!!.triggerAtMs)

/**
 * Reading the next started activity removes it from Robolectric's queue, so a second call sees the
 * one after, or null.
 */
fun startedClass(): String? = shadowOf(app).nextStartedActivity?.component?.className

/** The latest toast's text, also for ToastUtils' toasts, which show it in a view of their own. */
fun toast(): String? = ShadowToast.getTextOfLatestToast()
        ?: ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
