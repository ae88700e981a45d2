// Stand-in for the app's server (not available): a small local HTTP server holding one account.
// It answers the paths that ApiManager posts to with JSON; a request without the token of the
// latest login gets code -500 (login expired).
package com.galronor.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random

object AppServer {
    private val gson = Gson()
    private var server: HttpServer? = null
    private var logins = 1

    /** The token of the latest login, which stays until the login expires. */
    var token = "token-1"
        private set

    /** The balance in 1/10000 yuan. */
    var balance = 0L

    /** Each task's id, with today's [dayMaxNum, dayProgress]. */
    val tasks = HashMap<String, IntArray>()
    val records = ArrayList<Map<String, Any>>()

    /** Serves on localhost at the port, with a fresh account; a second call only resets it. */
    @Synchronized
    fun start(port: Int) {
        reset()
        if (server == null) {
            server = HttpServer.create(InetSocketAddress("localhost", port), 0).apply {
                createContext("/") { answer(it) }
                start()
            }
        }
    }

    @Synchronized
    fun reset() {
        balance = 123456
        tasks.clear()
        tasks["9"] = intArrayOf(20, 8)
        tasks["19"] = intArrayOf(4, 1)
        records.clear()
        addRecord("签到", 500, Date(System.currentTimeMillis() - 24 * 3600 * 1000L))
        addRecord("喝水打卡", 300, Date())
    }

    /** Makes the current login stale, as when it expires: the next login gets a new token. */
    @Synchronized
    fun expireLogin() {
        token = "token-${++logins}"
    }

    private fun addRecord(title: String, amount: Long, time: Date = Date()) {
        records.add(0, mapOf("title" to title, "amount" to amount,
                "createDateTimeStr" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time)))
    }

    private fun fail(msg: String) = mapOf("code" to 1, "msg" to msg)

    private fun task(id: String) = tasks.getOrPut(id) { intArrayOf(0, 0) }

    private fun taskAnswer(task: IntArray) = mapOf("code" to 0, "data" to mapOf("dayMaxNum" to task[0], "dayProgress" to task[1]))

    @Synchronized
    private fun answer(exchange: HttpExchange) {
        val params = gson.fromJson(exchange.requestBody.reader(), JsonObject::class.java) ?: JsonObject()
        val path = exchange.requestURI.path.removePrefix("/")
        val answer: Any = when {
            path == "login" -> mapOf("code" to 0, "data" to mapOf("token" to token, "balance" to balance))
            exchange.requestHeaders.getFirst("token") != token -> mapOf("code" to -500, "msg" to "登录已过期")
            path == "user/info" -> mapOf("code" to 0, "data" to mapOf("balance" to balance))
            path == "task" -> taskAnswer(task(params.get("id").asString))
            path == "task/update" -> {
                val task = task(params.get("id").asString)
                task[1] = minOf(task[0], task[1] + 1)
                taskAnswer(task)
            }
            path == "luck/draw" -> {
                val spins = task("9")
                if (spins[1] >= spins[0]) {
                    fail("今日抽奖次数已用完")
                } else {
                    spins[1]++
                    mapOf("code" to 0, "giftIndex" to Random().nextInt(6))
                }
            }
            path == "ricetree/award" -> {
                balance += 100
                addRecord("摇钱树", 100)
                mapOf("code" to 0, "data" to mapOf("balance" to balance))
            }
            path == "cash/config" -> mapOf("code" to 0, "data" to mapOf("newAmountEnum" to listOf(0.3), "amountEnum" to listOf(1, 5, 10, 50)))
            path == "cash/withdraw" -> {
                val amount = Math.round(params.get("amount").asDouble * 10000)
                if (amount <= 0 || amount > balance) {
                    fail("余额不足")
                } else {
                    balance -= amount
                    addRecord("提现", -amount)
                    mapOf("code" to 0, "msg" to "提现成功")
                }
            }
            path == "awards/record" -> mapOf("code" to 0, "data" to records)
            else -> fail("unknown path $path")
        }
        val body = gson.toJson(answer).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}
