/*
 * Exposes app-wide objects, a Coil ImageLoader and a traffic interceptor, plus three edition
 * flags.
 */
package com.fennoria.android_shared_api

import coil.ImageLoader

interface AppBaseInterface {
    val imageLoaderForAnimation: ImageLoader
    val myTrafficInterceptor: MyTrafficInterceptorInterface
    val isFreeEdition: Boolean
    val isPremiumEdition: Boolean
    val isTortaFenEdition: Boolean
}
