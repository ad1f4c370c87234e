/*
 * Deletes every entry in the current preferences synchronously and returns whether the deletion
 * was written, showing the exception message as a toast on failure.
 */
package com.fennoria.config_impl.usecase

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast
import com.fennoria.common.config.PrefUtil2
import jp.quasatro.util.MyLog

object ClearPreferencesUseCase {

    @SuppressLint("ApplySharedPref")
    fun clearPreferences(context: Context): Boolean {
        try {
            PrefUtil2.getCurrent().edit().apply {
                clear()
                // commit() is used instead of apply() so the write result is known before
                // returning, and false is passed straight back to the caller.
                if (!commit()) return false
            }
        } catch (e: Exception) {
            MyLog.e(e)
            Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
            return false
        }
        return true
    }

}
