/*
 * Hosts CardCenterFragment inside the framelayout container. The screen is opened through
 * newInstance, its back button is handled by BackClickListener, and it has no presenter.
 */
package com.galronor.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView

import com.galronor.common.base.BaseActivity
import com.galronor.ui.R
import com.galronor.ui.fragment.CardCenterFragment

class CardCenterActivity : BaseActivity<Void?>() {
    companion object {
        fun newInstance(context: Context) {
            val it = Intent(context, CardCenterActivity::class.java)
            context.startActivity(it)
        }
    }

    override fun initContentView(): Int {
        return R.layout.activity_card_center
    }

    override fun initData() {
        // A re-created screen already holds the restored fragment.
        if (supportFragmentManager.findFragmentById(R.id.framelayout) != null) return
        val transaction = supportFragmentManager.beginTransaction()
        // Without the earlier check, re-creation would add a second fragment on top of the
        // restored one in the same container.
        transaction.add(R.id.framelayout, CardCenterFragment())
        transaction.commit()
    }

    override fun initViews() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(BackClickListener(this))
    }

    /**
     * The Void? type argument means no presenter exists, so null is returned.
     */
    override fun initPresenter(): Void? {
        return null
    }
}
