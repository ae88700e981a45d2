package com.prirenex.watermoney.ui.activities.intro

/** The back button closes its screen. */
internal typealias BackClickListener = com.galronor.ui.activity.BackClickListener
