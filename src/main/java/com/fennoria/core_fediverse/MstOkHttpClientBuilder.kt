package com.fennoria.core_fediverse

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Returns null when the default spec is cleartext, because cipher suites cannot apply there.
 */
object MstOkHttpClientBuilder {
    fun getBuilder(): OkHttpClient.Builder? {
            val spec = ConnectionSpec.MODERN_TLS

            val supportsTlsExtensions = spec.supportsTlsExtensions

            val isTls = spec.isTls
            if (!isTls) {
                throw IllegalArgumentException("no cipher suites for cleartext connections")
            }

            // This spec keeps the TLS flag and TLS versions of the default but allows every cipher
            // suite.
            val specCompat = ConnectionSpec.Builder(spec).allEnabledCipherSuites().supportsTlsExtensions(supportsTlsExtensions).build()
            // Specs are listed in order: the default spec, the compatible variant, then cleartext.
            val connectionSpecList = mutableListOf<ConnectionSpec>().apply {
                add(spec)
                add(specCompat)
                add(ConnectionSpec.CLEARTEXT)
            }
            return OkHttpClient.Builder().apply {
                // One 30-second value is used for all three timeouts.
                val timeout = 30L // 30[s]
                connectTimeout(timeout, TimeUnit.SECONDS)
                readTimeout(timeout, TimeUnit.SECONDS)
                writeTimeout(timeout, TimeUnit.SECONDS)
                connectionSpecs(connectionSpecList)
            }
        }
}
