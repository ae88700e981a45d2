/*
 * Each click passes the goal field's raw text to the screen's presenter unparsed, so an empty or
 * non-numeric entry reaches it as is.
 */
package com.prirenex.watermoney.ui.activities.settings

import android.view.View

import kotlinx.android.synthetic.main.activity_set_goal.*

/** Has the presenter check and save the goal entered. */
internal class SetGoalClickListener(private val activity: SetGoalActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.presenter.setGoal(activity.setgoal_edt_goal.text.toString())
    }
}
