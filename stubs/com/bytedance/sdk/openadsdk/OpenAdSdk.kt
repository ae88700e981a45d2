// Stand-in for the ad SDK (not served): loading an express ad gives one ad, which renders as a
// plain view saying "Ad"; tapping it shows its dislike dialog.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView

class AdSlot private constructor(val codeId: String?) {
    class Builder {
        private var codeId: String? = null

        fun setCodeId(codeId: String) = apply { this.codeId = codeId }

        /**
         * Deep link, ad count and accepted sizes are ignored and only the code id is kept, whereas
         * the SDK's builder carries them all in the slot.
         */
        fun setSupportDeepLink(support: Boolean) = this

        fun setAdCount(count: Int) = this

        fun setExpressViewAcceptedSize(width: Float, height: Float) = this

        fun setImageAcceptedSize(width: Int, height: Int) = this

        fun build() = AdSlot(codeId)
    }
}

class FilterWord(val name: String)

interface TTAppDownloadListener {
    fun onIdle()

    fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String)

    fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String)

    fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String)

    fun onInstalled(fileName: String, appName: String)

    fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String)
}

interface TTAdDislike {
    interface DislikeInteractionCallback {
        fun onSelected(position: Int, value: String)

        fun onCancel()
    }
}

interface TTNativeExpressAd {
    interface ExpressAdInteractionListener {
        fun onAdClicked(view: View, type: Int)

        fun onAdShow(view: View, type: Int)

        fun onRenderFail(view: View, msg: String, code: Int)

        fun onRenderSuccess(view: View, width: Float, height: Float)
    }

    /** 4: an ad that downloads an app. */
    val interactionType: Int
    val filterWords: List<FilterWord>?

    fun setExpressInteractionListener(listener: ExpressAdInteractionListener)

    fun setDownloadListener(listener: TTAppDownloadListener)

    fun setDislikeDialog(dialog: Dialog)

    fun setDislikeCallback(activity: Activity, callback: TTAdDislike.DislikeInteractionCallback)

    fun render()
}

interface TTAdNative {
    interface NativeExpressAdListener {
        fun onError(code: Int, message: String)

        fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>)
    }

    fun loadNativeExpressAd(adSlot: AdSlot, listener: NativeExpressAdListener)
}

class TTAdManager {
    fun createAdNative(context: Context): TTAdNative = object : TTAdNative {
        override fun loadNativeExpressAd(adSlot: AdSlot, listener: TTAdNative.NativeExpressAdListener) {
            // Answers at once, on the calling thread, with one ad and never calls onError, whereas
            // the SDK requests ads over the network and reports back later.
            listener.onNativeExpressAdLoad(listOf(PlaceholderExpressAd(context)))
        }
    }
}

private class PlaceholderExpressAd(private val context: Context) : TTNativeExpressAd {
    private var listener: TTNativeExpressAd.ExpressAdInteractionListener? = null
    private var dislikeDialog: Dialog? = null
    override val interactionType = 2
    override val filterWords = listOf(FilterWord("不感兴趣"))

    override fun setExpressInteractionListener(listener: TTNativeExpressAd.ExpressAdInteractionListener) {
        this.listener = listener
    }

    override fun setDownloadListener(listener: TTAppDownloadListener) {
    }

    override fun setDislikeDialog(dialog: Dialog) {
        dislikeDialog = dialog
    }

    override fun setDislikeCallback(activity: Activity, callback: TTAdDislike.DislikeInteractionCallback) {
    }

    override fun render() {
        val view = TextView(context)
        view.text = "Ad"
        view.gravity = Gravity.CENTER
        view.setBackgroundColor(Color.LTGRAY)
        view.setTextColor(Color.BLACK)
        view.setOnClickListener { dislikeDialog?.show() }
        listener?.onRenderSuccess(view, 292f, 60f)
    }
}
