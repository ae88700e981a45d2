/*
 * Shows the reminder layout and routes taps on its check button through RxView to
 * AlarmCheckClickListener.
 */
package com.prirenex.watermoney.ui.activities.alarm

import android.annotation.SuppressLint
import android.os.Bundle

import com.galronor.ui.R
import com.jakewharton.rxbinding2.view.RxView
import com.prirenex.watermoney.compose.BaseActivity
import com.prirenex.watermoney.compose.qualifiers.RequirePresenter
import com.prirenex.watermoney.presenters.AlarmScreenPresenter

import io.reactivex.android.schedulers.AndroidSchedulers

/** The reminder's screen: the user checks that they drank. */
@RequirePresenter(AlarmScreenPresenter::class)
class AlarmScreenActivity : BaseActivity<AlarmScreenPresenter, Any>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before initBaseView because initializeUI looks up the button in it.
        setContentView(R.layout.activity_alarm_screen)
        initBaseView(this)
    }

    @SuppressLint("CheckResult")
    override fun initializeUI() {
        // Click events already come from the main thread, and each click reaches the listener as
        // one event.
        RxView.clicks(findViewById(R.id.alarmscreen_btn_check)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(AlarmCheckClickListener(this))
    }
}
