/*
 * Binds one cup row, picture, amount and click handlers, then hands the item and row to the
 * delegate for anything extra.
 */
package com.prirenex.watermoney.ui.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galronor.ui.R
import com.prirenex.watermoney.models.Capacity

class SelectDrinkViewHolder(itemView: View, private val delegate: Delegate) : RecyclerView.ViewHolder(itemView) {
    interface Delegate {
        fun bindData(data: Any, itemView: View)

        fun onClick(view: View, item: Capacity)

        fun onLongClick(view: View, item: Capacity)
    }

    fun bind(item: Capacity) {
        itemView.findViewById<ImageView>(R.id.item_cup_image).setImageDrawable(item.drawable)
        itemView.findViewById<TextView>(R.id.item_cup_amount).text = item.amount.toString()
        // Listeners are set again on every bind, so a recycled row reports its current item and
        // not one it showed earlier.
        itemView.setOnClickListener { delegate.onClick(it, item) }
        itemView.setOnLongClickListener {
            delegate.onLongClick(it, item)
            // Returning true marks the long press as handled.
            true
        }
        delegate.bindData(item, itemView)
    }
}
