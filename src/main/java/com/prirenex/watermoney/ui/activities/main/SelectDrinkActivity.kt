/*
 * Lets the user pick a cup size from a list, add a new size or delete one, and stores the picked
 * amount under DEFAULT_WATER_AMOUNT in preferenceManager. onCreate injects dependencies, reads the
 * setting_defCup extra and sends clicks on the add, question and close buttons to consumer classes
 * on the main thread. initializeUI fills a SelectDrinkAdapter from the presenter's
 * capacityItemList, converting amounts when the weight tab is not "kg". The adapter relies on
 * delegate, which marks the stored default cup when binding, saves a tapped size, and asks for
 * confirmation before deleting on a long press.
 */
package com.prirenex.watermoney.ui.activities.main

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.InputType
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.view.RxView
import com.prirenex.statlib.StatisticalManager
import com.prirenex.watermoney.WDApplication
import com.prirenex.watermoney.compose.BaseActivity
import com.prirenex.watermoney.compose.qualifiers.RequirePresenter
import com.prirenex.watermoney.consts.CapacityDrawable
import com.prirenex.watermoney.models.Capacity
import com.prirenex.watermoney.persistence.preference.PreferenceKeys
import com.prirenex.watermoney.persistence.preference.PreferenceManager
import com.prirenex.watermoney.presenters.SelectDrinkPresenter
import com.prirenex.watermoney.ui.adapters.SelectDrinkAdapter
import com.prirenex.watermoney.ui.viewholders.SelectDrinkViewHolder
import com.prirenex.watermoney.utils.Pip_AlarmUtils
import com.prirenex.watermoney.viewTypes.SelectDrinkActivityView
import com.galronor.ui.R
import com.skydoves.elasticviews.ElasticImageView

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

@RequirePresenter(SelectDrinkPresenter::class)
class SelectDrinkActivity : BaseActivity<SelectDrinkPresenter, SelectDrinkActivityView>(), SelectDrinkActivityView {

    /**
     * Filled by the inject call in onCreate; the delegate and initializeUI both read it, and
     * reading it before that call throws because it is lateinit.
     */
    @Inject
    lateinit var preferenceManager: PreferenceManager

