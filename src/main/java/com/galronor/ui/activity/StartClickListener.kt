/*
 * Guards and starts one spin of the wheel on LuckTurnTableActivity, pairing a local animation with
 * the server draw. spinToGift takes over on success, and a failure stops the wheel and reports the
 * error.
 */
package com.galronor.ui.activity

import android.view.View
import android.widget.Toast

import com.galronor.common.base.BaseObserver
import com.galronor.common.utils.UCompositeDisposable
import com.galronor.presenter.api.ApiManager
import com.galronor.presenter.modle.GiftBean
import com.galronor.ui.R

/**
 * Starts a spin when spins are left and the wheel is still: the wheel turns until the server's
 * draw names the prize.
 */
internal class StartClickListener(private val activity: LuckTurnTableActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Taps during a spin are ignored, so only one draw request runs per spin.
        if (activity.spinning) return
        // A null count counts as zero, so no draw is sent before the counters have loaded.
        if ((activity.remainingTimes ?: 0) <= 0) {
            Toast.makeText(activity, "今日抽奖次数已用完", Toast.LENGTH_SHORT).show()
            return
        }
        // Set before the request starts so that a second tap while it runs is dropped.
        activity.spinning = true
        val wheel = activity.findViewById<View>(R.id.turntableView)
        wheel.startAnimation(activity.rotateAnimation)
        UCompositeDisposable.getInstance().addDisposable(ApiManager.luckDraw(), object : BaseObserver<GiftBean>() {
            override fun onSuccess(data: GiftBean) {
                activity.spinToGift(data)
            }

            override fun onError(errorType: Int, msg: String?) {
                // A failure undoes both the animation and the flag so the user can tap again.
                wheel.clearAnimation()
                activity.spinning = false
                activity.showErr(errorType, msg ?: "")
            }
        })
    }
}
