/*
 * Shows the about screen: onCreate sets the layout, wires the back, user-service and privacy rows
 * to their listeners, and labels the app's version name with a "v" prefix.
 */
package com.prirenex.watermoney.ui.activities.main

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galronor.ui.R
import kotlinx.android.synthetic.main.act_about_layout.*

/**
 * 关于的 activity
 */
class AboutActivity : AppCompatActivity() {

    lateinit var context : AboutActivity

    private fun setupClickListeners() {
        back_iv.setOnClickListener(BackClickListener2(this))
        about_version_tv.text = "v" + getVersion(this)

        about_user_service_rl.setOnClickListener(UserServiceClickListener(this))
        about_privacy_rl.setOnClickListener(PrivacyClickListener(this))
    }

    // Any exception returns an empty string, so the label reads just "v"; a null versionName
    // becomes the text "null" through the string template.
    fun getVersion(activity: Activity): String? {
        var result: String = ""
        try {
            result = "${activity.packageManager.getPackageInfo(activity.packageName, 0).versionName}"
        } catch (e: Exception) {
        }
        return result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_about_layout)

        context = this
        // This must follow setContentView, since the synthetic view properties look up views in
        // that layout.
        setupClickListeners()
    }
}
