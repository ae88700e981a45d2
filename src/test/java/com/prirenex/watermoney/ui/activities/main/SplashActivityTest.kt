/*
 * Checks that SplashActivity waits three seconds on the main looper, then opens MainActivity with
 * its "from" extra unchanged and finishes.
 */
package com.prirenex.watermoney.ui.activities.main

import android.content.Intent
import android.os.Looper

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Test
    fun opensMainAfterThreeSecondsPassingFrom() {
        // setup() takes the activity through create, start and resume.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent().putExtra("from", "floatwindow")).setup().get()
        // 2900 ms is just short of the delay, so nothing may have started yet; the next 100 ms
        // brings the total to 3000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertEquals(null, shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("floatwindow", next.getStringExtra("from"))
        assertEquals(true, splash.isFinishing)
    }
}
