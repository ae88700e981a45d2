/*
 * Three names for the one shared back listener in com.galronor.ui.activity; each of them closes
 * the screen passed in.
 */
package com.prirenex.watermoney.ui.activities.main

/** The back buttons of this package's screens close their screen. */
internal typealias BackClickListener = com.galronor.ui.activity.BackClickListener
internal typealias BackClickListener2 = com.galronor.ui.activity.BackClickListener
internal typealias CoinRecordBackClickListener = com.galronor.ui.activity.BackClickListener
