/*
 * A single Robolectric run with native graphics, so views really draw: the AppServer starts once
 * before the class, then start opens an activity, drives the main looper so timers and server
 * replies are handled, and dumps the view tree and pixels.
 */
package com.galronor

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.galronor.presenter.LoginHelper
import com.galronor.server.AppServer

import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

import java.io.File
import java.time.Duration

/**
 * The README's start, not a test: with the server stand-in running, launches the manifest's
 * launcher activity, lets the splash's 3 s pass and prints the screen that shows, its visible
 * views' ids and texts, and writes it to target/screen.png. -Dscreen=<activity class> opens that
 * screen instead.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = AppServer.start(SERVER_PORT)
    }

    /**
     * Builds the activity named by the intent's component and runs its full setup; the intent must
     * be explicit, or the !! throws.
     */
    @Suppress("UNCHECKED_CAST")
    private fun open(intent: android.content.Intent): Activity =
            Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val screen = System.getProperty("screen")
        var activity = if (screen.isNullOrEmpty()) {
            open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        } else {
            // A named screen is opened only once a login token exists, waiting at most 5 seconds.
            idleUntil { LoginHelper.getInstance().token != null }
            open(android.content.Intent().setClassName(app, screen))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // If the first screen started another one and is finishing, the started one is built and
        // used instead; a first screen still open is kept.
        shadowOf(app).nextStartedActivity?.let { if (activity.isFinishing) activity = open(it) }
        // Fifty rounds of idling plus 20 ms sleeps, about one second, let replies from other
        // threads reach the main looper.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        println("Screen: ${activity.javaClass.name}")
        printViews(activity.window.decorView, "")
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: target/screen.png")
    }

    private fun printViews(view: View, indent: String) {
        // An invisible view is skipped together with all its children.
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) view.resources.getResourceEntryName(view.id) else null
        val text = (view as? TextView)?.text?.toString()
        // A view is printed only if it has an id or text, but its children are walked either way.
        if (id != null || !text.isNullOrEmpty()) println("$indent${view.javaClass.simpleName} ${id ?: ""} ${text ?: ""}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printViews(view.getChildAt(i), "$indent  ")
    }
}
