/*
 * Shows the user's coin award history. initViews builds the list with an empty adapter and wires
 * the back and withdraw buttons. initData shows the stored balance and requests award records
 * through ApiManager. On success it swaps in an adapter over the returned records and sums the
 * amounts dated today.
 */
package com.prirenex.watermoney.ui.activities.main

import android.os.Build
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.prirenex.watermoney.ui.adapters.CoinRecordAdapter
import com.galronor.common.base.BaseActivity
import com.galronor.common.base.BaseObserver
import com.galronor.common.utils.UCompositeDisposable
import com.galronor.common.utils.UStatusBar
import com.galronor.presenter.LoginHelper
import com.galronor.presenter.api.ApiManager
import com.galronor.presenter.modle.AwardsRecordBean
import com.galronor.presenter.modle.AwardsRecordModel
import com.galronor.ui.R
import kotlinx.android.synthetic.main.act_coinrecord_layout.*
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class CoinRecordActivity : BaseActivity<Void>(){

    private lateinit var todayCoinView: TextView
    private lateinit var withdrawTotalView: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var awardsList: ArrayList<AwardsRecordBean>

    private lateinit var adapter: CoinRecordAdapter

    /**
     * Set in initViews; the success callback needs it to build the adapter, and its !! throws if
     * it is still null.
     */
    var activityRef : CoinRecordActivity? = null

    /**
     * 判断给定时间是否为今天
     */
    private fun isToday(date: String): Boolean {
        // Reduces a full timestamp such as "2020-05-01 13:45:00" to "2020-05-01" and compares it
        // with getNow, so only the calendar day matters.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var dateTime: Date? = null
        try {
            dateTime = format.parse(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val newDate = (SimpleDateFormat("yyyy-MM-dd")).format(dateTime)
        return newDate == getNow()
    }

    /**
     * Returns the current day in the device's default time zone.
     */
    fun getNow(): String {
        // Both branches yield the yyyy-MM-dd form that isToday compares against.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return SimpleDateFormat("yyyy-MM-dd").format(Date())
        } else {
            val cal = Calendar.getInstance()
            return SimpleDateFormat("yyyy-MM-dd").format(cal.time)
        }
    }

    override fun initContentView(): Int {
        return R.layout.act_coinrecord_layout
    }

    override fun initData() {
        // Shows the balance cached in LoginHelper before the request returns.
        withdrawTotalView.text = LoginHelper.getInstance().balance.toString()

        var todayCoin = 0

        val compositeDisposable = UCompositeDisposable.getInstance()
        compositeDisposable.addDisposable<AwardsRecordModel>(ApiManager.getAwardsRecord(), object :
            BaseObserver<AwardsRecordModel>() {
            override fun onSuccess(awardsRecordModel: AwardsRecordModel) {
                LogUtils.e("ly++", awardsRecordModel.data?.size.toString())
                // Builds a new adapter over the returned records; the !! throws if activityRef or
                // data is null.
                adapter = activityRef?.let { awardsRecordModel.data?.let { data -> CoinRecordAdapter(it, data) } }!!
                recyclerView.adapter = adapter
                adapter.notifyDataSetChanged()

                // Sums amounts dated today, e.g. records of 10 and 5 today and 20 yesterday give
                // 15. A record without createDateTimeStr hits the !!.
                awardsRecordModel.data!!.forEach{
                    if (it.createDateTimeStr?.let { it1 -> isToday(it1) }!!) {
                        todayCoin += it.amount
                    }
                }
                todayCoinView.text = todayCoin.toString()

            }

            // Errors are ignored, so the list stays empty and today's total keeps its layout text.
            override fun onError(errorType: Int, msg: String?) {

            }
        })

    }

    override fun initPresenter(): Void? {
        return null
    }

    override fun initViews() {
        UStatusBar.setTransparentForImageViewInFragment(this, null)
        activityRef = this
        back.setOnClickListener(CoinRecordBackClickListener(this))

        tixianBtn.setOnClickListener(WithdrawClickListener2(this))

        awardsList = ArrayList<AwardsRecordBean>()
        recyclerView = findViewById<RecyclerView>(R.id.recyleview)
        withdrawTotalView = findViewById<TextView>(R.id.withdraw_total_money)
        todayCoinView = findViewById<TextView>(R.id.todaycoin)

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()

        // Starts over an empty list; onSuccess replaces this adapter rather than filling it.
        adapter = CoinRecordAdapter(this, awardsList)

        recyclerView.adapter = adapter
    }
}
