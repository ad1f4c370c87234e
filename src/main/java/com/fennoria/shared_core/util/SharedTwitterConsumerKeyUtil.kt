/*
 * Exposes the Twitter consumer key and secret from the Koin-injected FlavorConstants, which is
 * resolved lazily on first use, so Koin must already be started.
 */
package com.fennoria.shared_core.util

import com.fennoria.auth_api.FlavorConstants
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object SharedTwitterConsumerKeyUtil: KoinComponent {
    private val flavorConstants: FlavorConstants by inject()
    fun getCurrentConsumerKey() = flavorConstants.getTwitterConsumerKey()
    fun getConsumerSecret(consumerKey: String) = flavorConstants.getConsumerSecret(consumerKey)
}
