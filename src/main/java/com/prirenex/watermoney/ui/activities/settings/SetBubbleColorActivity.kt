/*
 * Lets the user pick a bubble colour: every colour the picker reports, whether from the user or
 * not, tints the bubble image at once, and clicks on the confirm button are delivered on the main
 * thread to a BubbleColorConfirmConsumer built around this activity.
 */
package com.prirenex.watermoney.ui.activities.settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.jakewharton.rxbinding2.view.RxView
import com.prirenex.watermoney.WDApplication
import com.prirenex.watermoney.persistence.preference.PreferenceManager
import com.galronor.ui.R
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.listeners.ColorListener
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

open class SetBubbleColorActivity : AppCompatActivity() {

    @Inject
    protected lateinit var preferenceManager : PreferenceManager

    /**
     * Suppresses the warning for the Disposable returned by subscribe below, which is not kept.
     */
    @SuppressLint("CheckResult")
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_bubble_color)
        // Injection follows setContentView; preferenceManager is lateinit, so reading it before
        // this line throws.
        WDApplication.component.inject(this)
        val colorPickerView = findViewById<ColorPickerView>(R.id.colorPickerView)
        colorPickerView.setColorListener(object : ColorListener {
            override fun onColorSelected(color: Int, fromUser: Boolean) {
                findViewById<ImageView>(R.id.bubble).setColorFilter(color)
            }
        })
        RxView.clicks(findViewById(R.id.confirm))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BubbleColorConfirmConsumer(this))

    }

}
