/*
 * Builds the default delegate over the shared preferences from PrefUtil.
 */
package com.fennoria.common.config

import com.fennoria.common.util.PrefUtil

fun createDefaultDelegate(): PrefUtil2Delegate {
    return AndroidPrefUtil2Delegate(PrefUtil.getSharedPreferences())
}
