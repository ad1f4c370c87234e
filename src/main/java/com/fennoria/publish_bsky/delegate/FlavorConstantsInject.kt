/*
 * Gives any Koin component a lazily resolved FlavorConstants through Koin's inject.
 */
package com.fennoria.publish_bsky.delegate

import com.fennoria.auth_api.FlavorConstants
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

fun KoinComponent.flavorConstantsInject(): Lazy<FlavorConstants> {
    return inject()
}
