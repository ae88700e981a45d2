// Stand-in for the sign-in SDK (not available): signs in with the app server at once, without
// asking the user, and fills LoginHelper with the account.
package com.galronor.login.api

import android.content.Context

import com.blankj.utilcode.util.LogUtils
import com.galronor.common.base.BaseObserver
import com.galronor.common.utils.UCompositeDisposable
import com.galronor.presenter.LoginHelper
import com.galronor.presenter.api.ApiManager
import com.galronor.presenter.modle.UserModel

interface LoginCallback {
    fun onSuccess()
}

object LoginManager {
    fun login(context: Context, callback: LoginCallback) {
        UCompositeDisposable.getInstance().addDisposable(ApiManager.login(), object : BaseObserver<UserModel>() {
            override fun onSuccess(data: UserModel) {
                LoginHelper.getInstance().token = data.data!!.token
                LoginHelper.getInstance().balance = data.data!!.balance
                callback.onSuccess()
            }

            override fun onError(errorType: Int, msg: String?) {
                LogUtils.e("login", errorType, msg)
            }
        })
    }
}
