/*
 * Each value the source emits opens a help dialog on the drink screen; the value itself is
 * ignored, and the one button only closes the dialog.
 */
package com.prirenex.watermoney.ui.activities.main

import androidx.appcompat.app.AlertDialog

import com.galronor.ui.R

import io.reactivex.functions.Consumer

/** Explains how the cups are picked, added and deleted. */
internal class QuestionClickConsumer(private val activity: SelectDrinkActivity) : Consumer<Any> {
    override fun accept(t: Any) {
        AlertDialog.Builder(activity).setMessage(R.string.msg_select_drink_help).setPositiveButton(R.string.yes, null).show()
    }
}
