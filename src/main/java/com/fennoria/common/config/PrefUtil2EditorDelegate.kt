/*
 * Declares the writes an editor backend must support, ending with a synchronous commit or a
 * background apply.
 */
package com.fennoria.common.config

interface PrefUtil2EditorDelegate {
    fun putString(key: String, value: String?)
    fun putInt(key: String, value: Int)
    fun putLong(key: String, value: Long)
    fun putFloat(key: String, value: Float)
    fun putBoolean(key: String, value: Boolean)
    fun remove(key: String)
    fun clear()
    fun commit(): Boolean
    fun apply()
}
