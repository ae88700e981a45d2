/*
 * Keeps the cup list in memory, loaded lazily from the settings on first use, and rewrites the
 * whole stored list after each change.
 */
package com.prirenex.watermoney.presenters

import com.prirenex.watermoney.compose.BasePresenter
import com.prirenex.watermoney.models.Capacity
import com.prirenex.watermoney.persistence.preference.PreferenceKeys
import com.prirenex.watermoney.viewTypes.SelectDrinkActivityView

/** The user's cups, kept in the settings as their amounts in ml. */
class SelectDrinkPresenter : BasePresenter<SelectDrinkActivityView>() {
    /**
     * Loaded on first read, which needs preferenceManager set by initBaseView; example: "100,200"
     * gives two cups with no drawable, and empty items are skipped.
     */
    val capacityItemList: MutableList<Capacity> by lazy {
        preferenceManager.getString(PreferenceKeys.CAPACITY_LIST.first, PreferenceKeys.CAPACITY_LIST.second)!!
                .split(',').filter { it.isNotEmpty() }.map { Capacity(null, it.toInt()) }.toMutableList()
    }

    fun addCapacity(capacity: Capacity) {
        capacityItemList.add(capacity)
        save()
    }

    fun deleteCapacity(capacity: Capacity) {
        // Matches by amount and removes only the first match, so of two 200 ml cups one remains;
        // when nothing matches, the list is still saved.
        capacityItemList.firstOrNull { it.amount == capacity.amount }?.let { capacityItemList.remove(it) }
        save()
    }

    private fun save() {
        // Example: cups of 100 and 250 are stored as "100,250".
        preferenceManager.putString(PreferenceKeys.CAPACITY_LIST.first, capacityItemList.joinToString(",") { it.amount.toString() })
    }
}
