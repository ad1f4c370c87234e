package com.fennoria.core_fediverse

import com.google.gson.Gson

/**
 * The Mastodon side's shared HTTP client builder and Gson, as MkyConstants holds them for Misskey.
 */
object MstConstants {
    var sGson = Gson()

    /**
     * Built once on first use and then shared; MstUtil sets its interceptors.
     */
    val sOkHttpClientBuilder by lazy {
        MstOkHttpClientBuilder.getBuilder()!!
    }
}
