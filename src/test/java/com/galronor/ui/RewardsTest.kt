/*
 * Drives the reward screens against the AppServer, logging in before each test. The wheel tests
 * set the server's task counters through load, make the wheel ask again, and then wait on the
 * screen's text, pictures and enabled flags, since replies come in on another thread; the rest
 * cover ads, card centre, rice tree, article list, about and drink result.
 */
package com.galronor.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.galronor.idleUntil
import com.galronor.presenter.LoginHelper
import com.galronor.presenter.modle.ArticleBean
import com.galronor.server.AppServer
import com.galronor.serverLogin
import com.galronor.start
import com.galronor.toast
import com.galronor.ui.activity.ArticleShareActivity
import com.galronor.ui.activity.CardCenterActivity
import com.galronor.ui.activity.LuckTurnTableActivity
import com.galronor.ui.activity.RiceTreeActivity
import com.prirenex.adlib.RewardSuccessEvent
import com.prirenex.watermoney.ui.activities.intro.DrinkResultActivity
import com.prirenex.watermoney.ui.activities.main.AboutActivity

import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RewardsTest {
    @Before
    fun login() = serverLogin()

    /**
     * The four chest images, in the order chests() reports their states.
     */
    private val chests = listOf(R.id.img_first_turntable, R.id.img_second_turntable, R.id.img_third_turntable, R.id.img_fourth_turntable)

    private fun wheel(): LuckTurnTableActivity {
        val screen = start(LuckTurnTableActivity::class.java)
        // Waits until the spin count reads 12 and the table container is shown, the state the
        // tests below start from.
        idleUntil { times(screen) == "12" && screen.findViewById<View>(R.id.ll_table_container).visibility == View.VISIBLE }
        return screen
    }

    private fun times(screen: LuckTurnTableActivity) = screen.findViewById<TextView>(R.id.turntable_times).text.toString()

    private fun load(screen: LuckTurnTableActivity, spins: Int, opened: Int, max: Int = 20) {
        // Key 9 gets max and spins, key 19 gets 4 and opened; loadTableState then asks the server
        // again, so the screen catches up only after idling.
        AppServer.tasks["9"] = intArrayOf(max, spins)
        AppServer.tasks["19"] = intArrayOf(4, opened)
        screen.loadTableState()
    }

    /** Each chest's picture: 0 closed, 1 enabled, 2 open. */
    private fun chests(screen: LuckTurnTableActivity) = chests.map { id ->
        val state = screen.findViewById<ImageView>(id).drawable.constantState
        // Each image is matched by drawable constant state against the three pictures; a picture
        // matching none gives -1.
        listOf(R.drawable.turntable_close, R.drawable.turntable_enable, R.drawable.turntable_open)
                .indexOfFirst { screen.getDrawable(it)!!.constantState == state }
    }

    @Test
    fun wheelSpinsOnceAndCountsTheSpin() {
        val screen = wheel()
        assertEquals(8, screen.findViewById<ProgressBar>(R.id.pb_progressbar).progress)
        screen.findViewById<View>(R.id.startView).performClick()
        // spinning is true right after the click while the wheel turns, and false once it stops.
        assertTrue(screen.spinning)
        idleUntil { !screen.spinning }
        // One spin takes the shown count from 12 to 11 and the server's used count to 9.
        assertEquals("11", times(screen))
        assertEquals(9, AppServer.tasks["9"]!![1])
        screen.findViewById<View>(R.id.turntable_back).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun noSpinWithNoneLeft() {
        val screen = wheel()
        // With 20 of 20 spins used and no chest opened, all four chests are enabled, yet the start
        // button must refuse.
        load(screen, 20, 0)
        idleUntil { chests(screen) == listOf(1, 1, 1, 1) }
        screen.findViewById<View>(R.id.startView).performClick()
        // The refusal is only a toast: no animation is set on the wheel and no spin is counted on
        // the server.
        assertEquals("今日抽奖次数已用完", toast())
        assertNull(screen.findViewById<View>(R.id.turntableView).animation)
        assertEquals(20, AppServer.tasks["9"]!![1])
    }

    @Test
    fun chestStatesFollowProgress() {
        val screen = wheel()
        // Each key is spins used and chests opened, each value the four expected pictures; for
        // example 12 spins with one opened must show open, enabled, closed, closed.
        for ((progress, states) in mapOf(intArrayOf(4, 0) to listOf(0, 0, 0, 0), intArrayOf(12, 1) to listOf(2, 1, 0, 0),
                intArrayOf(19, 2) to listOf(2, 2, 1, 0), intArrayOf(20, 3) to listOf(2, 2, 2, 1))) {
            load(screen, progress[0], progress[1])
            idleUntil { chests(screen) == states }
        }
        // With a maximum of 22, 21 spins and all four opened show every chest open.
        load(screen, 21, 4, 22)
        idleUntil { chests(screen) == listOf(2, 2, 2, 2) }
    }

    @Test
    fun chestJoinsTaskAndRewardReloads() {
        val screen = wheel()
        load(screen, 12, 1)
        idleUntil { screen.findViewById<View>(R.id.img_second_turntable).isEnabled }
        screen.findViewById<View>(R.id.img_second_turntable).performClick()
        // The looper clock moves a second ahead so delayed work from the click runs; the server's
        // opened count must then reach 2.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        idleUntil { AppServer.tasks["19"]!![1] == 2 }
        // A reward success event for key 9 makes the screen reload, after which the second chest
        // is no longer enabled.
        EventBus.getDefault().post(RewardSuccessEvent("9"))
        idleUntil { !screen.findViewById<View>(R.id.img_second_turntable).isEnabled }
    }

    @Test
    fun expiredLoginReloadsAndDislikedAdLeaves() {
        // With the login expired, the screen must log in again to the server's current token and
        // finish loading once the looper has moved 2 seconds on.
        AppServer.expireLogin()
        val screen = start(LuckTurnTableActivity::class.java)
        idleUntil { LoginHelper.getInstance().token == AppServer.token }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        idleUntil { times(screen) == "12" }
        val ads = screen.findViewById<ViewGroup>(R.id.bottom_ad_container)
        // Tapping the bottom ad opens a dialog; clicking the first child of its content's first
        // child must empty the ad container.
        ads.getChildAt(0).performClick()
        val dislike = ShadowDialog.getLatestDialog()
        ((dislike.window!!.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)) as ViewGroup).getChildAt(0).performClick()
        assertEquals(0, ads.childCount)
    }

    @Test
    fun cardCenterRiceTreeArticleShare() {
        // recreate rebuilds the card centre, and its frame must still hold exactly one child.
        val cards = Robolectric.buildActivity(CardCenterActivity::class.java).setup().recreate().get()
        assertEquals(1, cards.findViewById<ViewGroup>(R.id.framelayout).childCount)
        cards.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(cards.isFinishing)

        val tree = start(RiceTreeActivity::class.java)
        tree.findViewById<View>(R.id.rice_tree_award).performClick()
        idleUntil { tree.findViewById<TextView>(R.id.rice_tree_balance).text == "123556" }

        start(ArticleShareActivity::class.java)
        val first = listOf(ArticleBean())
        // With mList cleared, the first saveList keeps its list and the second changes nothing, so
        // getList returns that very first list.
        ArticleHelper.getInstance().mList = null
        ArticleHelper.getInstance().saveList(first)
        ArticleHelper.getInstance().saveList(listOf(ArticleBean()))
        assertSame(first, ArticleHelper.getInstance().getList())
        // An empty mList gives a list of size 0.
        ArticleHelper.getInstance().mList = emptyList()
        assertEquals(0, ArticleHelper.getInstance().getList()!!.size)
    }

    @Test
    fun aboutAndDrinkResult() {
        val about = start(AboutActivity::class.java)
        assertEquals("v1.0", about.findViewById<TextView>(R.id.about_version_tv).text)
        // The privacy row opens a dialog, and each back control finishes its screen.
        about.findViewById<View>(R.id.about_privacy_rl).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        about.findViewById<View>(R.id.back_iv).performClick()
        assertTrue(about.isFinishing)
        val result = start(DrinkResultActivity::class.java)
        result.findViewById<View>(R.id.tv_back).performClick()
        assertTrue(result.isFinishing)
    }
}
