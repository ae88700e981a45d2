/*
 * Holds the cups in its own list, which starts empty, grows through addCapacityItem and shrinks
 * through removeDrinkItem, each notifying only the row that changed; every row's holder is given
 * the same delegate.
 */
package com.prirenex.watermoney.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galronor.ui.R
import com.prirenex.watermoney.models.Capacity
import com.prirenex.watermoney.ui.viewholders.SelectDrinkViewHolder

class SelectDrinkAdapter(private val delegate: SelectDrinkViewHolder.Delegate) : RecyclerView.Adapter<SelectDrinkViewHolder>() {
    private val items = ArrayList<Capacity>()

    fun addCapacityItem(capacity: Capacity) {
        items.add(capacity)
        notifyItemInserted(items.size - 1)
    }

    /**
     * Finds the first equal item with indexOf; an item not in the list is ignored, and of several
     * equal items only the first is removed.
     */
    fun removeDrinkItem(capacity: Capacity) {
        val position = items.indexOf(capacity)
        if (position >= 0) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SelectDrinkViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_select_drink, parent, false), delegate)

    override fun onBindViewHolder(holder: SelectDrinkViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size
}
