package com.fennoria.shared_api

import r4.h_2

/**
 * Reports which edition is running and exposes shared image loading and traffic stats.
 */
interface AppBaseInterface {
    val isKindleEdition: Boolean
    val isKindleLimitedEdition: Boolean
    val isTortaFenEdition: Boolean
    val isFreeEdition: Boolean
    val isPremiumEdition: Boolean
    val imageLoaderForAnimation: h_2
    val myTrafficStats: MyTrafficStatsInterface
}
