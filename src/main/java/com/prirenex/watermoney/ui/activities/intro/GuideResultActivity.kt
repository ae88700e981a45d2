/*
 * An intro step that plays a five-second scale animation on the guide picture. When the animation
 * ends, it passes the goal it received on to SetGoalActivity and closes itself. The activity
 * listens to its own animation, and only the end callback does anything.
 */
package com.prirenex.watermoney.ui.activities.intro

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener

import com.prirenex.watermoney.ui.activities.settings.SetGoalActivity
import com.galronor.ui.R

import kotlinx.android.synthetic.main.activity_guide_result.*

/**
 * 用户引导-计算结果
 */
class GuideResultActivity : AppCompatActivity(), ViewPropertyAnimatorListener {
    private val TAG = GuideResultActivity::class.java.name
    var goal_ml: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide_result)
        // If the intent has no goal_ml extra, this falls back to -1, and that value is passed on
        // unchanged.
        goal_ml = intent.getIntExtra("goal_ml", -1)

        ViewCompat.animate(iv_guide_pic).scaleX(1f).scaleY(1f).setDuration(5000).setListener(this).start()
    }

    override fun onAnimationStart(view: View?) {

    }

    override fun onAnimationCancel(view: View?) {

    }

    override fun onAnimationEnd(view: View?) {
        val intent = Intent(this, SetGoalActivity::class.java)
        intent.putExtra("goal_ml", goal_ml)
        startActivity(intent)
        // Finishing removes this step, so Back from SetGoalActivity does not return here.
        finish()
    }

}
