package com.galronor.presenter.modle

import com.galronor.config.modle.BaseModle

/** The lucky wheel's draw: the slot of the prize won. */
class GiftBean(val giftIndex: Int = 0) : BaseModle()
