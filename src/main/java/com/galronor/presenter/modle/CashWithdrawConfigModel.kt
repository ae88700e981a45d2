/*
 * Answer of cashWithdrawConfig, parsed into this class even though the call is typed as BaseModle.
 */
package com.galronor.presenter.modle

import com.galronor.config.modle.BaseModle

/** The amounts that may be withdrawn; newAmountEnum holds the new users' ones. */
class CashWithdrawConfigModel : BaseModle() {
    var data: Data? = null

    class Data(val newAmountEnum: List<Double>? = null, val amountEnum: List<Double>? = null)
}
