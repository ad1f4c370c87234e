/*
 * Exposes the Conscrypt TLS setup as a chainable builder extension that returns the same builder
 * and does nothing when the provider is null.
 */
@file:JvmName("OkHttp3TlsUtilKt")

package com.fennoria.main.util

import java.security.Provider
import okhttp3.OkHttpClient

fun OkHttpClient.Builder.fixTlsWithConscrypt(conscrypt: Provider?): OkHttpClient.Builder {
    if (conscrypt != null) {
        OkHttp3TlsUtil.fixTlsWithConscrypt(this, conscrypt)
    }
    return this
}
