/*
 * When run, shows the badge of the tab bar model it was built with.
 */
package com.prirenex.watermoney.ui.activities.main

import com.gigamole.navigationtabbar.ntb.NavigationTabBar

internal class TabModelPostRunnable(private val model: NavigationTabBar.Model) : Runnable {
    override fun run() {
        model.showBadge()
    }
}
