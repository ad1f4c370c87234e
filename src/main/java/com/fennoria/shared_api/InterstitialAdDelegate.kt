/*
 * Contract for an interstitial ad: state flags, onCreate, prepareAd, and a suspending showAd
 * taking a close callback.
 */
package com.fennoria.shared_api

import Ob.N_2

import b.j_2

interface InterstitialAdDelegate {
    fun getState(): N_2<String>
    fun getStarted(): Boolean
    fun getEnabled(): Boolean
    fun getPrepared(): Boolean

    fun onCreate(savedInstanceState: j_2?)

    fun prepareAd()

    suspend fun showAd(onClose: () -> Unit): Boolean
}
