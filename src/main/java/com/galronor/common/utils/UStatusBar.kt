/*
 * Sets two window properties on the given activity; both methods end in the same call.
 */
package com.galronor.common.utils

import android.app.Activity
import android.graphics.Color
import android.view.View

/** Lets the screen's content run under a transparent status bar. */
object UStatusBar {
    fun setTransparent(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
        // LAYOUT_FULLSCREEN draws content under the bar; LAYOUT_STABLE keeps the insets steady as
        // system bars show or hide.
        activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /**
     * needOffsetView is ignored, so this call does the same as setTransparent.
     */
    fun setTransparentForImageViewInFragment(activity: Activity, needOffsetView: View?) = setTransparent(activity)
}
