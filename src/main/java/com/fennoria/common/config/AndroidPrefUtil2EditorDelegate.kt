/*
 * Forwards every PrefUtil2EditorDelegate call to one SharedPreferences.Editor, so puts, removes
 * and clears stay pending until commit or apply.
 */
package com.fennoria.common.config

import android.content.SharedPreferences

class AndroidPrefUtil2EditorDelegate(private val editor: SharedPreferences.Editor) :
    PrefUtil2EditorDelegate {
    override fun putString(key: String, value: String?) {
        editor.putString(key, value)
    }

    override fun putInt(key: String, value: Int) {
        editor.putInt(key, value)
    }

    override fun putLong(key: String, value: Long) {
        editor.putLong(key, value)
    }

    override fun putFloat(key: String, value: Float) {
        editor.putFloat(key, value)
    }

    override fun putBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value)
    }

    override fun remove(key: String) {
        editor.remove(key)
    }

    override fun clear() {
        editor.clear()
    }

    override fun commit(): Boolean {
        // Writes synchronously and returns whether the write to storage succeeded.
        return editor.commit()
    }

    override fun apply() {
        // Updates memory at once and writes to disk in the background, reporting no result.
        editor.apply()
    }
}
