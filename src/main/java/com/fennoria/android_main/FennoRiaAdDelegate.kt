package com.fennoria.android_main

import android.content.res.Configuration
import b.j_2
import com.fennoria.FennoRia
import com.fennoria.shared_api.BillingDelegate

/**
 * Ad and billing hooks that FennoRia calls through its lifecycle.
 */
interface FennoRiaAdDelegate {
    val isEnableAd: Boolean
    val additionalAdInfo: String
    fun onCreate(fennoRia: FennoRia)
    fun onCreateAdView(fennoRia: FennoRia)
    fun onStart(fennoRia: FennoRia)
    fun onConfigurationChanged(fennoRia: FennoRia, newConfig: Configuration)
    fun hasSubscription(): Boolean
    fun onFennoRiaPageLoaded()
    /**
     * Takes the review dialog built by the caller, so it can be shown on demand while debugging.
     */
    fun showReviewDialogForDebug(dialog: j_2)
    fun onWindowFocusChanged(hasFocus: Boolean)
    fun onHomeRun(fennoRia: FennoRia)
    val billingDelegate: BillingDelegate
}
