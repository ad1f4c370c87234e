/*
 * Adapts SharedPreferences to PrefUtil2Delegate, reading typed values and creating editors. String
 * and numeric reads can find a stored value of another type. In that case they read the raw map
 * from all and convert the value. If the key is absent or the value cannot be converted, they
 * return the default. Boolean reads have no such fallback.
 */
package com.fennoria.common.config

import android.content.SharedPreferences
import java.util.Objects

class AndroidPrefUtil2Delegate(private val sharedPreferences: SharedPreferences) : PrefUtil2Delegate {
    override fun getString(key: String, defaultValue: String?): String? {
        return try {
            sharedPreferences.getString(key, defaultValue)
        } catch (e: ClassCastException) {
            // 先にlongなどでgetしてしまうとClassCastExceptionが発生するケースが存在する(SharedPreferences問題)
            sharedPreferences.all[key]?.toString() ?: defaultValue
        }
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return try {
            sharedPreferences.getInt(key, defaultValue)
        } catch (e: ClassCastException) {
            // 先にlongなどでgetしてしまうとClassCastExceptionが発生するケースが存在する(SharedPreferences問題)
            try {
                // A stored String fails the safe cast and gives the default; a stored Long
                // 5000000000 passes and toInt keeps only the low 32 bits, giving 705032704.
                val numberValue = sharedPreferences.all[key] as? Number
                numberValue?.toInt() ?: defaultValue
            } catch (ignored: Exception) {
                defaultValue
            }
        }
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return try {
            sharedPreferences.getLong(key, defaultValue)
        } catch (e: ClassCastException) {
            // 先にlongなどでgetしてしまうとClassCastExceptionが発生するケースが存在する(SharedPreferences問題)
            try {
                val numberValue = sharedPreferences.all[key] as? Number
                // A stored Float or Double is truncated toward zero, e.g. 2.9 becomes 2.
                numberValue?.toLong() ?: defaultValue
            } catch (ignored: Exception) {
                defaultValue
            }
        }
    }

    override fun getFloat(key: String, defaultValue: Float): Float {
        return try {
            sharedPreferences.getFloat(key, defaultValue)
        } catch (e: ClassCastException) {
            // 先にlongなどでgetしてしまうとClassCastExceptionが発生するケースが存在する(SharedPreferences問題)
            try {
                val numberValue = sharedPreferences.all[key] as? Number
                // A stored Long or Int converts to the nearest Float, so large values can lose
                // precision.
                numberValue?.toFloat() ?: defaultValue
            } catch (ignored: Exception) {
                defaultValue
            }
        }
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        // A stored value of another type makes getBoolean throw ClassCastException out to the
        // caller.
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    override fun createEditor(): PrefUtil2EditorDelegate {
        // Each call opens a new editor whose changes stay pending until commit or apply is called
        // on it.
        return AndroidPrefUtil2EditorDelegate(Objects.requireNonNull(sharedPreferences.edit()))
    }
}
