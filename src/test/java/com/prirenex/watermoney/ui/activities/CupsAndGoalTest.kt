package com.prirenex.watermoney.ui.activities

import android.app.AlarmManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.galronor.idle
import com.galronor.prefs
import com.galronor.start
import com.galronor.ui.R
import com.prirenex.watermoney.persistence.preference.PreferenceKeys
import com.prirenex.watermoney.ui.activities.intro.GuideResultActivity
import com.prirenex.watermoney.ui.activities.main.MainActivity
import com.prirenex.watermoney.ui.activities.main.SelectDrinkActivity
import com.prirenex.watermoney.ui.activities.settings.SetBubbleColorActivity
import com.prirenex.watermoney.ui.activities.settings.SetGoalActivity
import com.prirenex.watermoney.ui.activities.settings.SetMyCupActivity
import com.prirenex.watermoney.utils.Pip_AlarmUtils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CupsAndGoalTest {
    private val app = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    private fun cups(screen: SelectDrinkActivity): RecyclerView {
        val list = screen.findViewById<RecyclerView>(R.id.selectdrink_rcyv)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return list
    }

    private fun amounts(list: RecyclerView) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.item_cup_amount).text.toString()
    }

    private fun addCup(screen: SelectDrinkActivity, text: String) {
        screen.findViewById<Button>(R.id.selectdrink_btn_add).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (dialog.findViewById<android.view.ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText).setText(text)
        press(DialogInterface.BUTTON_POSITIVE)
    }

    private fun press(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idle()
    }

    private fun tapCup(screen: SelectDrinkActivity, index: Int) {
        cups(screen).getChildAt(index).performClick()
        idle()
    }

    @Test
    fun cupsAreListedWithTheDefaultMarked() {
        prefs().putInt(PreferenceKeys.DEFAULT_WATER_AMOUNT.first, 250)
        val list = cups(start(SelectDrinkActivity::class.java))
        assertEquals(listOf("100", "200", "250", "300", "500"), amounts(list))
        val marks = (0 until list.childCount).map { list.getChildAt(it).findViewById<ImageView>(R.id.item_selected_cup).visibility }
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE), marks)

        prefs().putString(PreferenceKeys.TAB_WEIGHT.first, "lb")
        assertEquals(listOf("3", "6", "8", "10", "16"), amounts(cups(start(SelectDrinkActivity::class.java))))
    }

    @Test
    fun firstPickArmsTheReminderAndLaterPicksClose() {
        val first = start(SelectDrinkActivity::class.java)
        tapCup(first, 1)
        assertEquals(SystemClock.elapsedRealtime() + 2 * 60 * 60 * 1000L, alarms.peekNextScheduledAlarm()!!.triggerAtMs)
        assertEquals(200, prefs().getInt(PreferenceKeys.DEFAULT_WATER_AMOUNT.first, -1))
        assertTrue(first.isFinishing)

        Pip_AlarmUtils.cancelAlerm(app)
        val later = start(SelectDrinkActivity::class.java)
        tapCup(later, 4)
        assertNull(alarms.peekNextScheduledAlarm())
        assertEquals(500, prefs().getInt(PreferenceKeys.DEFAULT_WATER_AMOUNT.first, -1))
        assertTrue(later.isFinishing)
    }

    @Test
    fun addKeepsAmountsFromOneTo2999() {
        val screen = start(SelectDrinkActivity::class.java)
        for (text in listOf("0", "3000")) {
            addCup(screen, text)
            assertEquals(app.getString(R.string.msg_invalid_input), ShadowToast.getTextOfLatestToast())
        }
        addCup(screen, "")
        addCup(screen, "1")
        addCup(screen, "2999")
        assertEquals(listOf("100", "200", "250", "300", "500", "1", "2999"), amounts(cups(screen)))
        assertEquals(7, start(SelectDrinkActivity::class.java).presenter.capacityItemList.size)
    }

    @Test
    fun longTapDeletesOnConfirm() {
        val screen = start(SelectDrinkActivity::class.java)
        cups(screen).getChildAt(2).performLongClick()
        idle()
        press(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(5, amounts(cups(screen)).size)
        cups(screen).getChildAt(2).performLongClick()
        idle()
        press(DialogInterface.BUTTON_POSITIVE)
        assertEquals("250ml " + app.getString(R.string.msg_delete_capacity), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("100", "200", "300", "500"), amounts(cups(screen)))
        assertEquals(listOf(100, 200, 300, 500), start(SelectDrinkActivity::class.java).presenter.capacityItemList.map { it.amount })
    }

    @Test
    fun questionExplainsAndCloseCloses() {
        prefs().putString(PreferenceKeys.CAPACITY_LIST.first, "")
        val screen = start(SelectDrinkActivity::class.java)
        assertEquals(app.getString(R.string.msg_require_capacity), ShadowToast.getTextOfLatestToast())
        screen.findViewById<View>(R.id.icon_question).performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        screen.findViewById<View>(R.id.selectdrink_btn_close).performClick()
        idle()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun setGoal() {
        val intent = Intent().putExtra("goal_ml", 1800)
        var screen = start(SetGoalActivity::class.java, intent)
        assertEquals("ml", screen.findViewById<TextView>(R.id.tv_weight_unit).text.toString())
        val goal = screen.findViewById<EditText>(R.id.setgoal_edt_goal)
        assertEquals("1800", goal.text.toString())
        goal.setText("0")
        screen.findViewById<Button>(R.id.setgoal_btn_setgoal).performClick()
        assertEquals(app.getString(R.string.msg_remind_invalid_tag), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        goal.setText("2000")
        screen.findViewById<Button>(R.id.setgoal_btn_setgoal).performClick()
        assertEquals(app.getString(R.string.msg_remind_valid_tag), ShadowToast.getTextOfLatestToast())
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(prefs().getBoolean(PreferenceKeys.OLD_BE.first, false))
        assertTrue(screen.isFinishing)

        prefs().putString(PreferenceKeys.TAB_WEIGHT.first, "lb")
        screen = start(SetGoalActivity::class.java, intent)
        assertEquals("oz", screen.findViewById<TextView>(R.id.tv_weight_unit).text.toString())
        assertEquals("2000", screen.findViewById<EditText>(R.id.setgoal_edt_goal).text.toString())
        screen.findViewById<Button>(R.id.setgoal_btn_setgoal).performClick()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun guideResultOpensSetGoalAfterFiveSeconds() {
        val guide = start(GuideResultActivity::class.java, Intent().putExtra("goal_ml", 1500))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SetGoalActivity::class.java.name, next.component!!.className)
        assertEquals(1500, next.getIntExtra("goal_ml", 0))
        assertTrue(guide.isFinishing)
    }

    @Test
    fun myCupAndBubbleColour() {
        val myCup = start(SetMyCupActivity::class.java)
        val size = myCup.findViewById<EditText>(R.id.setmycup_edt_mycup)
        assertEquals("250", size.text.toString())
        size.setText("400")
        myCup.findViewById<Button>(R.id.setmycup_btn_setcup).performClick()
        assertEquals("400", prefs().getString("MyCup", null))

        val bubble = start(SetBubbleColorActivity::class.java)
        val picker = bubble.findViewById<com.skydoves.colorpickerview.ColorPickerView>(R.id.colorPickerView)
        picker.selectByHsvColor(0xFF2196F3.toInt())
        idle()
        assertEquals(-1, prefs().getInt(PreferenceKeys.BUBBLE_COLOR.first, -1))
        assertTrue(bubble.findViewById<ImageView>(R.id.bubble).colorFilter != null)
        bubble.findViewById<Button>(R.id.confirm).performClick()
        idle()
        assertEquals(0xFF2196F3.toInt(), prefs().getInt(PreferenceKeys.BUBBLE_COLOR.first, -1))
        assertTrue(bubble.isFinishing)
    }
}
