/*
 * A thin typed wrapper around one private SharedPreferences file, built from a Context either by
 * dagger or directly by screens; each setter commits its own edit.
 */
package com.prirenex.watermoney.persistence.preference

import android.content.Context

import javax.inject.Inject

/** The app's settings, kept in one SharedPreferences file. */
class PreferenceManager @Inject constructor(context: Context) {
    /**
     * Every instance opens the same file, so values written through one instance can be read
     * through any other.
     */
    private val preferences = context.getSharedPreferences("watermoney", Context.MODE_PRIVATE)

    fun getString(key: String, defValue: String?): String? = preferences.getString(key, defValue)

    /**
     * apply writes to disk asynchronously, but the new value is visible at once to readers in this
     * process.
     */
    fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun getInt(key: String, defValue: Int) = preferences.getInt(key, defValue)

    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    fun getBoolean(key: String, defValue: Boolean) = preferences.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
}
