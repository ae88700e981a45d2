/*
 * Pairs each settings key with its default, so callers pass first and second to PreferenceManager.
 */
package com.prirenex.watermoney.persistence.preference

/** Each setting's key and default value. */
object PreferenceKeys {
    val ALARM_TYPE_LATER = Pair("AlarmTypeLater", false)
    val COMING_ALARM_TIME = Pair("ComingAlarmTime", 0L)
    val COMING_ALARM_TIME_FLAG = Pair("ComingAlarmTimeFlag", false)
    val ALARM_CHECK_COUNT = Pair("AlarmCheckCount", 0)
    val TAB_WEIGHT = Pair("TabWeight", "kg")
    /**
     * The default is the text "null", not a null value.
     */
    val WATER_GOAL = Pair("WaterGoal", "null")
    val OLD_BE = Pair("OldBe", false)
    val DEFAULT_WATER_AMOUNT = Pair("DefaultWaterAmount", -1)
    /**
     * A comma-separated list of cup amounts in ml, parsed and rewritten by SelectDrinkPresenter.
     */
    val CAPACITY_LIST = Pair("CapacityList", "100,200,250,300,500")
    val BUBBLE_COLOR = Pair("BubbleColor", -1)
}
