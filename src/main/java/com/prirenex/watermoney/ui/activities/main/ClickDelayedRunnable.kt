/*
 * When run, it replays a click on a cup through SelectDrinkDelegate.onClick with the same view and
 * item, for example after a posted delay.
 */
package com.prirenex.watermoney.ui.activities.main

import android.view.View

import com.prirenex.watermoney.models.Capacity

/** Goes on with a first pick once its amount is saved, as a later pick. */
internal class ClickDelayedRunnable(private val delegate: SelectDrinkDelegate, private val item: Capacity, private val view: View) : Runnable {
    override fun run() {
        delegate.onClick(view, item)
    }
}
