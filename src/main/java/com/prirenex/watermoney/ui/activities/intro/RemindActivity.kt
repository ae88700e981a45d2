/*
 * A reminder shown as a centred window that can appear over the lock screen and turn the display
 * on. Its two buttons go to listeners that hold this activity. Back re-arms the alarm ten minutes
 * ahead, and each resume logs a statistics event.
 */
package com.prirenex.watermoney.ui.activities.intro

import android.os.Bundle
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.prirenex.statlib.StatisticalManager
import com.prirenex.watermoney.WDApplication
import com.prirenex.watermoney.persistence.preference.PreferenceManager
import com.prirenex.watermoney.utils.Pip_AlarmUtils
import com.galronor.ui.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_remind_window.*

/**
 *推送
 */
class RemindActivity : AppCompatActivity() {
    internal val floatList = ArrayList<Float>()

    @Inject
    lateinit var preferenceManager: PreferenceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come first, because resetAlarm reads preferenceManager.
        WDApplication.component.inject(this)

        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(R.layout.activity_remind_window)

        val dm = DisplayMetrics()
        window.windowManager.defaultDisplay.getMetrics(dm)
        val p = window.attributes
        // Half the screen height and 90% of its width: a 1080x1920 display gives a window 972 wide
        // and 960 tall.
        p.height = (dm.heightPixels * 0.5).toInt()
        p.width = (dm.widthPixels * 0.9).toInt()
        p.gravity = Gravity.CENTER
        btn_later_remind.setOnClickListener(RemindLaterClickListener(this))
        btn_drink_now.setOnClickListener(RemindDrinkClickListener(this))
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
    }

    override fun onResume() {
        StatisticalManager.sendEvent(this, "global_remind_drink_dialog")
        super.onResume()
    }

    /**
     * 重置闹钟,10分钟后
     */
    fun resetAlarm() {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val mlimit = 10 * 60 * 1000L

        // The same 600000 ms offset goes to both the boot-relative clock and wall-clock time, so
        // Pip_AlarmUtils receives the target in both forms.
        val time10Min = elapsedRealtime + mlimit
        val millis = System.currentTimeMillis() + mlimit

        Pip_AlarmUtils.resetAlarm(this, preferenceManager, millis, time10Min, true)
    }

    override fun onBackPressed() {
        resetAlarm()
        super.onBackPressed()
    }
}
