/*
 * Contract for obtaining a FirebaseAnalyticsCompat instance from a given Context.
 */
package com.fennoria.android_main

import android.content.Context
import com.fennoria.common.FirebaseAnalyticsCompat

interface FirebaseAnalyticsInstanceProvider {
    fun getInstance(context: Context): FirebaseAnalyticsCompat
}
