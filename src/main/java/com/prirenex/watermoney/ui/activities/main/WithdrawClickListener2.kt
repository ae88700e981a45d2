/*
 * Each click starts TixianActivity with an explicit intent; the coin record screen is not finished
 * and stays below it.
 */
package com.prirenex.watermoney.ui.activities.main

import android.content.Intent
import android.view.View

/** Opens the withdraw screen. */
internal class WithdrawClickListener2(private val activity: CoinRecordActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, TixianActivity::class.java))
    }
}
