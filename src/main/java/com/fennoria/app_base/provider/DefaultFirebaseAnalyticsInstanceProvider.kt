/*
 * Wraps the FirebaseAnalytics instance for a context in FirebaseAnalyticsCompatInstance, so
 * callers depend on FirebaseAnalyticsCompat rather than Firebase directly.
 */
package com.fennoria.app_base.provider

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.fennoria.android_main.FirebaseAnalyticsInstanceProvider
import com.fennoria.android_main.util.FirebaseAnalyticsCompatInstance
import com.fennoria.common.FirebaseAnalyticsCompat

class DefaultFirebaseAnalyticsInstanceProvider: FirebaseAnalyticsInstanceProvider {
    override fun getInstance(context: Context): FirebaseAnalyticsCompat {
        // Each call creates a new wrapper around the instance returned by
        // FirebaseAnalytics.getInstance.
        val inner = FirebaseAnalyticsCompatInstance(FirebaseAnalytics.getInstance(context))
        return inner
    }
}
