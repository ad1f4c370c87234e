/*
 * Supplies the OkHttpClient, plus a hook to rebuild it together with the Coil loader.
 */
package com.fennoria.shared_core

import okhttp3.OkHttpClient

interface MainOkHttpClientProvider {
    val provideOkHttpClient: OkHttpClient
    fun rebuildOkHttpClientAndCoilLoader()
}
