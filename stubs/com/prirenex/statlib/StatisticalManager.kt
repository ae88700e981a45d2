// Stand-in for the maker's analytics library (not available): records and logs the events,
// sends nothing.
package com.prirenex.statlib

import android.content.Context

import com.blankj.utilcode.util.LogUtils

class StatisticalManager private constructor() {
    companion object {
        const val EVENT_ALL = "all"

        /** The names of the events sent, oldest first. */
        val events = ArrayList<String>()

        private val instance = StatisticalManager()

        fun getInstance() = instance

        fun sendEvent(context: Context, name: String, map: Map<String, String>? = null) {
            events.add(name)
            LogUtils.d("event", name, map)
        }

        fun sendApiEvent(context: Context, name: String, success: Boolean) = sendEvent(context, name, mapOf("success" to "$success"))
    }

    fun sendEvent(context: Context, type: String, name: String, map: Map<String, String>? = null) = Companion.sendEvent(context, name, map)
}
