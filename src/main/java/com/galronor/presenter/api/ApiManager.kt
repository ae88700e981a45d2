/*
 * Wraps each endpoint as a cold Observable that does a blocking HTTP POST only when subscribed, so
 * nothing is sent until UCompositeDisposable subscribes it on the io pool. post builds the request
 * from the application context, LoginHelper's token and Gson. Every public method just picks a
 * path, a model class and parameters.
 */
package com.galronor.presenter.api

import com.galronor.common.BaseApplication
import com.galronor.config.modle.BaseModle
import com.galronor.presenter.LoginHelper
import com.galronor.presenter.modle.ActivityModel
import com.galronor.presenter.modle.AwardsRecordModel
import com.galronor.presenter.modle.CashWithdrawConfigModel
import com.galronor.presenter.modle.GiftBean
import com.galronor.presenter.modle.UserModel
import com.galronor.ui.R
import com.google.gson.Gson

import io.reactivex.Observable

import java.net.HttpURLConnection
import java.net.URL

/**
 * The app server's API. Each call posts its parameters as JSON, with the login token, to the
 * address in the server_url setting, and reads the answer into its model.
 */
object ApiManager {
    /**
     * One Gson instance serves every call, both for the request body and for the answer.
     */
    private val gson = Gson()

    /**
     * type may be a subclass of T, so cashWithdrawConfig parses into CashWithdrawConfigModel while
     * its callers see a BaseModle.
     */
    private fun <T> post(path: String, type: Class<out T>, params: Map<String, Any> = emptyMap()): Observable<T> =
            Observable.fromCallable {
                // Needs BaseApplication.onCreate to have run, or the !! throws; the path is
                // appended as is, so server_url must end with a slash for a path like user/info to
                // form a valid address.
                val url = URL(BaseApplication.getContext()!!.getString(R.string.server_url) + path)
                val connection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                // Read at subscribe time, so a token set after the Observable was built is still
                // sent.
                connection.setRequestProperty("token", LoginHelper.getInstance().token ?: "")
                try {
                    // With no params the body is an empty JSON object, {}.
                    connection.outputStream.use { it.write(gson.toJson(params).toByteArray()) }
                    // An error status makes inputStream throw, and the Observable passes that to
                    // BaseObserver as code -1.
                    connection.inputStream.reader().use { gson.fromJson(it, type) as T }
                } finally {
                    // Runs both after the answer is read and when either step throws.
                    connection.disconnect()
                }
            }

    fun login(): Observable<UserModel> = post("login", UserModel::class.java)

    fun getUserInfo(): Observable<UserModel> = post("user/info", UserModel::class.java)

    fun getTask(id: String): Observable<ActivityModel> = post("task", ActivityModel::class.java, mapOf("id" to id))

    fun updateTask(id: String): Observable<ActivityModel> = post("task/update", ActivityModel::class.java, mapOf("id" to id))

    fun luckDraw(): Observable<GiftBean> = post("luck/draw", GiftBean::class.java)

    fun getRiceTreeAward(): Observable<UserModel> = post("ricetree/award", UserModel::class.java)

    fun cashWithdrawConfig(): Observable<BaseModle> = post("cash/config", CashWithdrawConfigModel::class.java)

    /**
     * amount goes out as a JSON number; example: 0.3f is sent as {"amount":0.3}.
     */
    fun cashWithdrawal(amount: Float): Observable<BaseModle> = post("cash/withdraw", BaseModle::class.java, mapOf("amount" to amount))

    fun getAwardsRecord(): Observable<AwardsRecordModel> = post("awards/record", AwardsRecordModel::class.java)
}
