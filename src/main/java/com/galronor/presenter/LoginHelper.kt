/*
 * One app-wide holder of session state, written by login code and presenters and read by screens;
 * refreshBalance updates it asynchronously from the server.
 */
package com.galronor.presenter

import com.galronor.common.base.BaseObserver
import com.galronor.common.utils.UCompositeDisposable
import com.galronor.presenter.api.ApiManager
import com.galronor.presenter.modle.UserModel

/** The logged-in account: its token and its balance in 1/10000 units. */
class LoginHelper private constructor() {
    companion object {
        private val instance = LoginHelper()

        fun getInstance() = instance
    }

    /**
     * ApiManager reads it for every request's token header.
     */
    var token: String? = null
    var balance: Long = 0

    /** Reads the balance from the server again. */
    fun refreshBalance() {
        UCompositeDisposable.getInstance().addDisposable(ApiManager.getUserInfo(), object : BaseObserver<UserModel>() {
            override fun onSuccess(data: UserModel) {
                // Errors leave balance as it was; the new value lands on the main thread after the
                // request ends, so a read right after refreshBalance still sees the old one.
                balance = data.data!!.balance
            }

            override fun onError(errorType: Int, msg: String?) {
            }
        })
    }
}
