/*
 * Answer of getAwardsRecord: the envelope plus a list of records, null when the server sends none.
 */
package com.galronor.presenter.modle

import com.galronor.config.modle.BaseModle

class AwardsRecordModel : BaseModle() {
    var data: List<AwardsRecordBean>? = null
}

/** One award or withdrawal: what it was, its amount in 1/10000 units and when. */
class AwardsRecordBean(val title: String? = null, val amount: Int = 0, val createDateTimeStr: String? = null)
