/*
 * Checks the coin record and withdraw screens against the AppServer, logging in before each test.
 * The withdraw screen shows the balance divided by 10000 and rounded to two places: 123456 shows
 * as ¥12.35.
 */
package com.prirenex.watermoney.ui.activities

import android.view.View
import android.widget.GridView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galronor.idleUntil
import com.galronor.presenter.LoginHelper
import com.galronor.server.AppServer
import com.galronor.serverLogin
import com.galronor.start
import com.galronor.startedClass
import com.galronor.toast
import com.galronor.ui.R
import com.prirenex.watermoney.ui.activities.main.CoinRecordActivity
import com.prirenex.watermoney.ui.activities.main.TixianActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CoinsTest {
    @Before
    fun login() = serverLogin()

    private fun text(screen: TixianActivity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    @Test
    fun coinRecordSumsTodaysRecordsOnly() {
        val screen = start(CoinRecordActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyleview)
        // Waits for the two server records, as replies come in off the main thread.
        idleUntil { list.adapter!!.itemCount == 2 }
        assertEquals("123456", screen.findViewById<TextView>(R.id.withdraw_total_money).text)
        // The total shows the raw 123456, while today's coins show 300, the sum of today's records
        // only.
        assertEquals("300", screen.findViewById<TextView>(R.id.todaycoin).text)
        // A RecyclerView makes no child views until it is measured and laid out, so this is needed
        // before getChildAt.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        assertEquals("喝水打卡", list.getChildAt(0).findViewById<TextView>(R.id.record_title).text)
        screen.findViewById<View>(R.id.tixianBtn).performClick()
        assertEquals(TixianActivity::class.java.name, startedClass())
    }

    private fun withdrawScreen(): TixianActivity {
        val screen = start(TixianActivity::class.java)
        // Ready once the grid holds all five withdraw options.
        idleUntil { screen.findViewById<GridView>(R.id.gridview_withdraw).adapter.count == 5 }
        return screen
    }

    private fun pick(screen: TixianActivity, position: Int) {
        val grid = screen.findViewById<GridView>(R.id.gridview_withdraw)
        // getView builds a fresh cell, and performClick runs only a listener set on that cell, not
        // the grid's item click listener.
        grid.adapter.getView(position, null, grid).performClick()
    }

    @Test
    fun withdrawChecksTheBalanceAndTheAgreement() {
        val screen = withdrawScreen()
        assertEquals("¥12.35", text(screen, R.id.withdraw_total_money))
        // Option 4 is refused with a toast and leaves the amount empty; option 3 selects 10.0.
        pick(screen, 4)
        assertEquals("余额不足", toast())
        assertEquals("", text(screen, R.id.with_draw_money_textView))
        pick(screen, 3)
        assertEquals("10.0", text(screen, R.id.with_draw_money_textView))
        // Withdrawing before ticking the agreement gives only a toast; once the tick sets agreed,
        // the retry succeeds, closes the screen and leaves 23456, shown as ¥2.35.
        screen.findViewById<View>(R.id.with_draw_draw).performClick()
        assertEquals("您还没有同意结算协议", toast())
        screen.findViewById<View>(R.id.read).performClick()
        assertTrue(screen.agreed)
        screen.findViewById<View>(R.id.with_draw_draw).performClick()
        idleUntil { screen.isFinishing }
        assertEquals("提现成功,审核通过后会尽快为您打款,请注意查收", toast())
        idleUntil { LoginHelper.getInstance().balance == 23456L }
        assertEquals("¥2.35", text(withdrawScreen(), R.id.withdraw_total_money))
    }

    @Test
    fun failedWithdrawalAndExpiredLogin() {
        val screen = withdrawScreen()
        screen.agreed = true
        // withdraw is called directly, skipping the grid; 0 yields the failure toast.
        screen.withdraw(0f)
        idleUntil { toast() == "提现失败,请重试" }
        // After the login expires, a withdrawal of 1 must log in again, finish once the looper
        // moves 2 seconds on, and take 10000 from the server's 123456, leaving 113456.
        AppServer.expireLogin()
        screen.withdraw(1f)
        idleUntil { LoginHelper.getInstance().token == AppServer.token }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        idleUntil { screen.isFinishing }
        assertEquals(113456L, AppServer.balance)
    }
}
