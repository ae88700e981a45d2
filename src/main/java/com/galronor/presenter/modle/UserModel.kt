/*
 * Answer of login, getUserInfo and getRiceTreeAward; callers copy data.balance into LoginHelper.
 */
package com.galronor.presenter.modle

import com.galronor.config.modle.BaseModle

/** The account: its login token (at login only) and its balance in 1/10000 units. */
class UserModel : BaseModle() {
    var data: Data? = null

    class Data(val token: String? = null, val balance: Long = 0)
}
