/*
 * Implements InterstitialAdDelegate as a no-op that reports not prepared, not started and
 * disabled. Its state flow holds an empty string, onCreate and prepareAd do nothing, and showAd
 * returns false without calling the callback.
 */
package com.fennoria.android_shared_api

import androidx.activity.ComponentActivity
import kotlinx.coroutines.flow.MutableStateFlow

class DummyInterstitialAdDelegateImpl : InterstitialAdDelegate {

    override val prepared: Boolean
        get() = false

    override val started: Boolean
        get() = false

    override val state = MutableStateFlow("")

    override val enabled: Boolean
        get() = false

    override fun onCreate(helpers: ComponentActivity) {
    }

    override fun prepareAd() {
    }

    override suspend fun showAd(callback: () -> Unit): Boolean {
        return false
    }
}
