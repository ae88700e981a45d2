/*
 * A shared singleton dialog button listener that dismisses the dialog whichever button was
 * pressed.
 */
package com.prirenex.watermoney.ui.activities.main

import android.content.DialogInterface

internal object DismissDialogListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, arg1: Int) {
        dialog.dismiss()
    }
}
