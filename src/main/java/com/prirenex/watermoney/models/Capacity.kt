package com.prirenex.watermoney.models

import android.graphics.drawable.Drawable

/** A cup: its picture and its amount. */
class Capacity(val drawable: Drawable?, val amount: Int)
