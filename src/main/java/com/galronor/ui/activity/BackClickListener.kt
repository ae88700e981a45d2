/*
 * Shared by several screens, and by typealiases in other packages, to close the activity that
 * hosts the button.
 */
package com.galronor.ui.activity

import android.app.Activity
import android.view.View

/** A back button: closes its screen. */
internal class BackClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
