/*
 * Both fields are lateinit and set by compose.BaseActivity.initBaseView; reading either one
 * earlier throws.
 */
package com.prirenex.watermoney.compose

import com.prirenex.watermoney.persistence.preference.PreferenceManager

/** A screen's logic: it answers the screen through view and keeps its data in the settings. */
open class BasePresenter<V : Any> {
    lateinit var view: V
    lateinit var preferenceManager: PreferenceManager
}
