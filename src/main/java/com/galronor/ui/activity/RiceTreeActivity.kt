/*
 * Wires the back and award buttons on create and fills the balance label from LoginHelper;
 * RiceTreePresenter calls showBalance again after a claim.
 */
package com.galronor.ui.activity

import android.view.View
import android.widget.TextView

import com.galronor.common.base.BaseActivity
import com.galronor.presenter.LoginHelper
import com.galronor.presenter.RiceTreePresenter
import com.galronor.ui.R

/** The rice tree: its award adds to the balance. */
class RiceTreeActivity : BaseActivity<RiceTreePresenter>() {
    override fun initContentView() = R.layout.activity_rice_tree

    override fun initPresenter() = RiceTreePresenter(this)

    override fun initViews() {
        findViewById<View>(R.id.iv_back).setOnClickListener(BackClickListener(this))
        findViewById<View>(R.id.rice_tree_award).setOnClickListener(RiceTreeAwardListener(this))
    }

    /**
     * Shows the cached balance at once, which may be older than the server's latest value.
     */
    override fun initData() = showBalance()

    fun showBalance() {
        // Printed raw in 1/10000 units, so a balance of 12345 shows as 12345.
        findViewById<TextView>(R.id.rice_tree_balance).text = LoginHelper.getInstance().balance.toString()
    }
}
