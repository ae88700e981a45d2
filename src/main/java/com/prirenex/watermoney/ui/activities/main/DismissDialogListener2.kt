/*
 * Dialog button listener whose click does nothing at all, shared as one object instance.
 */
package com.prirenex.watermoney.ui.activities.main

import android.content.DialogInterface

internal object DismissDialogListener2 : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        // 不做处理
    }
}
