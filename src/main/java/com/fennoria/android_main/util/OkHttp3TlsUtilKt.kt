/*
 * Makes the TLS setup chainable on an OkHttp builder: a null provider leaves the builder
 * untouched, and the same builder is always returned.
 */
package com.fennoria.android_main.util

import okhttp3.OkHttpClient
import java.security.Provider

fun OkHttpClient.Builder.fixTlsWithConscrypt(conscryptProvider: Provider?): OkHttpClient.Builder {
    if (conscryptProvider != null) {
        OkHttp3TlsUtil.fixTlsWithConscrypt(this, conscryptProvider)
    }
    return this
}
