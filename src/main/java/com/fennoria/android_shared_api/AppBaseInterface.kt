package com.fennoria.android_shared_api

import coil.ImageLoader as d_2

/**
 * Edition flags let shared code branch without depending on a concrete application class.
 */
interface AppBaseInterface {
    val imageLoaderForAnimation: d_2
    val myTrafficInterceptor: MyTrafficInterceptorInterface
    val isFreeEdition: Boolean
    val isPremiumEdition: Boolean
    val isTortaFenEdition: Boolean
}
