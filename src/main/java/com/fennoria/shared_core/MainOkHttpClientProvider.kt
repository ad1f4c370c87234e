package com.fennoria.shared_core

import Bc.z_2

/**
 * Implemented by the application object, which asMainOkHttpClientProvider casts to this type.
 */
interface MainOkHttpClientProvider {
    val provideOkHttpClient: z_2
    fun rebuildOkHttpClientAndCoilLoader()
}
