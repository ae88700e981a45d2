/*
 * Each click shows a titled dialog, by default the user service agreement; subclasses such as the
 * privacy listener pass other strings.
 */
package com.prirenex.watermoney.ui.activities.main

import android.app.Activity
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.galronor.ui.R

/** Shows the user service agreement. */
internal open class UserServiceClickListener(private val activity: Activity, private val title: Int = R.string.user_service,
                                             private val text: Int = R.string.user_service_text) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The one button has no listener, so it only closes the dialog.
        AlertDialog.Builder(activity).setTitle(title).setMessage(text).setPositiveButton(R.string.yes, null).show()
    }
}
