/*
 * Screen for setting the daily water goal, driven by SetGoalPresenter: initializeUI shows the
 * volume unit and the starting goal and attaches the button and focus listeners, while the
 * presenter reports back through onSetSuccess, onSetFailure and intentMain. Success toasts and
 * closes the screen; failure only toasts.
 */
package com.prirenex.watermoney.ui.activities.settings

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.prirenex.statlib.StatisticalManager
import com.prirenex.watermoney.WDApplication
import com.prirenex.watermoney.compose.BaseActivity
import com.prirenex.watermoney.compose.qualifiers.RequirePresenter
import com.prirenex.watermoney.persistence.preference.PreferenceKeys
import com.prirenex.watermoney.persistence.preference.PreferenceManager
import com.prirenex.watermoney.presenters.SetGoalPresenter
import com.prirenex.watermoney.ui.activities.main.MainActivity
import com.prirenex.watermoney.viewTypes.SetGoalActivityView
import com.galronor.ui.R
import kotlinx.android.synthetic.main.activity_set_goal.*
import javax.inject.Inject

@RequirePresenter(SetGoalPresenter::class)
class SetGoalActivity : BaseActivity<SetGoalPresenter, SetGoalActivityView>(), SetGoalActivityView {

    @Inject
    lateinit var preferenceManager : PreferenceManager

    override fun initializeUI() {
        //设置单位
        val unit = preferenceManager.getString(PreferenceKeys.TAB_WEIGHT.first, "kg")
        // Only the exact value "kg", which is also the default when nothing is stored, gives "ml";
        // any other stored unit shows "oz".
        if (unit == "kg") {
            tv_weight_unit.setText("ml")
        } else {
            tv_weight_unit.setText("oz")
        }
        //设置目标
        //获取初始化目标值
        val goal = intent.getIntExtra("goal_ml", -1)
        // The "null" default marks an unset WaterGoal entry; only then does the intent's goal fill
        // the field, otherwise the WATER_GOAL preference, with its own default, is used.
        if (preferenceManager.getString("WaterGoal", "null") == "null") {
           setgoal_edt_goal.setText(goal.toString())
        } else {
            setgoal_edt_goal.setText(preferenceManager.getString(PreferenceKeys.WATER_GOAL.first, PreferenceKeys.WATER_GOAL.second).toString())
        }

        setgoal_btn_setgoal.setOnClickListener(SetGoalClickListener(this))

        setgoal_edt_goal.onFocusChangeListener = GoalFocusChangeListener(this)
    }

    override fun intentMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // MainActivity is started before the presenter's setOldbe call runs.
        presenter.setOldbe()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_goal)
        WDApplication.component.inject(this)
        initBaseView(this)
        StatisticalManager.getInstance().sendEvent(this, StatisticalManager.EVENT_ALL, "water_plan_result_show")
    }

    override fun onSetFailure() {
        Toast.makeText(this, getString(R.string.msg_remind_invalid_tag), Toast.LENGTH_SHORT).show()
    }

    override fun onSetSuccess() {
        Toast.makeText(this, getString(R.string.msg_remind_valid_tag), Toast.LENGTH_SHORT).show()
        finish()
    }
}
