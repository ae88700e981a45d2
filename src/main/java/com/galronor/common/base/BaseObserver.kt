/*
 * Turns an Rx stream of server answers into two callbacks, so subscribers handle success and
 * failure without looking inside the envelope.
 */
package com.galronor.common.base

import com.galronor.config.modle.BaseModle

import io.reactivex.observers.DisposableObserver

/**
 * Hands a server answer to onSuccess, or its error code and message to onError. Code -500 means
 * the login has expired; a failed connection gives -1.
 */
abstract class BaseObserver<T : Any> : DisposableObserver<T>() {
    abstract fun onSuccess(data: T)

    abstract fun onError(errorType: Int, msg: String?)

    override fun onNext(t: T) {
        // Only BaseModle answers are checked, and any other type always goes to onSuccess;
        // example: code 3 calls onError(3, msg).
        if (t is BaseModle && t.code != 0) onError(t.code, t.msg) else onSuccess(t)
    }

    override fun onError(e: Throwable) {
        onError(-1, e.message ?: e.toString())
    }

    override fun onComplete() {
    }
}
