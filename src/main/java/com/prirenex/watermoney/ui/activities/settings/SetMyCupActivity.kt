/*
 * Shows the saved cup size, defaulting to "250" when no MyCup entry exists, and hands the set
 * button to a SetMyCupClickListener built around this activity.
 */
package com.prirenex.watermoney.ui.activities.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.prirenex.watermoney.persistence.preference.PreferenceManager
import com.galronor.ui.R
import kotlinx.android.synthetic.main.activity_set_my_cup.*

class SetMyCupActivity : AppCompatActivity() {
    private lateinit var preferenceManager:PreferenceManager
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_my_cup)
        // Created directly from this activity rather than injected; it must be assigned before the
        // read just below.
        preferenceManager = PreferenceManager(this)
        setmycup_edt_mycup.setText(preferenceManager.getString("MyCup", "250"))
        setmycup_btn_setcup.setOnClickListener(SetMyCupClickListener(this))
    }
}
