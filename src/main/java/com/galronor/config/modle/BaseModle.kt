/*
 * Base for every response model; BaseObserver reads code and msg from it to route each answer.
 */
package com.galronor.config.modle

/** The envelope of every server answer: code 0 is success. */
open class BaseModle {
    var code = 0
    var msg: String? = null
}
