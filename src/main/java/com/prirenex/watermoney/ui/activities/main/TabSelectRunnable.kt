/*
 * Selects a navigation tab later: finds the tab bar, takes its model at tabIndex, and posts a
 * TabModelPostRunnable for that model after 100 ms.
 */
package com.prirenex.watermoney.ui.activities.main

import com.gigamole.navigationtabbar.ntb.NavigationTabBar
import com.galronor.ui.R

internal class TabSelectRunnable(private val activity: MainActivity, private val tabIndex : Int) : Runnable {
    override fun run() {
        val model = activity.findViewById<NavigationTabBar>(R.id.mainactivity_navi).models[tabIndex]
        activity.findViewById<NavigationTabBar>(R.id.mainactivity_navi).postDelayed(TabModelPostRunnable(model), 100)
    }
}
