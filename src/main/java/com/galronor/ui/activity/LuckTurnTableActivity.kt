/*
 * Runs a daily lucky-wheel screen with four reward chests and a bottom express ad. On every
 * resume, loadTableState fetches task "9" for the day's spin limit and spins used, then chains
 * into updateTableConfig, which fetches task "19" for how many chests are open and calls
 * refreshTable to draw them. spinToGift plays the stopping rotation for a drawn gift, and when
 * that ends it spends one spin and redraws the chests. The fields dayMaxNum, dayProgress,
 * remainingTimes and tableDayProgress are shared state: the network callbacks write them, and the
 * animation and chest code read them. onCreate builds the ad loader before it requests the express
 * ad, and the ad's render callback fills the bottom container.
 */
package com.galronor.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.prirenex.adlib.AdsHelper
import com.prirenex.adlib.DislikeDialog
import com.prirenex.adlib.RewardSuccessEvent
import com.prirenex.adlib.TTAdManagerHolder
import com.prirenex.statlib.StatisticalManager
import com.prirenex.utilslib.AnimationUtil
import com.galronor.common.BaseApplication
import com.galronor.common.base.BaseActivity
import com.galronor.common.base.BaseObserver
import com.galronor.common.utils.UCompositeDisposable
import com.galronor.common.utils.UStatusBar
import com.galronor.login.api.LoginCallback
import com.galronor.login.api.LoginManager
import com.galronor.presenter.LoginHelper
import com.galronor.presenter.api.ApiManager
import com.galronor.presenter.modle.ActivityModel
import com.galronor.presenter.modle.GiftBean
import com.galronor.ui.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Uses no presenter: initPresenter returns null for the Void? type argument.
 */
open class LuckTurnTableActivity : BaseActivity<Void?>() {
    /**
     * Loaded in initViews; spinToGift cancels it once the stopping animation has been started on
     * the wheel view.
     */
    var rotateAnimation: Animation? = null //默认动画
    /**
     * spinToGift builds this again on each spin, with an end angle taken from the gift index.
     */
    private var endAnimation: Animation? = null //停止动画

    /**
     * Only the stopping animation's end listener writes this here, and it sets it to false.
     */
    var spinning = false //正在转动

    /**
     * Taken just before render(), so the render logs show how many milliseconds rendering took.
     */
    var startTime = 0L
    private var expressAd: TTNativeExpressAd? = null
    private var adNative: TTAdNative? = null
    /**
     * Holds the delayed task-"19" update posted from onClick; onDestroy clears it so the update
     * cannot run after the screen is gone.
     */
    var mHandler = Handler()

    companion object {
        // Opens the screen from the given context and returns nothing, despite the name.
        fun newInstance(context: Context) = context.startActivity(Intent(context, LuckTurnTableActivity::class.java))
    }

    override fun initContentView(): Int {
        return R.layout.activity_lucky_turntable
    }

    override fun initData() {

    }

