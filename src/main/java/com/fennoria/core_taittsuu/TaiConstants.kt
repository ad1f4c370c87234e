/*
 * Shares one OkHttp builder, created on first access, and one Gson instance.
 */
package com.fennoria.core_taittsuu

import com.google.gson.Gson
import okhttp3.OkHttpClient

object TaiConstants {
    val sOkHttpClientBuilder: OkHttpClient.Builder by lazy { TaiOkHttpClientBuilder.getBuilder() }

    var sGson: Gson = Gson()
}
