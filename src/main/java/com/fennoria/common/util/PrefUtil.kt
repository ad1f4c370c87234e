/*
 * Resolves the app's SharedPreferences on every access from the global context, using the
 * package-name default file unless a testing filename has been set beforehand.
 */
package com.fennoria.common.util

import android.content.Context
import android.content.SharedPreferences
import jp.quasatro.util.MyContext

object PrefUtil {
    /**
     * Make current SharedPreference filename accessible for testing
     */
    var mSharedPreferencesFilenameForTesting: String? = null

    // 直接生成せずにメソッド内で都度取得する
    val sharedPreferences: SharedPreferences
        @JvmName("sharedPreferencesProperty") get() {
            val context = MyContext.context
            // Copied to a local so the null check smart-casts, which a mutable property read twice
            // would not allow.
            val forTesting = mSharedPreferencesFilenameForTesting // テスト用
            return if (forTesting == null) {
                // For example, package com.example.app reads the file com.example.app_preferences.
                context.getSharedPreferences(
                    context.packageName + "_preferences",
                    Context.MODE_PRIVATE
                )
            } else {
                context.getSharedPreferences(forTesting, Context.MODE_PRIVATE)
            }
        }

    // The accessor form that callers use beside the property
    fun getSharedPreferences(): SharedPreferences = sharedPreferences
}
