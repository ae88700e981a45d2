/*
 * Gives each screen a fixed start-up sequence built from four abstract hooks, and a toast for the
 * errors that presenters report back to it.
 */
package com.galronor.common.base

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Screen base: the layout, the presenter, the views and the data, in that order. Screens with an
 * @Subscribe method are registered on EventBus while they live.
 */
abstract class BaseActivity<P> : AppCompatActivity(), View.OnClickListener {
    var mPresenter: P? = null

    /**
     * Worked out once per instance on first use; javaClass.methods lists public methods only,
     * inherited ones included, so a subscriber method must be public to be found.
     */
    private val subscribes by lazy { javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) } }

    abstract fun initContentView(): Int

    abstract fun initViews()

    abstract fun initData()

    abstract fun initPresenter(): P?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(initContentView())
        // The presenter is built before initViews so that view listeners and initData can already
        // use mPresenter.
        mPresenter = initPresenter()
        initViews()
        initData()
        if (subscribes) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Uses the same flag that decided registration, before super.onDestroy, so the bus lets go
        // of exactly the screens it took.
        if (subscribes) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onClick(v: View) {
    }

    /**
     * errorType is not read; every error shows as a short toast of msg.
     */
    fun showErr(errorType: Int, msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
}
