/*
 * Declares the typed reads that PrefUtil2 makes by key with a caller-supplied default, and
 * createEditor, which hands out the writing side as a separate PrefUtil2EditorDelegate.
 */
package com.fennoria.common.config

/**
 * Platform-neutral reading contract behind PrefUtil2; AndroidPrefUtil2Delegate reads SharedPreferences.
 */
interface PrefUtil2Delegate {
    fun getString(key: String, defaultValue: String?): String?
    fun getInt(key: String, defaultValue: Int): Int
    fun getLong(key: String, defaultValue: Long): Long
    fun getFloat(key: String, defaultValue: Float): Float
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun createEditor(): PrefUtil2EditorDelegate
}
