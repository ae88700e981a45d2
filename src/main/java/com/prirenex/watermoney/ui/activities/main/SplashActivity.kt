/*
 * Shows the splash layout, then after 3000 ms runs NavigateDelayedRunnable with this activity and
 * the optional "from" extra. startMain and startMainWithFrom both open MainActivity and finish the
 * splash; the second one forwards "from".
 */
package com.prirenex.watermoney.ui.activities.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler

import com.galronor.ui.R

class SplashActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val from = intent.getStringExtra("from")
        Handler().postDelayed(NavigateDelayedRunnable(this,from),3000)
    }

    fun startMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    fun startMainWithFrom(from: String?) {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("from", from)
        startActivity(intent)
        finish()
    }

}
