/*
 * Sets up an OkHttp client builder to use a given Conscrypt provider. It restricts connections to
 * the MODERN_TLS spec, then installs a socket factory built from a TLS context on that provider
 * and the flavor's trust manager.
 */
package com.fennoria.main.util

import com.fennoria.auth_api.FlavorConstants
import java.security.Provider
import java.util.Collections
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import jp.quasatro.util.InternalSSLSocketFactory
import jp.quasatro.util.MyLog
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object OkHttp3TlsUtil : KoinComponent {
    private val flavorConstants: FlavorConstants by inject()

    fun fixTlsWithConscrypt(httpClientBuilder: OkHttpClient.Builder, conscrypt: Provider) {
        // This is set before the try, so the spec stays in place even when the socket factory
        // setup fails.
        httpClientBuilder.connectionSpecs(
            Collections.singletonList(ConnectionSpec.MODERN_TLS)
        )

        try {
            val sc = SSLContext.getInstance("TLS", conscrypt) // SSLv3, TLS
            // A null trust manager throws here and falls into the catch, which leaves the
            // builder's default socket factory in place.
            val trustManager: X509TrustManager = flavorConstants.conscryptTrustManager!!
            sc.init(null, arrayOf<TrustManager>(trustManager), null)
            val factory = sc.socketFactory

            // OkHttp is given the same trust manager the context was initialised with, and the
            // factory is wrapped in InternalSSLSocketFactory.
            httpClientBuilder.sslSocketFactory(InternalSSLSocketFactory(factory), trustManager)
        } catch (e: Exception) {
            // Failures are only logged and the caller is not told, so the builder is still usable
            // afterward.
            MyLog.e(e)
        }
    }
}
