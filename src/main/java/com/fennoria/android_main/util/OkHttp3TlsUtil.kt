/*
 * Hands TLS setup for an OkHttp client builder to the AndroidServiceFunctionProvider from Koin,
 * which does the Conscrypt work on the given builder.
 */
package com.fennoria.android_main.util

import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import okhttp3.OkHttpClient
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import java.security.Provider

object OkHttp3TlsUtil: KoinComponent {

    /**
     * Created with a MyLogger as its Koin parameter; lazy, so it is resolved on the first
     * fixTlsWithConscrypt call.
     */
    private val serviceFunctionProvider by inject<AndroidServiceFunctionProvider> { parametersOf(MyLogger("")) }

    fun fixTlsWithConscrypt(
        clientBuilder: OkHttpClient.Builder,
        conscryptProvider: Provider
    ) {
        serviceFunctionProvider.fixTlsWithConscrypt(clientBuilder, conscryptProvider)
    }
}
