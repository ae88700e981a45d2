/*
 * Each click asks the withdraw screen to withdraw its currently chosen fee.
 */
package com.prirenex.watermoney.ui.activities.main

import android.view.View

/** Withdraws the chosen amount. */
internal class WithdrawClickListener(private val activity: TixianActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.withdraw(activity.fee)
    }
}
