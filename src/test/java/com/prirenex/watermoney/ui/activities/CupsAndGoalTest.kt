/*
 * Tests the drink selection, goal, cup size and bubble colour screens with no server; results are
 * read back through preferences, alarms, started intents and toasts.
 */
package com.prirenex.watermoney.ui.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.galronor.alarms
import com.galronor.app
import com.galronor.assertArmedIn
import com.galronor.idle
import com.galronor.prefs
import com.galronor.start
import com.galronor.startedClass
import com.galronor.toast
import com.galronor.ui.R
import com.prirenex.watermoney.persistence.preference.PreferenceKeys
import com.prirenex.watermoney.ui.activities.intro.GuideResultActivity
import com.prirenex.watermoney.ui.activities.main.MainActivity
import com.prirenex.watermoney.ui.activities.main.SelectDrinkActivity
import com.prirenex.watermoney.ui.activities.settings.SetBubbleColorActivity
import com.prirenex.watermoney.ui.activities.settings.SetGoalActivity
import com.prirenex.watermoney.ui.activities.settings.SetMyCupActivity
import com.prirenex.watermoney.utils.Pip_AlarmUtils
import com.skydoves.colorpickerview.ColorPickerView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CupsAndGoalTest {
    /**
     * Without a manual measure and layout a RecyclerView has no child rows; 1000 by 2000 fits
     * every row these tests use. The default argument starts a new screen, which shows what was
     * saved.
     */
    private fun cups(screen: SelectDrinkActivity = start(SelectDrinkActivity::class.java)): List<View> {
        val list = screen.findViewById<RecyclerView>(R.id.selectdrink_rcyv)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun amounts(screen: SelectDrinkActivity) = cups(screen).map { it.findViewById<TextView>(R.id.item_cup_amount).text.toString() }

    /**
     * Clicks a button of the newest dialog, then runs the looper so its effects take place.
     */
    private fun press(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idle()
    }

    @Test
    fun cupsAreListedWithTheDefaultMarked() {
        prefs().putInt(PreferenceKeys.DEFAULT_WATER_AMOUNT.first, 250)
        val screen = start(SelectDrinkActivity::class.java)
        // Five built-in cups are listed, and only the stored default of 250 shows its marker, 0
        // being VISIBLE and 8 GONE.
        assertEquals(listOf("100", "200", "250", "300", "500"), amounts(screen))
        assertEquals(listOf(8, 8, 0, 8, 8), cups(screen).map { it.findViewById<ImageView>(R.id.item_selected_cup).visibility })
        prefs().putString(PreferenceKeys.TAB_WEIGHT.first, "lb")
        // With the weight unit set to lb the amounts show in ounces with the fraction dropped,
        // e.g. 200 ml is about 6.76 oz and shows as 6.
        assertEquals(listOf("3", "6", "8", "10", "16"), amounts(start(SelectDrinkActivity::class.java)))
    }

    @Test
    fun firstPickArmsTheReminderAndLaterPicksClose() {
        val first = start(SelectDrinkActivity::class.java)
        cups(first)[1].performClick()
        idle()
        // The first pick arms a reminder exactly two hours ahead, stores 200 as the default and
        // closes the screen.
        assertArmedIn(2 * 60 * 60 * 1000L)
        assertEquals(200, prefs().getInt(PreferenceKeys.DEFAULT_WATER_AMOUNT.first, -1))
        assertTrue(first.isFinishing)

        // With the alarm cleared, a second pick in the same test stores 500 but arms nothing.
        Pip_AlarmUtils.cancelAlarm(app)
        val later = start(SelectDrinkActivity::class.java)
        cups(later)[4].performClick()
        assertNull(alarms().peekNextScheduledAlarm())
        assertEquals(500, prefs().getInt(PreferenceKeys.DEFAULT_WATER_AMOUNT.first, -1))
        assertTrue(later.isFinishing)
    }

    @Test
    fun addKeepsAmountsFromOneTo2999() {
        val screen = start(SelectDrinkActivity::class.java)
        // Only 1 and 2999 are added: 0 shows the invalid-input toast, and 3000 and an empty field
        // add nothing.
        for (text in listOf("0", "3000", "", "1", "2999")) {
            screen.findViewById<View>(R.id.selectdrink_btn_add).performClick()
            idle()
            // The dialog's text field is the first child of AppCompat's custom content frame.
            val field = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(androidx.appcompat.R.id.custom).getChildAt(0)
            (field as EditText).setText(text)
            press(DialogInterface.BUTTON_POSITIVE)
            if (text == "0") assertEquals(app.getString(R.string.msg_invalid_input), toast())
        }
        assertEquals(listOf("100", "200", "250", "300", "500", "1", "2999"), amounts(screen))
        // A new screen also lists seven, so the added cups are kept.
        assertEquals(7, cups().size)
    }

    @Test
    fun longTapDeletesOnConfirm() {
        val screen = start(SelectDrinkActivity::class.java)
        // The first long press is answered with the negative button and keeps the cup; the second
        // confirms and deletes the 250 ml one.
        for (button in listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE)) {
            cups(screen)[2].performLongClick()
            idle()
            press(button)
        }
        assertEquals("250ml " + app.getString(R.string.msg_delete_capacity), toast())
        assertEquals(listOf("100", "200", "300", "500"), amounts(screen))
        // A new screen lists four, so the deletion is kept.
        assertEquals(4, cups().size)
    }

    @Test
    fun questionExplainsAndCloseCloses() {
        // An empty stored cup list makes the screen ask for a cup with a toast as it starts.
        prefs().putString(PreferenceKeys.CAPACITY_LIST.first, "")
        val screen = start(SelectDrinkActivity::class.java)
        assertEquals(app.getString(R.string.msg_require_capacity), toast())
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
        assertEquals("ml", screen.findViewById<TextView>(R.id.tv_weight_unit).text)
        val goal = screen.findViewById<EditText>(R.id.setgoal_edt_goal)
        assertEquals("1800", goal.text.toString())
        // 0 is rejected with a toast; 2000 is accepted, opens MainActivity and closes the screen.
        goal.setText("0")
        screen.findViewById<View>(R.id.setgoal_btn_setgoal).performClick()
        assertEquals(app.getString(R.string.msg_remind_invalid_tag), toast())
        goal.setText("2000")
        screen.findViewById<View>(R.id.setgoal_btn_setgoal).performClick()
        assertEquals(app.getString(R.string.msg_remind_valid_tag), toast())
        assertEquals(MainActivity::class.java.name, startedClass())
        assertTrue(screen.isFinishing)

        // With lb the unit reads oz and the field shows 2000 rather than the intent's 1800; saving
        // then starts no screen.
        prefs().putString(PreferenceKeys.TAB_WEIGHT.first, "lb")
        screen = start(SetGoalActivity::class.java, intent)
        assertEquals("oz", screen.findViewById<TextView>(R.id.tv_weight_unit).text)
        assertEquals("2000", screen.findViewById<EditText>(R.id.setgoal_edt_goal).text.toString())
        screen.findViewById<View>(R.id.setgoal_btn_setgoal).performClick()
        assertNull(startedClass())
    }

    @Test
    fun guideResultOpensSetGoalAfterFiveSeconds() {
        start(GuideResultActivity::class.java, Intent().putExtra("goal_ml", 1500))
        // Five seconds of looper time must pass before SetGoalActivity starts, carrying the same
        // goal_ml.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SetGoalActivity::class.java.name, next.component!!.className)
        assertEquals(1500, next.getIntExtra("goal_ml", 0))
    }

    @Test
    fun myCupAndBubbleColour() {
        val myCup = start(SetMyCupActivity::class.java)
        val size = myCup.findViewById<EditText>(R.id.setmycup_edt_mycup)
        // The cup field starts at 250, and saving stores the text 400 under MyCup.
        assertEquals("250", size.text.toString())
        size.setText("400")
        myCup.findViewById<View>(R.id.setmycup_btn_setcup).performClick()
        assertEquals("400", prefs().getString("MyCup", null))

        val bubble = start(SetBubbleColorActivity::class.java)
        bubble.findViewById<ColorPickerView>(R.id.colorPickerView).selectByHsvColor(0xFF2196F3.toInt())
        idle()
        assertNotNull(bubble.findViewById<ImageView>(R.id.bubble).colorFilter)
        // Picking a colour tints the preview at once but stores nothing, as the read still returns
        // the default -1.
        assertEquals(-1, prefs().getInt(PreferenceKeys.BUBBLE_COLOR.first, -1))
        bubble.findViewById<View>(R.id.confirm).performClick()
        idle()
        // Confirm stores the picked colour and finishes the screen.
        assertEquals(0xFF2196F3.toInt(), prefs().getInt(PreferenceKeys.BUBBLE_COLOR.first, -1))
        assertTrue(bubble.isFinishing)
    }
}
