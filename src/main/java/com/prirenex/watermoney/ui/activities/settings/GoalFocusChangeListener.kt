/*
 * When the goal field gains focus its whole text is selected; losing focus does nothing. The view
 * must be an EditText.
 */
package com.prirenex.watermoney.ui.activities.settings

import android.view.View
import android.widget.EditText

/** Selects the goal when its field gets the focus, so that typing replaces it. */
internal class GoalFocusChangeListener(private val activity: SetGoalActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) (v as EditText).selectAll()
    }
}