    override fun initViews() {
        UStatusBar.setTransparent(this)
        findViewById<View>(R.id.turntable_back).setOnClickListener(BackClickListener(this))
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim)
        rotateAnimation!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        findViewById<View>(R.id.startView).setOnClickListener(StartClickListener(this))
        // These four chest images send clicks to onClick, which tells them apart by their
        // grandparent view.
        findViewById<View>(R.id.img_first_turntable).setOnClickListener(this)
        findViewById<View>(R.id.img_second_turntable).setOnClickListener(this)
        findViewById<View>(R.id.img_third_turntable).setOnClickListener(this)
        findViewById<View>(R.id.img_fourth_turntable).setOnClickListener(this)
    }

    /**
     * Set to dayMaxNum minus dayProgress from task "9", then lowered by one after each finished
     * spin.
     */
    var remainingTimes: Int? = 0//剩余次数
    private var dayMaxNum: Int? = 0//整个转盘的次数
    private var dayProgress: Int? = 0//转动次数
    /**
     * Spins the wheel to the slot of the gift drawn, kept in targetIndex, 60 degrees per slot for
     * six prizes, so index 4 stops at 240 degrees.
     */
    fun spinToGift(bean: GiftBean) {
        // Replaces the default of 4, so later reads of targetIndex give the last drawn gift.
        targetIndex = bean.giftIndex
        // 旋转角度 = 中奖奖品序号 * 60
        val toDegreeMin = targetIndex * 60f //最小转动角度

        LogUtils.d("LuckTurnTableActivity  toDegreeMin :$toDegreeMin")
        //旋转停止动画
        endAnimation = RotateAnimation(0f, toDegreeMin, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        endAnimation?.duration = 2000
        endAnimation?.repeatCount = 0
        // Keeps the wheel at its final angle after the animation ends; without this it would jump
        // back to 0 degrees.
        endAnimation?.fillAfter = true
        endAnimation?.interpolator = DecelerateInterpolator()
        endAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                spinning = false
                // Spends one spin locally, without a new fetch. With dayMaxNum 10 and 3 spins
                // left, this leaves 2 and the bar shows 8.
                remainingTimes = remainingTimes!! - 1
                findViewById<TextView>(R.id.turntable_times).text = "$remainingTimes"

                findViewById<ProgressBar>(R.id.pb_progressbar).progress = dayMaxNum!! - remainingTimes!!

                // refreshTable reads dayProgress, which only loadTableState sets, so the chest
                // tiers follow the spin count from the last load.
                refreshTable()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        findViewById<View>(R.id.turntableView).startAnimation(endAnimation)
        // Stops the looping rotation after the stopping animation has been started on the same
        // view.
        rotateAnimation!!.cancel()
    }

    override fun onClick(v: View) {
        // BaseActivity's handler runs first. The chest branch below runs only for views two levels
        // inside ll_table_container.
        super.onClick(v)
        if ((v.parent.parent as View).id == R.id.ll_table_container) {
            StatisticalManager.sendEvent(this, "luck_gift_click")
            // Joins activity "19" for the tapped chest and records a click event before the task
            // is updated.
            AdsHelper.newInstance().joinActivity(this, "19", true)
            // Updates task "19" one second after joining. onDestroy drops this callback if the
            // screen closes before then.
            mHandler.postDelayed(Runnable {
                AdsHelper.newInstance().updateTask("19", true, true)
            }, 1000)
        }
    }

    private var tableMaxNum: Int? = 0//最大值
    private var tableDayProgress: Int? = 0//进度
    /**
     * Unlocks chests in quarters of the day's spins, then uses tableDayProgress to mark the
     * unlocked ones as open or tappable. With dayMaxNum 20 (step 5) and dayProgress 12, the third
     * branch applies: if tableDayProgress is 1, the first chest is open, the second is tappable,
     * and the last two are closed.
     */
    fun refreshTable() {
        // Shows the chest row, which is first revealed here.
        findViewById<View>(R.id.ll_table_container).visibility = View.VISIBLE

        // Integer division. When dayMaxNum is below 4, step is 0, every range is empty, and every
        // dayProgress matches the last branch.
        val step: Int = dayMaxNum!! / 4
        // When tableDayProgress is outside the values listed in a branch, the chests it covers keep
        // their previous state.
        when (dayProgress!!) {
            in 0 until step -> {
                setClosedState(findViewById(R.id.img_first_turntable))
                setClosedState(findViewById(R.id.img_second_turntable))
                setClosedState(findViewById(R.id.img_third_turntable))
                setClosedState(findViewById(R.id.img_fourth_turntable))
            }
            in step until 2 * step -> {
                // A null tableDayProgress matches no branch, so the first chest keeps whatever
                // state it had.
                when (tableDayProgress) {
                    0 -> {
                        setEnabledState(findViewById(R.id.img_first_turntable))
                    }
                    1 -> {
                        setOpenState(findViewById(R.id.img_first_turntable))
                    }
                }
                setClosedState(findViewById(R.id.img_second_turntable))
                setClosedState(findViewById(R.id.img_third_turntable))
                setClosedState(findViewById(R.id.img_fourth_turntable))
            }
            in 2 * step until 3 * step -> {
                when (tableDayProgress) {
                    0 -> {
                        setEnabledState(findViewById(R.id.img_first_turntable))
                        setEnabledState(findViewById(R.id.img_second_turntable))
                    }
                    1 -> {
                        setOpenState(findViewById(R.id.img_first_turntable))
                        setEnabledState(findViewById(R.id.img_second_turntable))
                    }
                    2 -> {
                        setOpenState(findViewById(R.id.img_first_turntable))
                        setOpenState(findViewById(R.id.img_second_turntable))
                    }
                }
                setClosedState(findViewById(R.id.img_third_turntable))
                setClosedState(findViewById(R.id.img_fourth_turntable))
            }
            in 3 * step until 4 * step -> {
                when (tableDayProgress) {
                    0 -> {
                        setEnabledState(findViewById(R.id.img_first_turntable))
                        setEnabledState(findViewById(R.id.img_second_turntable))
                        setEnabledState(findViewById(R.id.img_third_turntable))
                    }
                    1 -> {
                        setOpenState(findViewById(R.id.img_first_turntable))
                        setEnabledState(findViewById(R.id.img_second_turntable))
                        setEnabledState(findViewById(R.id.img_third_turntable))
                    }
                    2 -> {
                        setOpenState(findViewById(R.id.img_first_turntable))
                        setOpenState(findViewById(R.id.img_second_turntable))
                        setEnabledState(findViewById(R.id.img_third_turntable))
                    }
                    3 -> {
                        setOpenState(findViewById(R.id.img_first_turntable))
                        setOpenState(findViewById(R.id.img_second_turntable))
                        setOpenState(findViewById(R.id.img_third_turntable))
                    }
                }
                // The fourth chest unlocks only in the full-progress branch below.
                setClosedState(findViewById(R.id.img_fourth_turntable))
            }
            // Full progress, 4 * step and above (dayMaxNum 22, step 5, dayProgress 21): all four
            // chests are unlocked, and tableDayProgress says how many are already open.
            else -> {
                when (tableDayProgress) {
                    0 -> {
                        setEnabledState(findViewById(R.id.img_first_turntable))
                        setEnabledState(findViewById(R.id.img_second_turntable))
                        setEnabledState(findViewById(R.id.img_third_turntable))
                        setEnabledState(findViewById(R.id.img_fourth_turntable))
                    }
                    1 -> {
                        setOpenState(findViewById(R.id.img_first_turntable))
                        setEnabledState(findViewById(R.id.img_second_turntable))
                        setEnabledState(findViewById(R.id.img_third_turntable))
                        setEnabledState(findViewById(R.id.img_fourth_turntable))
                    }
                    2 -> {
                        setOpenState(findViewById(R.id.img_first_turntable))
                        setOpenState(findViewById(R.id.img_second_turntable))
                        setEnabledState(findViewById(R.id.img_third_turntable))
                        setEnabledState(findViewById(R.id.img_fourth_turntable))
                    }
                    3 -> {
                        setOpenState(findViewById(R.id.img_first_turntable))
                        setOpenState(findViewById(R.id.img_second_turntable))
                        setOpenState(findViewById(R.id.img_third_turntable))
                        setEnabledState(findViewById(R.id.img_fourth_turntable))
                    }
                    4 -> {
                        setOpenState(findViewById(R.id.img_first_turntable))
                        setOpenState(findViewById(R.id.img_second_turntable))
                        setOpenState(findViewById(R.id.img_third_turntable))
                        setOpenState(findViewById(R.id.img_fourth_turntable))
                    }
                }
            }
        }
    }

    fun loadTableState() {
        // Shows the balance from LoginHelper right away, before the network answer comes back.
        findViewById<TextView>(R.id.curr_coin_total).text = LoginHelper.getInstance().balance.toString()
        UCompositeDisposable.getInstance()
                .addDisposable(ApiManager.getTask("9"), object : BaseObserver<ActivityModel>() {
                    override fun onSuccess(data: ActivityModel) {
                        StatisticalManager.sendApiEvent(this@LuckTurnTableActivity, "api-luck_turn", true)
                        // A null data field throws here, as in the other !! reads in this
                        // callback.
                        dayMaxNum = data.data!!.dayMaxNum
                        dayProgress = data.data!!.dayProgress
                        // Example: dayMaxNum 10 and dayProgress 4 give 6 spins left and a progress
                        // bar at 4.
                        remainingTimes = data.data!!.dayMaxNum - dayProgress!!

                        findViewById<TextView>(R.id.turntable_times).text = "$remainingTimes"
                        findViewById<ProgressBar>(R.id.pb_progressbar).progress = dayProgress!!
                        // Starts the second fetch only after this one succeeds, so refreshTable
                        // runs with both task "9" and task "19" values set.
                        updateTableConfig()
                    }

                    override fun onError(errorType: Int, msg: String?) {
                        showErr(errorType, msg!!)
                        StatisticalManager.sendApiEvent(this@LuckTurnTableActivity, "api-luck_turn", false)
                        // On error type -500, logs in again. After that login succeeds,
                        // LoadTableRetry is scheduled through UCompositeDisposable.delay with the
                        // value 2.
                        if (errorType == -500)
                            LoginManager.login(BaseApplication.getContext()!!, object : LoginCallback {
                                override fun onSuccess() {
                                    UCompositeDisposable.getInstance().delay(2, LoadTableRetry(this@LuckTurnTableActivity))
                                }
                            })
                    }
                })
    }

    fun updateTableConfig() {
        UCompositeDisposable.getInstance()
                .addDisposable(ApiManager.getTask("19"), object : BaseObserver<ActivityModel>() {
                    override fun onSuccess(data: ActivityModel) {
                        StatisticalManager.sendApiEvent(this@LuckTurnTableActivity, "api-luck_turn", true)
                        // Stored here, but refreshTable reads only tableDayProgress from this
                        // task.
                        tableMaxNum = data.data!!.dayMaxNum
                        tableDayProgress = data.data!!.dayProgress
                        refreshTable()
                    }

                    override fun onError(errorType: Int, msg: String?) {
                        showErr(errorType, msg!!)
                        StatisticalManager.sendApiEvent(this@LuckTurnTableActivity, "api-luck_turn", false)
                        if (errorType == -500)
                            LoginManager.login(BaseApplication.getContext()!!, object : LoginCallback {
                                override fun onSuccess() {
                                    // Repeats the login-and-retry path of loadTableState, but
                                    // retries only this task "19" fetch.
                                    UCompositeDisposable.getInstance().delay(2, UpdateTableRetry(this@LuckTurnTableActivity))
                                }
                            })
                    }
                })
    }

    /**
     * Locked chest: cancels any pulse from an earlier enabled state and disables clicks.
     */
    private fun setClosedState(view: ImageView) {
        view.clearAnimation()
        view.setImageResource(R.drawable.turntable_close)
        view.isEnabled = false
    }

    /**
     * Ready chest: the only one of the three states that leaves the image clickable, and the only
     * one that starts AnimationUtil.scaleInCenter on it.
     */
    private fun setEnabledState(view: ImageView) {
        AnimationUtil.scaleInCenter(view)
        view.isEnabled = true
        view.setImageResource(R.drawable.turntable_enable)
    }

    /**
     * Claimed chest: clears the animation and disables clicks, like the closed state, but with the
     * open image.
     */
    private fun setOpenState(view: ImageView) {
        view.clearAnimation()
        view.setImageResource(R.drawable.turntable_open)
        view.isEnabled = false
    }

    /**
     * @param codeId 广告位id
     */
    open fun loadExpressAd(codeId: String) {
        // Removes any earlier ad first, so a failed load leaves the area empty rather than showing
        // a stale ad.
        findViewById<RelativeLayout>(R.id.bottom_ad_container).removeAllViews()

        // Asks for one ad, with an express width of 292 and a height of 0.
        val adSlot = AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(292f, 0f)
                .setImageAcceptedSize(1080, 1920)
                .build()
        adNative!!.loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String) {
                LogUtils.e("ExpressView", "load fail:$message||$code")
                findViewById<RelativeLayout>(R.id.bottom_ad_container).removeAllViews()
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                // An empty list returns without touching expressAd or the container.
                if (ads.size == 0) {
                    return
                }
                expressAd = ads[0]
                // Listeners are attached before render(), so the render success or failure
                // callbacks are not missed.
                expressAd?.let { bindAdListener(it) }
                startTime = System.currentTimeMillis()
                // onRenderSuccess in bindAdListener puts the rendered view into the container and
                // makes it visible.
                expressAd!!.render()
            }
        })
    }

    private var downloadActive = false

    open fun bindAdListener(ad: TTNativeExpressAd) {
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {
            }

            override fun onAdShow(view: View, type: Int) {
            }

            override fun onRenderFail(view: View, msg: String, code: Int) {
                LogUtils.e("ExpressView", "render fail:${System.currentTimeMillis() - startTime}||$code")
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                LogUtils.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime))
                // Clears the container before adding the view, so only one ad view is ever shown
                // in it.
                findViewById<RelativeLayout>(R.id.bottom_ad_container).removeAllViews()
                findViewById<RelativeLayout>(R.id.bottom_ad_container).addView(view)
                findViewById<RelativeLayout>(R.id.bottom_ad_container).visibility = View.VISIBLE
            }
        })
        // Passes true, so the custom DislikeDialog branch is used whenever the ad has filter
        // words.
        bindDislike(ad, true)
        // 仅下载类广告需要监听下载
        if (ad.interactionType != 4) {
            // Every other interaction type leaves the ad without a download listener.
            return
        }
        ad.setDownloadListener(object : TTAppDownloadListener {
            override fun onIdle() {
            }

            override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                // Only this callback changes the flag, and it never sets it back to false.
                if (!downloadActive) {
                    downloadActive = true
                }
            }

            override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
            }

            override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
            }

            override fun onInstalled(fileName: String, appName: String) {
            }

            override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
            }
        })
    }

    /**
     * 设置广告的不喜欢
     */
    open fun bindDislike(ad: TTNativeExpressAd, customStyle: Boolean) {
        // When filter words are missing or empty, this branch returns with no dislike handling
        // attached; it does not fall back to the callback below.
        if (customStyle) {
            //使用自定义样式
            val words = ad.filterWords
            if (words == null || words.isEmpty()) {
                return
            }
            val dislikeDialog = DislikeDialog(this, words)
            dislikeDialog.setOnDislikeItemClick(DislikeItemClickListener(this))
            ad.setDislikeDialog(dislikeDialog)
            return
        }
        // Used only when customStyle is false; picking a reason removes the ad from the container.
        ad.setDislikeCallback(this, object : TTAdDislike.DislikeInteractionCallback {
            override fun onSelected(position: Int, value: String) {
                findViewById<RelativeLayout>(R.id.bottom_ad_container).removeAllViews()
            }

            override fun onCancel() {
            }
        })
    }

    override fun initPresenter(): Void? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be created before loadExpressAd, which dereferences adNative with !!.
        adNative = TTAdManagerHolder.get().createAdNative(this)
        loadExpressAd("YOUR_AD_CODE_ID")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending delayed task update; the RxJava calls are held by UCompositeDisposable
        // instead.
        mHandler.removeCallbacksAndMessages(null)
    }

    @SuppressLint("DefaultLocale")
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: RewardSuccessEvent) {
        // A reward for activity "9" reloads only the chest state, not the spin counts.
        when (event.activityId) {
            "9" -> {
                updateTableConfig()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads counts and chests each time the screen returns to the foreground, including the
        // first showing after onCreate.
        loadTableState()
    }

    /**
     * Six prizes at 60 degrees each make up the full 360-degree wheel used by spinToGift.
     */
    private val prizeCount = 6 //奖品种类

    /**
     * Used as the default until spinToGift sets it from the drawn gift.
     */
    private var targetIndex = 4 //命中奖品的 index

    private val prizeOrder = intArrayOf(0, 4, 2, 1, 5, 3)
    /**
     * Six titles, one per 60-degree slot, that alternate between the two prize kinds.
     */
    private val prizeTitles = arrayOf("金币", "宝箱", "金币", "宝箱", "金币", "宝箱")
    /**
     * Returns the same array object, so changes made through it change prizeTitles.
     */
    protected val prizeTitle: Array<String>
        get() = prizeTitles
}
