/*
 * Withdrawal screen: shows the user's balance, loads the selectable amounts from
 * ApiManager.cashWithdrawConfig into a WithdrawAdapter grid, and sends withdrawal requests.
 * initViews wires the back, withdraw and agreement controls to listener classes that receive this
 * activity. onResume calls initViews again, so the balance and amounts reload each time the screen
 * resumes. Work is shared through public state: agreed gates withdraw, fee holds the amount set by
 * updateCount, and checkFee tests a choice against balance.
 */
package com.prirenex.watermoney.ui.activities.main

import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.prirenex.statlib.StatisticalManager
import com.prirenex.watermoney.events.rx.RefreshInfoEvent
import com.prirenex.watermoney.models.WithDrawBean
import com.galronor.common.BaseApplication
import com.galronor.common.base.BaseActivity
import com.galronor.common.base.BaseObserver
import com.galronor.common.utils.UCompositeDisposable
import com.galronor.common.utils.UStatusBar
import com.galronor.config.modle.BaseModle
import com.galronor.login.api.LoginCallback
import com.galronor.login.api.LoginManager
import com.galronor.presenter.LoginHelper
import com.galronor.presenter.api.ApiManager
import com.galronor.presenter.modle.CashWithdrawConfigModel
import com.galronor.ui.R
import com.galronor.ui.adapter.WithdrawAdapter

import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.EventBus

class TixianActivity : BaseActivity<Void?>() {

    val TAG = "TixianActivity"

    private var balance = 0.0

    private var withdrawAdapter: WithdrawAdapter? = null

    override fun initContentView(): Int {
        return R.layout.act_withdraw_layout
    }

    override fun initPresenter(): Void? {
        return null
    }

    override fun initViews() {
        UStatusBar.setTransparentForImageViewInFragment(this, null)
        activity = this
        findViewById<ImageView>(R.id.back).setOnClickListener(BackClickListener(this))
        // The stored balance is divided by 10000 before display; for example, 12345 becomes 1.2345
        // and is shown as ¥1.23.
        balance = LoginHelper.getInstance().balance / 10000.0
        findViewById<TextView>(R.id.withdraw_total_money).text = String.format("¥%.2f", balance)

        val listView = findViewById<GridView>(R.id.gridview_withdraw)
        val withDrawList = ArrayList<WithDrawBean>()
        withdrawAdapter = WithdrawAdapter(this, withDrawList, this)
        listView.adapter = withdrawAdapter
        // The adapter starts with an empty list and is filled only when this request succeeds;
        // onError does nothing, so on failure the grid stays empty.
        UCompositeDisposable.getInstance().addDisposable(ApiManager.cashWithdrawConfig(), object : BaseObserver<BaseModle>() {
            override fun onSuccess(modle: BaseModle) {
                val withDrawList = ArrayList<WithDrawBean>()
                val withdrawConfigBean = modle as CashWithdrawConfigModel
                // Entries from newAmountEnum come first, flagged false, and are skipped when that
                // list is null; amountEnum entries follow, flagged true.
                withdrawConfigBean.data!!.newAmountEnum?.let {
                    for (newAmountEnum in it) {
                        withDrawList.add(WithDrawBean(false, newAmountEnum))
                    }
                }
                for (amountEnum in withdrawConfigBean.data!!.amountEnum!!) {
                    withDrawList.add(WithDrawBean(true, amountEnum))
                }
                withdrawAdapter!!.setData(withDrawList)
                withdrawAdapter!!.notifyDataSetChanged()
            }

            override fun onError(errorType: Int, msg: String?) {

            }
        })

        findViewById<TextView>(R.id.with_draw_draw).setOnClickListener(WithdrawClickListener(this))
        findViewById<ImageView>(R.id.read).setOnClickListener(ReadToggleListener(this))
    }

    override fun onResume() {
        super.onResume()
        initViews()
        // Clears any amount chosen before the screen was left; initViews has just rebuilt the
        // adapter as well.
        fee = 0f
    }

    /**
     * withdraw stops with a toast while this is false; nothing in this class sets it to true.
     */
    var agreed = false

    /**
     * Assigned in initViews and used as the Toast context in withdraw.
     */
    private var activity: TixianActivity? = null
    //提现
    var fee = 0f

    /**
     * Sends amount to ApiManager.cashWithdrawal only after the agreement check. On success it
     * posts RefreshInfoEvent on the EventBus and closes the screen. On error it shows a failure
     * toast; when errorType is -500 it logs in again and, once login succeeds, repeats the same
     * call through UCompositeDisposable.delay with an argument of 2.
     */
    fun withdraw(amount: Float) {
        if(!agreed){
            Toast.makeText(activity,"您还没有同意结算协议",Toast.LENGTH_LONG).show()
            return
        }

        StatisticalManager.sendEvent(this, "tixian_api_btn")
        UCompositeDisposable.getInstance().addDisposable(ApiManager.cashWithdrawal(amount),
                object : BaseObserver<BaseModle>() {

                    override fun onSuccess(modle: BaseModle) {
                        LogUtils.e(TAG, "√√√√√√提现成功√√√√√")
                        ToastUtils.showShort("提现成功,审核通过后会尽快为您打款,请注意查收")
                        EventBus.getDefault().post(RefreshInfoEvent())
                        finish()
                        fee = 0f
                    }

                    override fun onError(errorType: Int, msg: String?) {
                        ToastUtils.showShort("提现失败,请重试")
                        LogUtils.e(TAG, "××××××提现失败××××××")
                        if (errorType == -500) {
                            LoginManager.login(BaseApplication.getContext()!!, object : LoginCallback {
                                override fun onSuccess() {
                                    UCompositeDisposable.getInstance().delay(2, Runnable {
                                        withdraw(amount)
                                    })
                                }
                            })
                        }
                    }
                })
    }

    /**
     * Records the selection event before testing it. Returns true only when the amount is positive
     * and within balance; for example, with a balance of 1.2345, 1.0 passes while 2.0 and 0.0
     * fail.
     */
    fun checkFee(selectedMoney: Double): Boolean {
        val map = HashMap<String, String>()
        map["select_money_num"] = selectedMoney.toString()
        StatisticalManager.sendEvent(this, "tixian_money_btn", map)
        LogUtils.e(TAG, "checkFee selectedMoney = " + selectedMoney + "  myMoney : " + balance)
        return selectedMoney > 0 && balance >= selectedMoney

    }

    override fun initData() {

    }


    /**
     * Parses count into fee and shows the same text unchanged in the amount field.
     */
    fun updateCount(count: String) {
        fee = count.toFloat()
        findViewById<TextView>(R.id.with_draw_money_textView).text = count
    }
}
