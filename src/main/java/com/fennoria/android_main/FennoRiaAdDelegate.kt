package com.fennoria.android_main

import android.content.res.Configuration
import androidx.activity.ComponentActivity
import com.fennoria.FennoRia
import com.fennoria.android_shared_api.BillingDelegate

/**
 * Ad and billing hooks that FennoRia calls through its lifecycle.
 */
interface FennoRiaAdDelegate {
    fun isEnableAd(): Boolean
    fun getAdditionalAdInfo(): String
    fun onCreate(fennoRia: FennoRia)
    fun onCreateAdView(fennoRia: FennoRia)
    fun onStart(fennoRia: FennoRia)
    fun onConfigurationChanged(fennoRia: FennoRia, newConfig: Configuration)
    fun hasSubscription(): Boolean
    fun onFennoRiaPageLoaded()
    /**
     * Shows the review dialog on the given activity, so it can be seen on demand while debugging.
     */
    fun showReviewDialogForDebug(host: ComponentActivity)
    fun onWindowFocusChanged(hasFocus: Boolean)
    fun onHomeRun(fennoRia: FennoRia)
    fun getBillingDelegate(): BillingDelegate
}
