/*
 * Builds a new OkHttp builder with 30-second connect, read and write timeouts and three connection
 * specs: modern TLS, modern TLS widened to every enabled cipher suite, and cleartext.
 */
package com.fennoria.core_taittsuu

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import java.util.ArrayList
import java.util.concurrent.TimeUnit

object TaiOkHttpClientBuilder {
    fun getBuilder(): OkHttpClient.Builder {
        val defaultConnectionSpec = ConnectionSpec.MODERN_TLS

        // 有効な全ての暗号スイートを許可する
        val compatibleHttpsSpec = ConnectionSpec.Builder(defaultConnectionSpec)
            .allEnabledCipherSuites()
            .build()

        // HTTPでも繋げる
        val cleartextSpec = ConnectionSpec.CLEARTEXT

        val specs = ArrayList<ConnectionSpec>()
        specs.add(defaultConnectionSpec)
        specs.add(compatibleHttpsSpec)
        // Including CLEARTEXT is what lets http URLs connect; OkHttp refuses them without it.
        specs.add(cleartextSpec)

        return OkHttpClient.Builder().apply {
            // タイムアウト設定
            connectTimeout(30L, TimeUnit.SECONDS)
            readTimeout(30L, TimeUnit.SECONDS)
            writeTimeout(30L, TimeUnit.SECONDS)

            connectionSpecs(specs)
        }
    }
}
