/*
 * Subclasses set their layout and then call initBaseView from onCreate, passing themselves as the
 * view; the presenter is built by reflection from the class annotation.
 */
package com.prirenex.watermoney.compose

import androidx.appcompat.app.AppCompatActivity

import com.prirenex.watermoney.compose.qualifiers.RequirePresenter
import com.prirenex.watermoney.persistence.preference.PreferenceManager

/** A screen whose presenter is named by @RequirePresenter. */
abstract class BaseActivity<P : BasePresenter<V>, V : Any> : AppCompatActivity() {
    lateinit var presenter: P

    abstract fun initializeUI()

    /** Creates the presenter, hands it the view, then builds the screen. */
    @Suppress("UNCHECKED_CAST")
    fun initBaseView(view: V) {
        // The annotation must be present and the presenter needs a public no-argument constructor,
        // or this throws.
        presenter = javaClass.getAnnotation(RequirePresenter::class.java)!!.value.java.newInstance() as P
        presenter.view = view
        presenter.preferenceManager = PreferenceManager(this)
        // Runs last so that initializeUI can use a presenter whose view and settings are already
        // set.
        initializeUI()
    }
}
