/*
 * Marker interface for the drink selection screen; it declares no methods.
 */
package com.prirenex.watermoney.viewTypes

interface SelectDrinkActivityView
