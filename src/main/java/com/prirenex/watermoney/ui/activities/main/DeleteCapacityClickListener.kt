package com.prirenex.watermoney.ui.activities.main

import android.content.DialogInterface
import android.widget.Toast
import com.prirenex.watermoney.models.Capacity
import com.galronor.ui.R

/**
 * 删除容量对话框确认Listener
 */
internal class DeleteCapacityClickListener(private val outer: SelectDrinkDelegate, private val capacity: Capacity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Removes from the presenter, then the adapter, then shows a toast such as "250ml "
        // followed by the delete message.
        outer.activity.presenter.deleteCapacity(capacity)
        outer.activity.adapter.removeDrinkItem(capacity)
        Toast.makeText(outer.activity.baseContext, capacity.amount.toString() + "ml " + outer.activity.getString(R.string.msg_delete_capacity), Toast.LENGTH_SHORT).show()
    }
}
