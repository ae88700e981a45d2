/*
 * Shows the drink-result layout and binds its back text view to a BackClickListener that holds
 * this activity.
 */
package com.prirenex.watermoney.ui.activities.intro

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.galronor.ui.R

import kotlinx.android.synthetic.main.activity_drink_result.*

class DrinkResultActivity : AppCompatActivity() {

    private val views = ArrayList<View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drink_result)
        // This must come after setContentView, because tv_back is found in the inflated layout.
        tv_back.setOnClickListener(BackClickListener(this))
    }

}
