/*
 * Exposes edition flags, a Coil ImageLoader used for animation, and a traffic-statistics object.
 */
package com.fennoria.shared_api

import coil.ImageLoader

interface AppBaseInterface {
    val isKindleEdition: Boolean
    val isKindleLimitedEdition: Boolean
    val isTortaFenEdition: Boolean
    val isFreeEdition: Boolean
    val isPremiumEdition: Boolean
    val imageLoaderForAnimation: ImageLoader
    val myTrafficStats: MyTrafficStatsInterface
}
