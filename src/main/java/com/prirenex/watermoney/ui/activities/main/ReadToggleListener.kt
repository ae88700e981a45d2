/*
 * Each tap flips the screen's agreed flag, then sets the tapped view, which must be an ImageView,
 * to the checked or unchecked picture for the new value.
 */
package com.prirenex.watermoney.ui.activities.main

import android.view.View
import android.widget.ImageView

import com.galronor.ui.R

/** Agrees to the settlement agreement, or takes the agreement back. */
internal class ReadToggleListener(private val activity: TixianActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.agreed = !activity.agreed
        (v as ImageView).setImageResource(if (activity.agreed) R.drawable.read_checked else R.drawable.read_unchecked)
    }
}
