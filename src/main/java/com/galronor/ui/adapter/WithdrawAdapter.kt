/*
 * Feeds WithDrawBean rows to a list view as text cells. On each tap it asks TixianActivity whether
 * the balance allows that amount before passing it on as the chosen one.
 */
package com.galronor.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import android.widget.Toast

import com.galronor.ui.R
import com.prirenex.watermoney.models.WithDrawBean
import com.prirenex.watermoney.ui.activities.main.TixianActivity

/** The withdraw amounts; a tapped amount is chosen when the balance covers it. */
class WithdrawAdapter(private val context: Context, private var list: List<WithDrawBean>, private val activity: TixianActivity) : BaseAdapter() {
    /**
     * Does not call notifyDataSetChanged, so the list shows the new rows only after the caller
     * triggers a redraw.
     */
    fun setData(list: List<WithDrawBean>) {
        this.list = list
    }

    override fun getCount() = list.size

    override fun getItem(position: Int) = list[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled cell is reused as it is; the layout's root must be a TextView or the cast
        // throws.
        val view = (convertView ?: LayoutInflater.from(context).inflate(R.layout.item_withdraw, parent, false)) as TextView
        val bean = list[position]
        view.text = "${bean.amount}元"
        // A new listener is set on every bind, so a recycled cell answers for the row it now
        // shows.
        view.setOnClickListener {
            if (activity.checkFee(bean.amount)) {
                // The amount is passed on as text; example: 0.3 becomes "0.3".
                activity.updateCount(bean.amount.toString())
            } else {
                Toast.makeText(context, "余额不足", Toast.LENGTH_SHORT).show()
            }
        }
        return view
    }
}
