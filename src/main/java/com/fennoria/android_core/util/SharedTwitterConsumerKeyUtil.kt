/*
 * Gives the current Twitter consumer key and the secret paired with a given key, both taken from
 * the injected FlavorConstants.
 */
package com.fennoria.android_core.util

import com.fennoria.auth_api.FlavorConstants
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object SharedTwitterConsumerKeyUtil : KoinComponent {
    fun getCurrentConsumerKey(): String {
        return flavorConstants.twitterConsumerKey
    }

    fun getConsumerSecret(consumerKey: String): String? {
        return flavorConstants.getConsumerSecret(consumerKey)
    }

    /**
     * Koin resolves this lazily on first use, so FlavorConstants must be registered before either
     * method runs.
     */
    private val flavorConstants: FlavorConstants by inject()
}
