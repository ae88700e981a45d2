/*
 * A small helper for view animations.
 */
package com.prirenex.utilslib

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

object AnimationUtil {
    /** Pulses the view about its center until its animation is cleared. */
    fun scaleInCenter(view: View) {
        // Scales from 100% to 110% on both axes about the view's center, 0.5 of its own width and
        // height.
        val animation = ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 500
        animation.repeatCount = Animation.INFINITE
        // REVERSE makes each 500 ms grow followed by a 500 ms shrink, so one full pulse takes a
        // second.
        animation.repeatMode = Animation.REVERSE
        view.startAnimation(animation)
    }
}
