/*
 * Declares an interstitial ad lifecycle: an activity creation hook, ad preparation, and a
 * suspending show that returns a Boolean.
 */
package com.fennoria.android_shared_api

import androidx.activity.ComponentActivity
import kotlinx.coroutines.flow.StateFlow

interface InterstitialAdDelegate {
    val enabled: Boolean
    val prepared: Boolean
    val started: Boolean
    val state: StateFlow<String>
    fun onCreate(activity: ComponentActivity)
    fun prepareAd()
    suspend fun showAd(onAdClosed: () -> Unit): Boolean
}
