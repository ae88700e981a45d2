/*
 * Sends the rice tree claim and, on the main thread, writes the returned balance to LoginHelper
 * before telling its screen to redraw it.
 */
package com.galronor.presenter

import com.galronor.common.base.BaseObserver
import com.galronor.common.utils.UCompositeDisposable
import com.galronor.presenter.api.ApiManager
import com.galronor.presenter.modle.UserModel
import com.galronor.ui.activity.RiceTreeActivity

/**
 * Holds its screen directly, so the callbacks reach that screen after the request ends.
 */
class RiceTreePresenter(private val activity: RiceTreeActivity) {
    /** Claims the rice tree's award from the server and shows the new balance. */
    fun getAward() {
        UCompositeDisposable.getInstance().addDisposable(ApiManager.getRiceTreeAward(), object : BaseObserver<UserModel>() {
            override fun onSuccess(data: UserModel) {
                // The balance is written first because showBalance reads it from LoginHelper, not
                // from data.
                LoginHelper.getInstance().balance = data.data!!.balance
                activity.showBalance()
            }

            override fun onError(errorType: Int, msg: String?) {
                // A null message shows as an empty toast.
                activity.showErr(errorType, msg ?: "")
            }
        })
    }
}
