/*
 * Confirm handler for deleting one capacity: removes it through the presenter, then from the
 * adapter, then toasts its amount. For amount 250 the toast reads "250ml " followed by the
 * msg_delete_capacity string.
 */
package com.prirenex.watermoney.ui.activities.main

import android.content.DialogInterface
import android.widget.Toast
import com.prirenex.watermoney.models.Capacity
import com.galronor.ui.R

/**
 * 删除容量对话框确认Listener
 */
internal class DeleteCapacityClickListener(private val delegate: SelectDrinkDelegate, private val capacity: Capacity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        delegate.activity.presenter.deleteCapacity(capacity)
        delegate.activity.adapter.removeDrinkItem(capacity)
        Toast.makeText(delegate.activity.baseContext, capacity.amount.toString() + "ml " + delegate.activity.getString(R.string.msg_delete_capacity), Toast.LENGTH_SHORT).show()
    }
}
