package com.prirenex.watermoney.ui.activities.main

import com.prirenex.watermoney.ui.viewholders.SelectDrinkViewHolder

/** The cup list's delegate, which knows its screen. */
internal abstract class SelectDrinkDelegate(val activity: SelectDrinkActivity) : SelectDrinkViewHolder.Delegate
