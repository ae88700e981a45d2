/*
 * Answer of getTask and updateTask; data stays null when the server sends none.
 */
package com.galronor.presenter.modle

import com.galronor.config.modle.BaseModle

/** A task's counters for today: how often it may be done and how often it was. */
class ActivityModel : BaseModle() {
    var data: Data? = null

    class Data(val dayMaxNum: Int = 0, val dayProgress: Int = 0)
}
