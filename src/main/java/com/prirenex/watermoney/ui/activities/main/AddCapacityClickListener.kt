/*
 * Confirm handler for the add-capacity dialog: reads the typed millilitre amount, checks it, and
 * on success records it through the activity's presenter and shows it in the activity's adapter.
 */
package com.prirenex.watermoney.ui.activities.main

import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.prirenex.watermoney.consts.CapacityDrawable
import com.prirenex.watermoney.models.Capacity
import com.galronor.ui.R

internal class AddCapacityClickListener(private val activity: SelectDrinkActivity, private val editText: EditText) : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        try {
            val amount = Integer.parseInt(editText.text.toString())
            // Accepts 1 through 2999 inclusive; 0 or 3000 shows the invalid-input toast and
            // nothing is stored.
            if (amount < 1 || amount > 2999) {
                Toast.makeText(activity.baseContext, R.string.msg_invalid_input, Toast.LENGTH_SHORT).show()
            } else {
                val capacity = Capacity(ContextCompat.getDrawable(activity.baseContext, CapacityDrawable.getLayout(amount)), amount)
                activity.presenter.addCapacity(capacity)
                activity.adapter.addCapacityItem(capacity)
            }
        } catch (e: Exception) {
            // Non-numeric or empty text fails parseInt and ends here with no toast shown.
            e.printStackTrace()
        }

    }
}
