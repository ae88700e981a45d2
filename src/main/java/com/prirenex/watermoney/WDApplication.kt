/*
 * Starts app-wide services in onCreate, after BaseApplication has stored the context, and listens
 * on EventBus for account refresh requests. AppComponent is the dagger graph that screens use to
 * inject their fields, and it is built from the application context.
 */
package com.prirenex.watermoney

import android.content.Context

import com.galronor.common.BaseApplication
import com.galronor.login.api.LoginCallback
import com.galronor.login.api.LoginManager
import com.galronor.presenter.LoginHelper
import com.prirenex.watermoney.events.rx.RefreshInfoEvent
import com.prirenex.watermoney.ui.activities.intro.RemindActivity
import com.prirenex.watermoney.ui.activities.main.SelectDrinkActivity
import com.prirenex.watermoney.ui.activities.settings.SetBubbleColorActivity
import com.prirenex.watermoney.ui.activities.settings.SetGoalActivity

import dagger.BindsInstance
import dagger.Component

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import javax.inject.Singleton

/**
 * The app: builds the injection component, signs the user in and refreshes the account when a
 * RefreshInfoEvent is posted.
 */
class WDApplication : BaseApplication() {
    companion object {
        /**
         * Set in onCreate, so any read before that throws.
         */
        lateinit var component: AppComponent
    }

    override fun onCreate() {
        // Runs first so that BaseApplication.getContext already works for any code the login may
        // run.
        super.onCreate()
        component = DaggerAppComponent.factory().create(this)
        // The application lives as long as the process, so it is never unregistered.
        EventBus.getDefault().register(this)
        LoginManager.login(this, object : LoginCallback {
            override fun onSuccess() {
            }
        })
    }

    /**
     * Must stay public for EventBus to find it; the balance is refreshed asynchronously, not
     * before this returns.
     */
    @Subscribe
    fun onEvent(event: RefreshInfoEvent) {
        LoginHelper.getInstance().refreshBalance()
    }
}

@Singleton
@Component
interface AppComponent {
    fun inject(activity: RemindActivity)

    fun inject(activity: SelectDrinkActivity)

    fun inject(activity: SetGoalActivity)

    fun inject(activity: SetBubbleColorActivity)

    @Component.Factory
    interface Factory {
        // @BindsInstance puts the given Context into the graph, which is how PreferenceManager's
        // @Inject constructor gets one.
        fun create(@BindsInstance context: Context): AppComponent
    }
}
