package com.galronor

import android.app.Activity
import android.content.Intent
import android.os.Looper

import com.galronor.login.api.LoginCallback
import com.galronor.login.api.LoginManager
import com.galronor.server.AppServer

import com.prirenex.watermoney.persistence.preference.PreferenceManager

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The port of the server_url setting. */
const val SERVER_PORT = 18765

/** Runs the main looper until the condition holds, as the server answers on another thread. */
fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

/** Starts the server stand-in with a fresh account and signs in to it. */
fun serverLogin() {
    AppServer.start(SERVER_PORT)
    var done = false
    LoginManager.login(RuntimeEnvironment.getApplication(), object : LoginCallback {
        override fun onSuccess() {
            done = true
        }
    })
    idleUntil { done }
}

fun <T : Activity> start(activityClass: Class<T>, intent: Intent? = null): T = Robolectric.buildActivity(activityClass, intent).setup().get()

fun prefs() = PreferenceManager(RuntimeEnvironment.getApplication())

fun idle() = shadowOf(Looper.getMainLooper()).idle()