    lateinit var adapter: SelectDrinkAdapter
    private var settingDefCup = false

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_drink)
        WDApplication.component.inject(this)
        initBaseView(this)
        settingDefCup = intent.getBooleanExtra("setting_defCup", false)
        StatisticalManager.getInstance().sendEvent(this, StatisticalManager.EVENT_ALL, "intake_choose_show")
        RxView.clicks(findViewById(R.id.selectdrink_btn_add)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(AddButtonClickConsumer(this))

        RxView.clicks(findViewById<ElasticImageView>(R.id.icon_question)).observeOn(AndroidSchedulers.mainThread()).subscribe(QuestionClickConsumer(this))

        RxView.clicks(findViewById(R.id.selectdrink_btn_close)).observeOn(AndroidSchedulers.mainThread()).subscribe(CloseClickConsumer(this))

    }

    private val delegate = object : SelectDrinkDelegate(this) {
        override fun bindData(data: Any, itemView: View) {
            val item = data as Capacity

            // Falls back to -1 when nothing is stored, so a cup shows the selected marker only
            // when its amount equals the saved default.
            if (preferenceManager.getInt(PreferenceKeys.DEFAULT_WATER_AMOUNT.first, -1) == item.amount) {
                itemView.findViewById<View>(R.id.item_selected_cup).visibility = View.VISIBLE
            } else {
                itemView.findViewById<View>(R.id.item_selected_cup).visibility = View.GONE
            }
        }

        override fun onClick(view: View, item: Capacity) {
            val map = HashMap<String, String>()
            map["click_capacity"] = item.amount.toString()
            StatisticalManager.getInstance().sendEvent(this@SelectDrinkActivity, StatisticalManager.EVENT_ALL, "intak_choose", map)
            // When the stored value is -1, this branch resets the reminder alarm and hands off to
            // ClickDelayedRunnable without closing the screen; otherwise the new amount is saved
            // and the screen finishes at once.
            if (preferenceManager.getInt(PreferenceKeys.DEFAULT_WATER_AMOUNT.first, PreferenceKeys.DEFAULT_WATER_AMOUNT.second) == -1) {
                resetAlarm()
                // Even with a zero delay, the runnable is queued and runs only after this method
                // returns, so it runs after the putInt below has been called.
                Handler().postDelayed(ClickDelayedRunnable(this, item, view), 0)
                preferenceManager.putInt(PreferenceKeys.DEFAULT_WATER_AMOUNT.first, item.amount)
            } else {
                preferenceManager.putInt(PreferenceKeys.DEFAULT_WATER_AMOUNT.first, item.amount)
                this@SelectDrinkActivity.finish()
            }
        }

        override fun onLongClick(view: View, item: Capacity) {
            val builder = AlertDialog.Builder(view.context)
            builder.setTitle(this@SelectDrinkActivity.getString(R.string.title_alert))
            builder.setPositiveButton(this@SelectDrinkActivity.getString(R.string.yes), DeleteCapacityClickListener(this, item))
            builder.setNegativeButton(this@SelectDrinkActivity.getString(R.string.no), DismissDialogListener)
            builder.setMessage(String.format(this@SelectDrinkActivity.getString(R.string.msg_ask_remove_capacity)))
            builder.show()
        }
    }

    fun resetAlarm() {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // 2 h × 60 min × 60 s × 1000 ms = 7,200,000 ms. The same offset is added to wall-clock
        // time and to elapsedRealtime, so the alarm gets the deadline in both forms.
        val delayTime: Long = 2 * 60 * 60 * 1000
        val time = System.currentTimeMillis() + delayTime
        Pip_AlarmUtils.resetAlarm(this, preferenceManager, time, elapsedRealtime + delayTime, false)
    }

    fun showAddCapacityDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.title_add_capacity))
        val m_Text = EditText(this)
        m_Text.inputType = InputType.TYPE_CLASS_NUMBER
        // setRawInputType changes the input type without replacing the key listener, so the digit
        // filtering set up by TYPE_CLASS_NUMBER stays while the phone keypad is requested.
        m_Text.setRawInputType(InputType.TYPE_CLASS_PHONE)
        builder.setView(m_Text)

        builder.setPositiveButton(getString(R.string.yes), AddCapacityClickListener(this, m_Text))
        builder.setNegativeButton(getString(R.string.no), DismissDialogListener2)

        builder.show()
        // Posted so the keyboard request runs after show() has placed the field in the dialog.
        m_Text.post { (this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(m_Text, InputMethodManager.SHOW_FORCED) }
    }

    override fun initializeUI() {
        adapter = SelectDrinkAdapter(delegate)
        val recyclerView = findViewById<RecyclerView>(R.id.selectdrink_rcyv)
        recyclerView.adapter = adapter
        val items = presenter.capacityItemList
        for (item in items) {
            val currentWeightKey = preferenceManager.getString(PreferenceKeys.TAB_WEIGHT.first, "kg")
            if (currentWeightKey == "kg") {
                val amount = item.amount
                val res = ContextCompat.getDrawable(baseContext, CapacityDrawable.getLayout(amount))
                val c = Capacity(res, amount)
                adapter.addCapacityItem(c)
            } else {
                // For any unit other than "kg", the amount is scaled by 0.0338 and truncated, then
                // divided back to pick the drawable. For example, 500 becomes 16.9 and then 16 for
                // display, and 16 / 0.0338 = 473.37 truncates to 473, which goes to
                // CapacityDrawable.getLayout.
                val amount = (item.amount * 0.0338).toInt()
                val res = ContextCompat.getDrawable(baseContext, CapacityDrawable.getLayout((amount / 0.0338).toInt()))
                val c = Capacity(res, amount)
                adapter.addCapacityItem(c)
            }
        }
        // Only a toast is shown; the empty adapter stays attached to the list.
        if (items.isEmpty()) {
            Toast.makeText(baseContext, R.string.msg_require_capacity, Toast.LENGTH_SHORT).show()
        }
    }

}
