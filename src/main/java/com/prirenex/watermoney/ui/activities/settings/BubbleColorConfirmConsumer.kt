/*
 * On each emission it reads the colour picker's current colour, stores it as an int under the
 * bubble colour key, then finishes the screen.
 */
package com.prirenex.watermoney.ui.activities.settings

import com.galronor.ui.R
import com.prirenex.watermoney.persistence.preference.PreferenceKeys
import com.prirenex.watermoney.persistence.preference.PreferenceManager
import com.skydoves.colorpickerview.ColorPickerView

import io.reactivex.functions.Consumer

/** Keeps the picked bubble colour and closes the screen. */
internal class BubbleColorConfirmConsumer(private val activity: SetBubbleColorActivity) : Consumer<Any> {
    override fun accept(t: Any) {
        val color = activity.findViewById<ColorPickerView>(R.id.colorPickerView).color
        PreferenceManager(activity).putInt(PreferenceKeys.BUBBLE_COLOR.first, color)
        // Finishing comes after the write, so the colour is stored before the screen closes.
        activity.finish()
    }
}
