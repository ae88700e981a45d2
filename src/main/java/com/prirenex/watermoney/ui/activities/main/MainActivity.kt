/*
 * Sets up the tab bar from a string array and opens the other screens from the entries' clicks.
 * Two entries go through their screens' own newInstance helpers, and every other id opens its
 * activity by class with a plain Intent.
 */
package com.prirenex.watermoney.ui.activities.main

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.galronor.ui.R
import com.galronor.ui.activity.ArticleShareActivity
import com.galronor.ui.activity.CardCenterActivity
import com.galronor.ui.activity.LuckTurnTableActivity
import com.galronor.ui.activity.RiceTreeActivity
import com.gigamole.navigationtabbar.ntb.NavigationTabBar
import com.prirenex.watermoney.ui.activities.settings.SetBubbleColorActivity
import com.prirenex.watermoney.ui.activities.settings.SetGoalActivity
import com.prirenex.watermoney.ui.activities.settings.SetMyCupActivity

/**
 * The hub: the tab bar and one entry for each screen that no other screen opens.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val navigationTabBar = findViewById<NavigationTabBar>(R.id.mainactivity_navi)
        // One tab for each string in main_tabs, in array order.
        navigationTabBar.models = resources.getStringArray(R.array.main_tabs).map { NavigationTabBar.Model(it) }
        // Posted so that the first tab, index 0, is selected only after the bar has been laid out.
        navigationTabBar.post(TabSelectRunnable(this, 0))
    }

    /** The entries' android:onClick. */
    fun openEntry(view: View) {
        // Any id with no case here, including a view not meant as an entry, opens AboutActivity.
        when (view.id) {
            // These two screens are started through their own newInstance, which takes this
            // activity as its argument.
            R.id.main_lucky_wheel -> LuckTurnTableActivity.newInstance(this)
            R.id.main_card_center -> CardCenterActivity.newInstance(this)
            else -> startActivity(Intent(this, when (view.id) {
                R.id.main_select_cup -> SelectDrinkActivity::class.java
                R.id.main_goal -> SetGoalActivity::class.java
                R.id.main_my_cup -> SetMyCupActivity::class.java
                R.id.main_bubble_color -> SetBubbleColorActivity::class.java
                R.id.main_make_alarm -> MakeAlarmActivity::class.java
                R.id.main_coin_record -> CoinRecordActivity::class.java
                R.id.main_rice_tree -> RiceTreeActivity::class.java
                R.id.main_article_share -> ArticleShareActivity::class.java
                else -> AboutActivity::class.java
            }))
        }
    }
}
