/*
 * Declares traffic accounting around an OkHttp interceptor function, along with a Long pair named
 * for transmitted and received bytes.
 */
package com.fennoria.android_shared_api

import okhttp3.Interceptor
import okhttp3.Response

@Suppress("unused")
interface MyTrafficInterceptorInterface {
    val currentAppTrafficTxRxBytes: Pair<Long, Long>
    val interceptor: (Interceptor.Chain) -> Response
    fun clearAndSetup()

    companion object {
        const val URL_LIMIT_COUNT = 20
    }
}
