/*
 * Forwards a click to the activity's presenter to request the award.
 */
package com.galronor.ui.activity

import android.view.View

internal class RiceTreeAwardListener(private val activity: RiceTreeActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.mPresenter!!.getAward()
    }

}
