/*
 * Each click stores the cup field's text, unparsed and possibly empty, as a string under the
 * literal key MyCup, then finishes the screen.
 */
package com.prirenex.watermoney.ui.activities.settings

import android.view.View

import com.prirenex.watermoney.persistence.preference.PreferenceManager

import kotlinx.android.synthetic.main.activity_set_my_cup.*

/** Saves the size entered as the user's cup and closes the screen. */
internal class SetMyCupClickListener(private val activity: SetMyCupActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        PreferenceManager(activity).putString("MyCup", activity.setmycup_edt_mycup.text.toString())
        activity.finish()
    }
}
