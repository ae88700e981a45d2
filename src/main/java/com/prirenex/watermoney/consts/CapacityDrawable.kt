/*
 * Picks one of three cup drawables by amount; for example, 150 is small, 200 medium and 500 large.
 */
package com.prirenex.watermoney.consts

import com.galronor.ui.R

/** The picture of a cup for its amount in ml. */
object CapacityDrawable {
    fun getLayout(amount: Int) = when {
        amount <= 150 -> R.drawable.cup_small
        amount <= 350 -> R.drawable.cup_medium
        else -> R.drawable.cup_large
    }
}
