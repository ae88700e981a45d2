/*
 * Holds every request and timer subscription in one app-wide CompositeDisposable; callers hand
 * over a stream and an observer and never see the Disposable.
 */
package com.galronor.common.utils

import com.galronor.common.base.BaseObserver

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Runs requests off the main thread and hands their results to the observer on it.
 */
class UCompositeDisposable private constructor() {
    companion object {
        private val instance = UCompositeDisposable()

        fun getInstance() = instance
    }

    private val disposables = CompositeDisposable()

    fun <T : Any> addDisposable(observable: Observable<T>, observer: BaseObserver<T>) {
        // subscribeOn moves the blocking work, such as ApiManager's HTTP call, to the io pool;
        // observeOn makes the observer's callbacks run where views may be touched.
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer))
    }

    /** Runs the runnable on the main thread after the given number of seconds. */
    fun delay(seconds: Long, runnable: Runnable) {
        // The timer waits on the main-thread scheduler itself, so no observeOn is needed; example:
        // delay(3, r) runs r three seconds after the call.
        disposables.add(Completable.timer(seconds, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe { runnable.run() })
    }
}
