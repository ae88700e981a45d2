// Stand-in for the maker's ad library (not available): a joined reward task counts as a watched
// reward video at once, and task updates go to the app server's stand-in.
package com.prirenex.adlib

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.bytedance.sdk.openadsdk.FilterWord
import com.bytedance.sdk.openadsdk.TTAdManager
import com.galronor.common.base.BaseObserver
import com.galronor.common.utils.UCompositeDisposable
import com.galronor.presenter.api.ApiManager
import com.galronor.presenter.modle.ActivityModel

import org.greenrobot.eventbus.EventBus

class RewardSuccessEvent(val activityId: String)

class AdsHelper private constructor() {
    companion object {
        fun newInstance() = AdsHelper()
    }

    /** Stands in for watching the task's reward video: posts RewardSuccessEvent. */
    fun joinActivity(activity: Activity, activityId: String, showVideo: Boolean) {
        EventBus.getDefault().post(RewardSuccessEvent(activityId))
    }

    /** Moves the task's progress on the server. */
    fun updateTask(activityId: String, rewarded: Boolean, showToast: Boolean) {
        UCompositeDisposable.getInstance().addDisposable(ApiManager.updateTask(activityId), object : BaseObserver<ActivityModel>() {
            override fun onSuccess(data: ActivityModel) {
            }

            override fun onError(errorType: Int, msg: String?) {
                LogUtils.e("updateTask", activityId, errorType, msg)
            }
        })
    }
}

object TTAdManagerHolder {
    private val manager = TTAdManager()

    fun get() = manager
}

/** Lists the ad's filter words; a tapped one is handed to the listener and closes the dialog. */
class DislikeDialog(context: Context, words: List<FilterWord>) : Dialog(context) {
    interface OnDislikeItemClick {
        fun onItemClick(filterWord: FilterWord)
    }

    private var listener: OnDislikeItemClick? = null

    init {
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        for (word in words) {
            val item = TextView(context)
            item.text = word.name
            item.setPadding(48, 32, 48, 32)
            item.setOnClickListener {
                listener?.onItemClick(word)
                dismiss()
            }
            list.addView(item)
        }
        setContentView(list)
    }

    fun setOnDislikeItemClick(listener: OnDislikeItemClick) {
        this.listener = listener
    }
}
