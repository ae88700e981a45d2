/*
 * Stores the application object at onCreate so code without a Context can fetch one from
 * getContext.
 */
package com.galronor.common

import android.app.Application
import android.content.Context

open class BaseApplication : Application() {
    companion object {
        private var context: Context? = null

        fun getContext(): Context? = context
    }

    override fun onCreate() {
        super.onCreate()
        context = this
    }
}
