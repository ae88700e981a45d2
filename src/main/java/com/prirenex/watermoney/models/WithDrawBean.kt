package com.prirenex.watermoney.models

/** A withdraw amount in yuan; normal is false for the amounts that new users alone get. */
class WithDrawBean(val normal: Boolean, val amount: Double)
