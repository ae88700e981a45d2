package com.prirenex.watermoney.compose.qualifiers

import com.prirenex.watermoney.compose.BasePresenter

import kotlin.reflect.KClass

/** Names the presenter that compose.BaseActivity creates for the screen. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class RequirePresenter(val value: KClass<out BasePresenter<*>>)
