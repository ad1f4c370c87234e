/*
 * Exposes the main OkHttpClient and a method to rebuild it.
 */
package com.fennoria.core

import okhttp3.OkHttpClient

interface MainOkHttpClientProvider {
    fun rebuildOkHttpClientAndCoilLoader()

    val provideOkHttpClient: OkHttpClient
}
