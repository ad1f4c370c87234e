/*
 * No-op InterstitialAdDelegate. It stays disabled, unprepared and unstarted, its state flow holds
 * an empty string, and showAd returns false without calling the dismissal callback.
 */
package com.fennoria.shared_api

import androidx.activity.ComponentActivity

import kotlinx.coroutines.flow.MutableStateFlow

class DummyInterstitialAdDelegateImpl : InterstitialAdDelegate {
    override var enabled: Boolean = false
        private set
    override val state = MutableStateFlow("")
    override var prepared: Boolean = false
        private set
    override var started: Boolean = false
        private set

    override fun onCreate(activity: ComponentActivity) {
    }

    override fun prepareAd() {
    }

    override suspend fun showAd(onAdDismissedFullScreenContent: () -> Unit): Boolean {
        return false
    }

}
