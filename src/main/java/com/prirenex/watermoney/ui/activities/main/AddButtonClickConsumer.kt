/*
 * An Rx consumer that opens the add-cup dialog for each event it receives.
 */
package com.prirenex.watermoney.ui.activities.main

import io.reactivex.functions.Consumer

internal class AddButtonClickConsumer(private val activity: SelectDrinkActivity) : Consumer<Any> {
    override fun accept(t: Any) {
        activity.showAddCapacityDialog()
    }
}
